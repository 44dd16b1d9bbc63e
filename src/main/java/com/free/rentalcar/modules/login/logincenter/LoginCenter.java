/*
 * Singleton that logs in in two stages. loginServer posts a "login" command, with the request
 * entity as JSON, under request id 13370. onResponse checks the returned status, stores token,
 * avatar, chat credentials, balance, phone, name and review status in prefs and MainApplication,
 * then logs in to the chat SDK with the returned credentials. Chat success sets the logged-in pref
 * and calls onLoginSuccess on every registered listener. Each failure path calls onLoginFailed
 * with a message. Listeners are kept in a map keyed by the decimal string of an int id.
 */
package com.free.rentalcar.modules.login.logincenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.entity.LoginRequestEntity;
import com.free.rentalcar.modules.login.entity.LoginResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.AppVersionUtils;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class LoginCenter implements NetCenter.ResponseCallback {
    static final String TAG = "LoginCenter";
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile LoginCenter instance;
    /**
     * Plain HashMap with no locking; one entry per id.
     */
    private Map<String, LoginListener> listeners = new HashMap<String, LoginListener>();
    /**
     * Overwritten by each response; it holds the most recent parse.
     */
    protected JSONObject responseJson;

    private LoginCenter() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static LoginCenter getInstance() {
        if (instance == null) {
            synchronized (LoginCenter.class) {
                if (instance == null) {
                    instance = new LoginCenter();
                }
            }
        }
        return instance;
    }

    void notifyLoginFailed(String errMsg) {
        // With no listeners registered, the failure is silently dropped.
        for (LoginListener h : this.listeners.values()) {
            h.onLoginFailed(errMsg);
        }
    }

    private void loginHuanxin(final String hId, final String hPass) {
        Log.i(TAG, "login hx server, username: " + hId);

        // Both values must be non-null and non-empty; otherwise listeners get the
        // username-or-password error without contacting the chat SDK.
        if (hId != null && hId.length() != 0 && hPass != null && hPass.length() != 0) {
            if (DemoHXSDKHelper.getInstance().isLogined()) {
                // Already logged in as the same id: succeed at once without logging in again.
                if (hId.equals(MainApplication.getInstance().getHXId())) {
                    Log.i(TAG, "login hx success1...");
                    notifyLoginSuccess();
                    return;
                }

                Log.i(TAG, "logout hx ...");
                // Logout is requested for a different account, and the login call below is issued
                // right away without waiting for LogoutCallback.
                DemoHXSDKHelper.getInstance().logout(new LogoutCallback(this));
            }
            EMChatManager.getInstance().login(hId, hPass, new LoginCallback(this, hId, hPass));
        } else {
            notifyLoginFailed(MainApplication.getInstance().getString(R.string.username_or_pass_err));
        }
    }

    final void notifyLoginSuccess() {
        // The logged-in pref is written before listeners run, so they can read it.
        PrefsUtils.setLoggedIn(MainApplication.getInstance().getAppContext(), true);
        for (LoginListener h : this.listeners.values()) {
            h.onLoginSuccess();
        }
    }

    public final void unregisterListener(int id) {
        // Key is "" + id, e.g. 7 becomes "7"; unknown ids are ignored.
        if (this.listeners.containsKey("" + id)) {
            Log.i(TAG, "unregister login center listener: " + id);
            this.listeners.remove("" + id);
        }
    }

    public final void registerListener(int id, LoginListener listener) {
        // A second registration under the same id keeps the first listener; a null listener is
        // ignored.
        if (!this.listeners.containsKey("" + id) && listener != null) {
            Log.i(TAG, "register login center listener: " + id);
            this.listeners.put("" + id, listener);
        }
    }

    public final void loginServer(final int requestCode, final String phoneNumber, final String pwd) {
        Log.i(TAG, "login my server, telephone: " + phoneNumber);

        LoginRequestEntity entity = new LoginRequestEntity();
        entity.setTelephone(phoneNumber);
        entity.setPassword(pwd);
        entity.setPhone_type("0");
        // The version name comes from AppVersionUtils for the app's own package.
        entity.setVersion(AppVersionUtils.getVersionInfo(MainApplication.getInstance().getAppContext()).getVersionName());
        NetCenter nc = NetCenter.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", "login");
        params.put("info", JsonUtils.toJson(entity));
        // Id 13370 is what onResponse and onErrorResponse match on to handle this login.
        nc.postRequest(requestCode, 13370, "http://203.0.113.10/free/rapi/service", params, this);
    }

    /**
     * Retries the chat login with the credentials last stored on MainApplication, skipping the
     * server step.
     */
    public final void loginWithSavedAccount() {
        String hxId = MainApplication.getInstance().getHXId();
        String hxPass = MainApplication.getInstance().getPassword();
        this.loginHuanxin(hxId, hxPass);
    }

    @Override
    public final void onErrorResponse(final int id, final String s, final Bundle bundle) {
        // Only id 13370 reaches listeners; errors for other ids are just logged.
        switch (id) {
            case 13370: {
                this.notifyLoginFailed(s);
                break;
            }
            default: {
                Log.w(TAG, "on response received unknown request id:" + id);
            }
        }
    }

    @Override
    public final void onResponse(final int id, final String content, final Bundle bundle) {
        // If parsing yields null, success stays false and the failure branch falls back to the
        // default message.
        this.responseJson = JsonUtils.parseJsonObject(content);
        boolean success = false;
        if (this.responseJson != null) {
            if (this.responseJson.getIntValue("status") == 0) {
                success = true;
                Log.i(TAG, "success");
            } else if (this.responseJson.getIntValue("status") == 2) {
                Log.i(TAG, "error token");
            } else {
                success = false;
                Log.i(TAG, "failed");
            }
        }

        if (success) {
            LoginResponseEntity entity = JSONObject.parseObject(
                    this.responseJson.getString("info"), LoginResponseEntity.class);

            // A successful response with any other id is parsed but nothing is done and no
            // listener hears about it.
            switch (id) {
                case 13370: {
                    String str = entity.getToken();
                    if (str != null) {
                        PrefsUtils.setToken(MainApplication.getInstance().getAppContext(), str);
                    }
                    // The relative avatar path is prefixed with the server base; a null avatar
                    // stores nothing.
                    str = entity.getAvatar() == null ? null : "http://203.0.113.10/free" + entity.getAvatar();
                    if (str != null) {
                        PrefsUtils.setAvatarUrl(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getHname();
                    if (str != null) {
                        MainApplication.getInstance().setHXId(str);
                        PrefsUtils.setHxName(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getHpass();
                    if (str != null) {
                        MainApplication.getInstance().setPassword(str);
                        PrefsUtils.setHxPassword(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getAccount_balance();
                    if (str != null) {
                        PrefsUtils.setAccountBalance(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getPhone_num();
                    if (str != null) {
                        PrefsUtils.setPhoneNum(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getReal_name();
                    if (str != null) {
                        PrefsUtils.setRealName(MainApplication.getInstance().getAppContext(), str);
                    }
                    str = entity.getReview_status();
                    if (str != null) {
                        // review_status must be a decimal integer string, since Integer.parseInt
                        // throws on anything else.
                        PrefsUtils.setReviewStatus(MainApplication.getInstance().getAppContext(), Integer.parseInt(str));
                    }
                    // Uses the returned values directly, so a null name or password ends in the
                    // username-or-password failure inside loginHuanxin.
                    this.loginHuanxin(entity.getHname(), entity.getHpass());
                    break;
                }
            }
        } else {
            // The server's "msg" is used when present; a null parse or an empty msg falls back to
            // the localized login-failed text.
            String errMsg = this.responseJson == null ? null : this.responseJson.getString("msg");
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = MainApplication.getInstance().getString(R.string.login_failed);
            }
            this.notifyLoginFailed(errMsg);
        }
    }

    /**
     * Implemented by callers that register with registerListener; exactly one of the two methods
     * is called per completed attempt.
     */
    public interface LoginListener {
        void onLoginFailed(String errMsg);

        void onLoginSuccess();
    }
}
