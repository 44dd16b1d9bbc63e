/*
 * Dialog button handler that closes the dialog and opens DownloadActivity through HomeActivity,
 * skipping the initDownloadData step that the confirm listener runs first.
 */
package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

import com.free.rentalcar.modules.download.activity.DownloadActivity;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;

	DownloadDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.openActivity(DownloadActivity.class);
	}
}
