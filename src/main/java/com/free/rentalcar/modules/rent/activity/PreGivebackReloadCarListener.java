/*
 * Reload handler for the return screen. It dismisses the dialog, shows the progress view, hides
 * the bottom buttons while the order state loads, and then calls refreshOrderState.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;
import android.view.View;

final class PreGivebackReloadCarListener implements
		DialogInterface.OnClickListener {
	final PreGivebackActivity activity;

	PreGivebackReloadCarListener(
			PreGivebackActivity preGivebackActivity) {
		super();
		this.activity = preGivebackActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.progressView.setVisibility(View.VISIBLE);
		activity.bottomBtnsView.setVisibility(View.GONE);
		activity.refreshOrderState();
	}
}
