/*
 * Dialog button handler for the change-car detail screen that only dismisses the dialog, leaving
 * the activity and the change request untouched.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ChangeCarCancelListener implements DialogInterface.OnClickListener {
	final ChangeCarDetailActivity activity;

	ChangeCarCancelListener(ChangeCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
