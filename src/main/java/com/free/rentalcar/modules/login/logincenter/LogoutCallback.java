/*
 * Chat-SDK callback for the logout that loginHuanxin issues when switching accounts; it only logs
 * the outcome and has no effect on the login flow.
 */
package com.free.rentalcar.modules.login.logincenter;

import android.util.Log;

import com.easemob.EMCallBack;

final class LogoutCallback implements EMCallBack {
    final LoginCenter loginCenter;

    LogoutCallback(LoginCenter center) {
        loginCenter = center;
    }

    @Override
    public final void onError(int code, String message) {
        Log.i(LoginCenter.TAG, "logout hx failed: " + message);
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        Log.i(LoginCenter.TAG, "logout hx success...");

    }

}
