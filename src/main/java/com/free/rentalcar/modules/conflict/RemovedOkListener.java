/*
 * OK handler for the account-removed dialog, mirroring the conflict one. It dismisses the dialog,
 * resets the handler's removed builder and showing flag, clears user data, and starts
 * LoginActivity with "remote_login" set to true. The current activity is not finished here.
 */
package com.free.rentalcar.modules.conflict;

import android.content.DialogInterface;
import android.content.Intent;

import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.main.app.MainApplication;

/**
 * OK按钮监听
 *
 */
final class RemovedOkListener implements DialogInterface.OnClickListener {
    final ConflictHandler handler;

    RemovedOkListener(ConflictHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.removedDialogBuilder = null;
        handler.removedDialogShowing = false;
        MainApplication.getInstance().clearUserData();
        Intent intent = new Intent(handler.activity, LoginActivity.class);
        intent.putExtra("remote_login", true);
        handler.activity.startActivity(intent);
    }
}
