/*
 * Confirm handler for the download dialog: closes the dialog, has HomeActivity prepare download
 * data through initDownloadData, then opens DownloadActivity, so the preparation always runs
 * before the new screen is requested.
 */
package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;

import com.free.rentalcar.modules.download.activity.DownloadActivity;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;

	DownloadConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.initDownloadData();
		activity.openActivity(DownloadActivity.class);
	}
}
