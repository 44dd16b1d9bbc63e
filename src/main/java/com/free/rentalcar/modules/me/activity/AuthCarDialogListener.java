/*
 * Routes the photo-source dialog choice in AuthCarActivity: item 1 opens the camera and any other
 * index opens the gallery.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class AuthCarDialogListener implements DialogInterface.OnClickListener {

	final AuthCarActivity activity;
	
	AuthCarDialogListener(AuthCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			activity.openCamera();
		} else {
			activity.openGallery();
		}
	}
}
