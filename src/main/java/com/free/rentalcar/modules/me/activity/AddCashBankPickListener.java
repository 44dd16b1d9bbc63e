/*
 * Handles a tap in AddCashAccountActivity's bank-name dialog: the chosen row's name is shown, its
 * index is kept on the activity, and the dialog is closed.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class AddCashBankPickListener implements DialogInterface.OnClickListener {

		final AddCashAccountActivity activity;
		
		AddCashBankPickListener(AddCashAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.bankNameView.setText(activity.bankNames[which]);
			// which is the tapped row, so selectedBankIndex stays aligned with the bankNames entry
			// just displayed.
			activity.selectedBankIndex = which;
			dialog.dismiss();
		}
	
}
