/*
 * Confirm handler for the return screen. It dismisses the dialog and then submits the return order
 * through PreGivebackActivity.submitGivebackOrder.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class PreGivebackConfirmListener implements
		DialogInterface.OnClickListener {
	final PreGivebackActivity activity;

	PreGivebackConfirmListener(PreGivebackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitGivebackOrder();
	}
}
