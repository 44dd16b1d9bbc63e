/*
 * Applies the date picked in the activity's dialog. A checked long-term box takes priority and
 * stores the long-period text. Otherwise the picker's value is used when the fixed-period box is
 * checked, or always when the dialog type is 67.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.free.rentalcar.R;

/**
 * 选择年月日的弹出框点击确定监听对象类
 */
final class PersonalInformationPickListener implements DialogInterface.OnClickListener {

	final PersonalInformationActivity activity;

	private final int dialogType;

	PersonalInformationPickListener(PersonalInformationActivity activity, int dialogType) {
		this.activity = activity;
		this.dialogType = dialogType;
	}

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.dateValidLongCheck.isChecked()) {
			final String value = activity.getString(R.string.long_period);
			PersonalInformationActivity.applySelectedDate(activity, dialogType, value);
		} else if (activity.dateValidCheck.isChecked() || dialogType == 67) {
			// checkSelectedDate returns the text to apply. An empty or null result applies
			// nothing, so the field keeps its previous value.
			final String value = PersonalInformationActivity.checkSelectedDate(activity, activity.datePicker, dialogType);
			if (!TextUtils.isEmpty(value)) {
				PersonalInformationActivity.applySelectedDate(activity, dialogType, value);
			}
		}
	}
}
