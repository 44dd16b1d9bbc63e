/* Stand-in for the Easemob demo app's DemoHXSDKHelper (com.easemob.chatuidemo), which apps copy in: not the real code; sends a login conflict or account removal to the app's LoginActivity. */
package com.easemob.chatuidemo;

import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * On EMChatManager.reportConnectionConflict / reportAccountRemoved it starts the app's
 * LoginActivity (by class name) with the extra "conflict" or "account_removed" set to true, which
 * the app's ConflictHandler reads: a LoginActivity already on the back stack comes to the front
 * and gets it as a new intent (CLEAR_TOP | SINGLE_TOP), otherwise a new one starts.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
    private static final String LOGIN_ACTIVITY = "com.free.rentalcar.modules.login.activity.LoginActivity";

    public static DemoHXSDKHelper getInstance() {
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }

    @Override
    protected void onConnectionConflict() {
        openLogin("conflict");
    }

    @Override
    protected void onCurrentAccountRemoved() {
        openLogin("account_removed");
    }

    private void openLogin(String extra) {
        Intent intent = new Intent();
        intent.setClassName(appContext, LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(extra, true);
        appContext.startActivity(intent);
    }
}
