/*
 * Handles the photo-source choice for an ID image. It records the side passed at construction in
 * the activity's imageSide, then takes a photo for item 1 or opens the gallery for any other item.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

/**
 * 上传证件照片选择弹出框监听对象类
 */
final class PersonalInformationChoiceListener implements DialogInterface.OnClickListener {
	final PersonalInformationActivity activity;

	private final int choice;

	PersonalInformationChoiceListener(PersonalInformationActivity activity, int choice) {
		this.activity = activity;
        this.choice = choice;
	}

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored before either action starts, so imageSide already holds this side when the action
		// runs.
		activity.imageSide = choice;
		if (which == 1) {
			activity.takePhoto();
		} else {
			activity.pickFromGallery();
		}
	}
}
