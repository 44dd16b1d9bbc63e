/*
 * Shows the drive type picked in a ModifyActivity list dialog; which indexes driveTypes, so the
 * dialog items must follow that array's order.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class ModifyItemPickListener implements DialogInterface.OnClickListener {

		final ModifyActivity activity;
		
		ModifyItemPickListener(ModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.driveTypeView.setText(activity.driveTypes[which]);
		}

	}
