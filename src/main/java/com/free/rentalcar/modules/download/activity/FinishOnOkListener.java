/*
 * Dialog button listener that finishes its DownloadActivity; ShowNoUpgradeRunnable attaches it to
 * the no-upgrade dialog's OK button.
 */
package com.free.rentalcar.modules.download.activity;

import android.content.DialogInterface;

final class FinishOnOkListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;

    FinishOnOkListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
