/*
 * Confirms the validity-date dialog of ModifyActivity for the field named by requestType and
 * writes the chosen value back through ModifyActivity.setPickedDate.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.free.rentalcar.R;

final class ModifyConfirmListener implements DialogInterface.OnClickListener {

		final ModifyActivity activity;
		
		private final int requestType;

		ModifyConfirmListener(ModifyActivity activity, int requestType) {
			this.activity = activity;
			this.requestType = requestType;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The long-term box wins over everything else: its long_period text is stored instead
			// of a date.
			if (this.activity.dateValidLongCheckBox.isChecked()) {
				String longString = activity.getString(R.string.long_period);
				ModifyActivity.setPickedDate(this.activity, this.requestType, longString);
			} else if (this.activity.dateValidCheckBox.isChecked() || this.requestType == 67) {
				String dateString = ModifyActivity.checkPickedDate(this.activity, this.activity.datePicker, this.requestType);
				if (!TextUtils.isEmpty(dateString)) {
					ModifyActivity.setPickedDate(this.activity, this.requestType, dateString);
				}
			}
		}
	}
