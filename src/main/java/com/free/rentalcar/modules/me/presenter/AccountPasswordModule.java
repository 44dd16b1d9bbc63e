/*
 * Wraps the account-security server calls: setting the trade password, changing the login and
 * account passwords, checking and sending SMS verification codes, and setting an emergency phone
 * number. Each public method builds a parameter map and hands it to the NetCenter singleton, with
 * this module as the response handler and a request id that names the call. The map is built
 * either by hand, with command, token and info keys, or through RequestParamsFactory. On success,
 * onResponseSuccess parses nothing; it only passes the request id to the common listener given at
 * construction, so callers tell results apart by that id alone.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.AccountModifyEntity;
import com.free.rentalcar.modules.me.entity.TradePasswordEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class AccountPasswordModule extends BaseModule {
    @Override
    public final int getComponentId() {
        // Component id passed as the first argument of every NetCenter call made by this module.
        return 14398;
    }

    public AccountPasswordModule(Context context, ResponseListener commonListener) {
        super(context, commonListener);
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        // Each handled id matches one of the request ids sent below; any other id falls through
        // silently. modifyPassword and modifyAccountPassword both send 14402, so the listener
        // receives the same id for either.
        switch (reqId) {
            case 13371:
            case 13374:
            case 14401:
            case 14402:
            case 14407:
            case 14417:
                getCommonBacKListener().onRequestFinished(reqId);
                break;
        }
    }

    /**
     * 设置交易密码
     *
     * @param password 设置的密码
     */
    public final void setTradePassword(TradePasswordEntity password) {
        NetCenter.getInstance().sendRequest(getComponentId(), 14401, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.tradePasswordParams(password), AccountPasswordModule.this);
    }

    /**
     * 修改密码
     *
     * @param bean 包含原来密码及新密码的实体类
     */
    public final void modifyPassword(AccountModifyEntity bean) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "modifypassword");
        // The session token is read from preferences on every call rather than cached, so a token
        // stored elsewhere is used by the next request.
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        // The entity is serialized to a JSON string and sent as the info parameter.
        params.put("info", JsonUtils.toJson(bean));
        NetCenter.getInstance().sendRequest(getComponentId(), 14402, "http://203.0.113.10/free/rapi/service", params, AccountPasswordModule.this);
    }

    /**
     * 修改账户密码
     *
     * @param bean 包含原来密码及新密码的实体类
     */
    public final void modifyAccountPassword(AccountModifyEntity bean) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "modifyaccountpwd");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(bean));
        NetCenter.getInstance().sendRequest(getComponentId(), 14402, "http://203.0.113.10/free/rapi/service", params, AccountPasswordModule.this);
    }

    /**
     * 校验重置账户密码短信验证码
     *
     * @param passwordVCode 重置账户密码校验码
     */
    public final void checkResetPasswordVerifyCode(String passwordVCode) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkresetaccountpwdverifycode");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        // Here info carries the raw code string, not a JSON object.
        params.put("info", passwordVCode);
        NetCenter.getInstance().sendRequest(getComponentId(), 14407, "http://203.0.113.10/free/rapi/service", params, AccountPasswordModule.this);
    }

    /**
     * 校验短信验证码
     *
     * @param request 手机号和验证码
     */
    public final void checkVerifyCode(CheckVerifyCodeRequest request) {
        NetCenter.getInstance().sendRequest(getComponentId(), 13374, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.verifyCodeCheckParams(request), AccountPasswordModule.this);
    }

    /**
     * Sends the given number as the info value under the emergencytelephone command; success
     * reaches the common listener as 14417.
     */
    public final void setEmergencyTelephone(String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "emergencytelephone");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", phoneNumber);
        NetCenter.getInstance().sendRequest(getComponentId(), 14417, "http://203.0.113.10/free/rapi/service", params, AccountPasswordModule.this);
    }

    /**
     * 发送短信验证码
     *
     * @param type 验证码类型
     */
    public final void sendVerifyCode(String type) {
        NetCenter.getInstance().sendRequest(getComponentId(), 13371, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.sendVerifyCodeParams(type), AccountPasswordModule.this);
    }
}
