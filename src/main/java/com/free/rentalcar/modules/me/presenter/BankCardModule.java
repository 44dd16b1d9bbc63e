/*
 * Talks to the server about the user's bank cards: looking up the bank behind a card number,
 * sending a verification code, adding and deleting a card, and checking the user's password.
 * Requests go out through NetCenter with this module as the handler. onResponseSuccess parses the
 * card-lookup result into a BankNameEntity and routes it to the page's BankCardCallback. Every
 * other handled request id is only forwarded to the common listener. Several methods build the
 * info JSON by hand as a one-field object instead of serializing an entity.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.BankEntity;
import com.free.rentalcar.modules.me.entity.BankNameEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.Md5Utils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class BankCardModule extends BaseModule {
    @Override
    public final int getComponentId() {
        return 14400;
    }

    /**
     * Receives the parsed bank-name result; set once in the constructor and used without a null
     * check.
     */
    private BankCardCallback listener;

    public BankCardModule(Context context, ResponseListener commonListener, BankCardCallback callback) {
        super(context, commonListener);
        listener = callback;
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        switch (reqId) {
            case 14416:
                // fastjson maps the whole response text onto BankNameEntity fields.
                BankNameEntity name = JSONObject.parseObject(response, BankNameEntity.class);
                listener.onBankNameResolved(name);
                break;
            // Success of the verify-code, add, delete and password-check requests is signalled
            // only by the request id; the response body is not read.
            case 13371:
            case 14408:
                getCommonBacKListener().onRequestFinished(reqId);
                break;
            case 14411:
                getCommonBacKListener().onRequestFinished(reqId);
                break;
            case 14426:
                getCommonBacKListener().onRequestFinished(reqId);
                break;
        }
    }

    /**
     * 核对银行卡信息并获取银行卡绑定的银行名
     *
     * @param cardNo 银行卡卡号
     */
    public final void checkBankCard(String cardNo) {
        // Builds the JSON by concatenation, e.g. cardNo 6222 gives {"bank_card_number":"6222"}.
        String info = "{\"bank_card_number\":\"" + cardNo + "\"}";
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkbankcard");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", info);
        NetCenter.getInstance().sendRequest(getComponentId(), 14416, "http://203.0.113.10/free/rapi/service", params, BankCardModule.this);
    }

    /**
     * 获取验证码
     *
     * @param bankNo
     */
    public final void sendBankVerifyCode(String bankNo) {
        // The card number goes to the same factory that AccountPasswordModule.sendVerifyCode feeds
        // with a code type, and success is reported under the shared id 13371.
        NetCenter.getInstance().sendRequest(getComponentId(), 13371, "http://203.0.113.10/free/rapi/service", RequestParamsFactory.sendVerifyCodeParams(bankNo), BankCardModule.this);
    }

    /**
     * 添加银行卡
     *
     * @param entity
     */
    public final void addBankCard(BankEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("command", "addbank");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().sendRequest(getComponentId(), 14408, "http://203.0.113.10/free/rapi/service", params, BankCardModule.this);
    }

    /**
     * 删除银行卡
     *
     * @param incode
     */
    public final void deleteBankCard(String incode) {
        // Same hand-built one-field JSON, keyed incode, e.g. incode A1 gives {"incode":"A1"}.
        String info = "{\"incode\":\"" + incode + "\"}";

        Map<String, String> params = new HashMap<>();
        params.put("command", "deletebankcard");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", info);
        NetCenter.getInstance().sendRequest(getComponentId(), 14411, "http://203.0.113.10/free/rapi/service", params, BankCardModule.this);
    }

    /**
     * 核对密码
     */
    public final void verifyPassword(String pwd) {
        // The password is hashed with Md5Utils.md5 before being placed in info, so the plain text
        // does not enter the request parameters.
        String info = "{\"password\":\"" + Md5Utils.md5(pwd) + "\"}";
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkpassword");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", info);
        NetCenter.getInstance().sendRequest(getComponentId(), 14426, "http://203.0.113.10/free/rapi/service", params, BankCardModule.this);
    }

    public interface BankCardCallback {
        void onBankNameResolved(BankNameEntity response);
    }
}
