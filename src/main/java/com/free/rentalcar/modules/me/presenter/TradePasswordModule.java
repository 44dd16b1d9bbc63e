/*
 * Loads wallet info and sets the trade password, for a page that also receives the verification
 * code returned by a code check. onResponseSuccess passes the parsed WalletInfoEntity and the
 * verifycode string to the TradePasswordCallback. It reports a successful password set to the
 * common listener. It shares its component id and the 14399 wallet request with WalletModule, and
 * the 14401 password request with AccountPasswordModule.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.me.entity.TradePasswordEntity;
import com.free.rentalcar.modules.me.entity.WalletInfoEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;

public  final class TradePasswordModule extends BaseModule {
    @Override
    public final int getComponentId() {
        return 14397;
    }

    /**
     * Set only by the three-argument constructor.
     */
    private TradePasswordCallback listener;

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param commonListener 公共接口
     * @param callback    具体页面
     */
    public TradePasswordModule(Context context, ResponseListener commonListener,TradePasswordCallback callback) {
        super(context, commonListener);
        listener = callback;
    }

    /**
     * Leaves listener null; of the handled responses, only 14401 is processed without it.
     */
    public TradePasswordModule(Context context, ResponseListener commonListener) {
        super(context, commonListener);
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        switch (reqId) {
            case 14399:
                WalletInfoEntity bean = JSONObject.parseObject(response, WalletInfoEntity.class);
                listener.onWalletInfoLoaded(bean);
                break;
            case 14401:
                getCommonBacKListener().onRequestFinished(reqId);
                break;
            case 13374:
                // For 13374 the code is taken from info.verifycode on the inherited mResponse
                // object rather than from the response string.
                JSONObject tmp = mResponse.getJSONObject("info");
                String verifyCode = tmp.getString("verifycode");
                listener.onVerifyCodeReceived(verifyCode);
                break;
        }
    }

    /**
     * 获取钱包信息
     */
    public final void loadWalletPasswordInfo() {
        // Parameters come entirely from RequestParamsFactory.walletInfoParams, with no caller
        // input.
        NetCenter.getInstance().sendRequest(getComponentId(), 14399, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.walletInfoParams(), TradePasswordModule.this);
    }

    /**
     * 设置交易密码
     *
     * @param password 设置的密码
     */
    public final void setTradePassword(TradePasswordEntity password) {
        NetCenter.getInstance().sendRequest(getComponentId(), 14401, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.tradePasswordParams(password), TradePasswordModule.this);
    }

    public interface TradePasswordCallback {
        // 加载钱包信息
        void onWalletInfoLoaded(WalletInfoEntity response);
        void onVerifyCodeReceived(String verifyCode);
    }
}
