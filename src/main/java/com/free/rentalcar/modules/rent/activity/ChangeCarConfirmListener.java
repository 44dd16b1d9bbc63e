/*
 * Confirms a car change: the dialog is dismissed first, and then
 * ChangeCarDetailActivity.requestChangeCar is run against the stored activity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ChangeCarConfirmListener implements DialogInterface.OnClickListener {
	final ChangeCarDetailActivity activity;

	ChangeCarConfirmListener(ChangeCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChangeCarDetailActivity.requestChangeCar(activity);
	}
}
