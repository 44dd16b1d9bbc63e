/*
 * Second-step confirmation handler. It dismisses the dialog and then asks
 * ChangeCarDetailActivity.requestCancelChange to cancel the pending change for the stored
 * activity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ChangeCarSecondConfirmListener implements
		DialogInterface.OnClickListener {
	final ChangeCarDetailActivity activity;

	ChangeCarSecondConfirmListener(ChangeCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChangeCarDetailActivity.requestCancelChange(activity);
	}
}
