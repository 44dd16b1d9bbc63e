package com.free.rentalcar.modules.download.activity;

import com.free.rentalcar.R;

/**
 * Ends the check and shows the error text. The loading indicator was already dismissed by
 * onRequestError.
 */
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
        // Only one error dialog is shown at a time.
        if (activity.errorDialog != null && activity.errorDialog.isShowing()) {
            return;
        }
        android.support.v7.app.g.a_2 builder = new android.support.v7.app.g.a_2(activity)
                .a(activity.getString(R.string.error))
                .b(message)
                .b(android.R.string.ok, new FinishOnClickListener(activity))
                .a(new FinishOnDismissListener(activity));
        // Showing a dialog on a finishing activity is skipped, since its window is going away.
        if (activity.isFinishing()) return;
        activity.errorDialog = builder.d();
        activity.errorDialog.show();
    }
}
