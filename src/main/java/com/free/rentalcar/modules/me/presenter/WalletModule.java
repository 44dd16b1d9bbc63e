/*
 * Checks whether the user already has a wallet password. loadWalletInfo requests wallet info, and
 * onResponseSuccess reduces the parsed result to a yes/no signal for the common listener. The
 * signal is request id 14399 when a password exists and 0 otherwise.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.me.entity.WalletInfoEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;

public final class WalletModule extends BaseModule {
    @Override
    public final int getComponentId() {
        // Same component id as TradePasswordModule.
        return 14397;
    }

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param commonListener 公共接口
     */
    public WalletModule(Context context, ResponseListener commonListener) {
        super(context, commonListener);
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        // Only 14399 is handled, the one request this module sends.
        switch (reqId) {
            case 14399:
                WalletInfoEntity bean = JSONObject.parseObject(response, WalletInfoEntity.class);
                if (bean == null) {
                    // 请求钱包密码状态失败
                    getCommonBacKListener().onRequestFinished(0);
                } else {
                    // Only a password value of exactly 1 counts as set: 1 yields
                    // onRequestFinished(14399), while 0 or any other value yields 0, the same as a
                    // failed parse.
                    if (bean.getPassword() == 1) {
                        // 已有密码
                        getCommonBacKListener().onRequestFinished(reqId);
                    } else {
                        getCommonBacKListener().onRequestFinished(0);
                    }
                }
                break;
        }
    }

    /**
     * 获取钱包信息
     */
    public final void loadWalletInfo() {
        NetCenter.getInstance().sendRequest(getComponentId(), 14399, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.walletInfoParams(), WalletModule.this);
    }
}
