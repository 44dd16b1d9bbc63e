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
			if (this.activity.longValidCheckBox.isChecked()) {
				String longString = activity.getString(R.string.long_period);
				this.activity.loadCarInfo(this.requestType, longString);
			} else if (this.activity.validCheckBox.isChecked() || this.requestType == 67) {
				String dateString = this.activity.getDateFromPicker(this.activity.datePicker, this.requestType);
				if (!TextUtils.isEmpty(dateString)) {
					this.activity.loadCarInfo(this.requestType, dateString);
				}
			}
		}
	}
