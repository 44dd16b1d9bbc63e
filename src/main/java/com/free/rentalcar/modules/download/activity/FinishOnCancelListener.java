/*
 * Cancel listener that finishes its DownloadActivity; ShowNoUpgradeRunnable attaches it so
 * cancelling the no-upgrade dialog closes the screen.
 */
package com.free.rentalcar.modules.download.activity;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final DownloadActivity activity;

    FinishOnCancelListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
