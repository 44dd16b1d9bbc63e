/*
 * Picks the photo source for MyProfileModifyActivity: dialog item 1 calls takePhoto and every
 * other index calls pickImageFromGallery.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class ProfileModifyDialogListener implements DialogInterface.OnClickListener {

	final MyProfileModifyActivity activity;
	
	ProfileModifyDialogListener(MyProfileModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			activity.takePhoto();
		} else {
			activity.pickImageFromGallery();
		}
	}
	
}
