/*
 * Dialog button handler for the change-car detail screen that dismisses the dialog without
 * starting any request or closing the activity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ChangeCarNoopListener implements DialogInterface.OnClickListener {
	final ChangeCarDetailActivity activity;

	ChangeCarNoopListener(ChangeCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
