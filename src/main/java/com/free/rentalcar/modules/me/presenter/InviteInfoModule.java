/*
 * Loads the user's invitation information with one request and hands the parsed result to the
 * page. loadInviteInfo posts the inviteinfo command with the stored token. onResponseSuccess first
 * lets BaseModule handle the response. For request id 14419 it then parses the body into an
 * InviteInfoResponseEntity and passes it to the InviteInfoCallback given at construction.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.InviteInfoResponseEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class InviteInfoModule extends BaseModule {
    @Override
    public final int getComponentId() {
        return 14402;
    }

    private InviteInfoCallback listener;

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param callback       具体页面
     * @param commonListener 公共接口
     */
    public InviteInfoModule(Context context, InviteInfoCallback callback, ResponseListener commonListener) {
        super(context, commonListener);
        listener = callback;
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        // BaseModule's handling runs for every response before the id-specific branch below.
        super.onResponseSuccess(reqId, response, args);
        switch (reqId) {
            case 14419:
                // Parsed with JsonUtils.parseBean rather than fastjson directly, and passed on
                // without a null check.
                InviteInfoResponseEntity info = JsonUtils.parseBean(response, InviteInfoResponseEntity.class);
                listener.onInviteInfoLoaded(info);
                break;
        }
    }

    /**
     * 加载邀请信息
     */
    public final void loadInviteInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "inviteinfo");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        NetCenter.getInstance().postRequest(getComponentId(), 14419, "http://203.0.113.10/free/rapi/service", params, InviteInfoModule.this);
    }

    public interface InviteInfoCallback {
        void onInviteInfoLoaded(InviteInfoResponseEntity response);
    }
}
