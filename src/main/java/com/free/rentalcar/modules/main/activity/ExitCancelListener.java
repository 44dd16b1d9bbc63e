/*
 * Runs when the dialog is cancelled, for example by the back key, and dismisses it and finishes
 * HomeActivity, so cancelling exits the same way confirming does.
 */
package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
	
	final HomeActivity activity;

	ExitCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
