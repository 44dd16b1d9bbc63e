package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the MainActivity reference is unused.
 */
final class MainDismissListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	MainDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
