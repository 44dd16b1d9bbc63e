/*
 * Keeps the long-term checkbox exclusive with the fixed-period checkbox. Checking long-term
 * unchecks the fixed-period box and hides the date picker. Unchecking long-term changes nothing.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 「长期有效」CheckBox复选框切换监听对象类
 */
final class PersonalInformationSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PersonalInformationActivity activity;

	PersonalInformationSecondSwitchListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onCheckedChanged(CompoundButton checkView, boolean newValue) {
		if (newValue) {// 长期有效：取消固定有效期并隐藏日期选择
			activity.dateValidCheck.setChecked(!newValue);
			activity.datePicker.setVisibility(View.GONE);
		}
	}
}
