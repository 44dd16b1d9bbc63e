/*
 * Shows the error dialog for a failed upgrade check, posted by onRequestError with a one-second
 * delay. It clears the activity's checking flag, returns if an error dialog is already on screen,
 * and both OK and cancelling finish the activity.
 */
package com.free.rentalcar.modules.download.activity;

import android.support.v7.app.AlertDialog;

import com.free.rentalcar.R;

final class ShowErrorRunnable implements Runnable {
    final DownloadActivity activity;

    private final String message;

    ShowErrorRunnable(DownloadActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.checking = false;
        if (activity.errorDialog != null && activity.errorDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.error))
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, new FinishOnClickListener(activity))
                .setOnCancelListener(new FinishOnDismissListener(activity));
        // Checked just before create and show, since the activity may have begun finishing during
        // the delay.
        if (activity.isFinishing()) return;
        activity.errorDialog = builder.create();
        activity.errorDialog.show();
    }
}
