/*
 * Reacts to the long-term validity checkbox in ModifyActivity: checking it clears the dated box
 * and hides the date picker, while unchecking changes nothing.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.CompoundButton;

final class ModifySecondToggleListener implements CompoundButton.OnCheckedChangeListener {

		final ModifyActivity activity;
		
		ModifySecondToggleListener(ModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				activity.dateValidCheckBox.setChecked(!isChecked);
				activity.datePicker.setVisibility(View.GONE);
			}
		}

	}
