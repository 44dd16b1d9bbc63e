/*
 * Dialog button listener that finishes its DownloadActivity; ShowErrorRunnable attaches it to the
 * error dialog's OK button.
 */
package com.free.rentalcar.modules.download.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;

    FinishOnClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
