/*
 * Click listener for the configuration-error dialog: any button press finishes the splash
 * activity.
 */
package com.free.rentalcar.modules.login.activity;

import android.content.DialogInterface;

final class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
