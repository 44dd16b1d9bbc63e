/*
 * Writes the licence type found at the chosen position in the activity's driveCardTypes array into
 * driveCardTypeView. The value of which must be a valid index of that array.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

/**
 * 选择驾照类型弹出框点击回调监听对象类, which对应选中的item在数组中的位置
 */
final class PersonalInformationItemSelectListener implements DialogInterface.OnClickListener {
	final PersonalInformationActivity activity;

	PersonalInformationItemSelectListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.driveCardTypeView.setText(activity.driveCardTypes[which]);
	}
}
