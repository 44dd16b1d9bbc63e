/*
 * Cancel listener, registered through setOnCancelListener, that finishes its DownloadActivity when
 * ShowErrorRunnable's error dialog is cancelled.
 */
package com.free.rentalcar.modules.download.activity;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnCancelListener {
    final DownloadActivity activity;

    FinishOnDismissListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
