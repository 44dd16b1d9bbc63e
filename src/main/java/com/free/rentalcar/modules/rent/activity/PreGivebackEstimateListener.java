/*
 * Starts the take-car estimate. It closes the dialog, shows the estimating message, and one second
 * later posts PreGivebackTakeCarRunnable, which reaches the activity through this listener.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;
import android.os.Handler;

import com.free.rentalcar.R;

final class PreGivebackEstimateListener implements DialogInterface.OnClickListener {
	final PreGivebackActivity activity;

	PreGivebackEstimateListener(PreGivebackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showLoadingRes(R.string.takecar_estimating);
		// The Handler binds to the looper of the click's thread, so the runnable runs there after
		// the 1000 ms delay.
		new Handler().postDelayed(new PreGivebackTakeCarRunnable(this), 1000);
	}
}
