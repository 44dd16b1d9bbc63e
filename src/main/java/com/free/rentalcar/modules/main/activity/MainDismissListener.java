package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the HomeActivity reference is unused.
 */
final class MainDismissListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;

	MainDismissListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
