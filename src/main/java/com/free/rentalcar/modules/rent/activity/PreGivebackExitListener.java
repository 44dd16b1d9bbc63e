/*
 * Dialog button handler for the return screen. It dismisses the dialog and then finishes
 * PreGivebackActivity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class PreGivebackExitListener implements DialogInterface.OnClickListener {
	final PreGivebackActivity activity;

	PreGivebackExitListener(PreGivebackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
