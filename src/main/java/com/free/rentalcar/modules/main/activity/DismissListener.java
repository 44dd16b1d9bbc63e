/*
 * Dialog button handler that only dismisses the dialog it is attached to; the stored HomeActivity
 * is not touched by the click.
 */
package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;

	DismissListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
