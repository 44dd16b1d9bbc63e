/*
 * Chat-SDK callback for one login attempt. It keeps the credentials it was built with so that, on
 * success, they are stored on MainApplication before LoginCenter notifies its listeners. On error,
 * it reports a localized failure text followed by the SDK's message. Progress is only logged.
 */
package com.free.rentalcar.modules.login.logincenter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.app.MainApplication;

final class LoginCallback implements EMCallBack {
    final LoginCenter loginCenter;
    private final String username;
    private final String password;

    LoginCallback(LoginCenter center, String user, String pass) {
        loginCenter = center;
        username = user;
        password = pass;
    }

    @Override
    public final void onError(final int code, final String message) {
        Log.e("", "失败" + code + message);
        // The message text is appended after the localized "login failed" string and a colon.
        loginCenter.notifyLoginFailed(MainApplication.getInstance().getString(R.string.login_failed) + ": " + message);
    }

    @Override
    public final void onProgress(final int progress, final String status) {
        Log.e("", "进行时。。。。。");
    }

    @Override
    public final void onSuccess() {
        // Credentials are saved before notifying, so listeners see the account just logged in.
        MainApplication.getInstance().setHXId(username);
        MainApplication.getInstance().setPassword(password);
        Log.i(LoginCenter.TAG, "login hx success2...");
        loginCenter.notifyLoginSuccess();
    }

}
