/*
 * Reload handler for the return screen. It dismisses the dialog and fetches the order detail again
 * through loadOrderDetail.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class PreGivebackReloadListener implements
		DialogInterface.OnClickListener {
	final PreGivebackActivity activity;

	PreGivebackReloadListener(PreGivebackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadOrderDetail();
	}
}
