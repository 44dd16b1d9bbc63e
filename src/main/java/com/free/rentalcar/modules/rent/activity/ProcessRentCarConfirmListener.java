/*
 * Confirm handler for the rent-in-progress screen. It dismisses the dialog and then calls
 * ProcessRentCarActivity.cancelRentOrder with the stored activity and the flag "1".
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ProcessRentCarConfirmListener implements
		DialogInterface.OnClickListener {
	final ProcessRentCarActivity activity;

	ProcessRentCarConfirmListener(ProcessRentCarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ProcessRentCarActivity.cancelRentOrder(activity, "1");
	}
}
