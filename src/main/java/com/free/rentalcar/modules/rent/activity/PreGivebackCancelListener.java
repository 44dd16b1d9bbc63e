/*
 * Cancel handler for a return-flow dialog. When the dialog is cancelled, by back press or an
 * outside touch, it finishes PreGivebackActivity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class PreGivebackCancelListener implements
		DialogInterface.OnCancelListener {
	final PreGivebackActivity activity;

	PreGivebackCancelListener(PreGivebackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
