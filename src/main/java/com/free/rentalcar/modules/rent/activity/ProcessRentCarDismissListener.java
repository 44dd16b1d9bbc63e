/*
 * Dialog button handler for the rent-in-progress screen that only dismisses the dialog and keeps
 * the order and the screen unchanged.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ProcessRentCarDismissListener implements
		DialogInterface.OnClickListener {
	final ProcessRentCarActivity activity;

	ProcessRentCarDismissListener(ProcessRentCarActivity activity2) {
		super();
		this.activity = activity2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
