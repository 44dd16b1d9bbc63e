/*
 * Reacts to the dated-validity checkbox in ModifyActivity: checking it shows the date picker and
 * clears the long-term box, unchecking hides the picker.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.CompoundButton;

final class ModifyFirstToggleListener implements CompoundButton.OnCheckedChangeListener {

		final ModifyActivity activity;
		
		ModifyFirstToggleListener(ModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// !isChecked is false in this branch, so the long-term box is always cleared,
				// keeping the two choices exclusive.
				activity.dateValidLongCheckBox.setChecked(!isChecked);
				activity.datePicker.setVisibility(View.VISIBLE);
			} else {
				activity.datePicker.setVisibility(View.GONE);
			}
		}
	}
