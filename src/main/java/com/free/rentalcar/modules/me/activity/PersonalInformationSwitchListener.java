/*
 * Handles the fixed-period checkbox, mirroring the long-term listener. Checking it unchecks
 * long-term and shows the date picker. Unchecking it hides the picker.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 「固定有效期」CheckBox复选框切换监听对象类
 */
final class PersonalInformationSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PersonalInformationActivity activity;

	PersonalInformationSwitchListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onCheckedChanged(CompoundButton checkView, boolean newValue) {
		if (newValue) {// 固定有效期：取消长期有效并显示日期选择
			activity.dateValidLongCheck.setChecked(!newValue);
			activity.datePicker.setVisibility(View.VISIBLE);
		} else {// 隐藏日期选择
			activity.datePicker.setVisibility(View.GONE);
		}
	}
}
