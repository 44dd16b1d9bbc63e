/*
 * Runs one second after a check returns no entity: it hides the loading indicator and clears
 * checking. Unless an earlier tip dialog is still showing, it opens a no-upgrade dialog whose OK
 * button or cancellation finishes the activity. The dialog is stored in upgradeDialog so the
 * handler can see it and not start another check.
 */
package com.free.rentalcar.modules.download.activity;

import android.support.v7.app.AlertDialog;

import com.free.rentalcar.R;

final class ShowNoUpgradeRunnable implements Runnable {
    final DownloadActivity activity;

    ShowNoUpgradeRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoading();
        activity.checking = false;
        if (activity.upgradeDialog != null && activity.upgradeDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tip))
                .setMessage(activity.getString(R.string.upgrade_checked_nothing))
                .setNegativeButton(android.R.string.ok, new FinishOnOkListener(activity))
                .setOnCancelListener(new FinishOnCancelListener(activity));

        if (activity.isFinishing()) {
            return;
        }

        activity.upgradeDialog = builder.create();
        activity.upgradeDialog.show();
    }
}
