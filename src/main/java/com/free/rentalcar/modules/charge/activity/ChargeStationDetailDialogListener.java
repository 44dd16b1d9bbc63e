/*
 * Dialog button listener for ChargeStationDetailActivity; a click on any button simply dismisses
 * the dialog it came from.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.DialogInterface;

final class ChargeStationDetailDialogListener implements DialogInterface.OnClickListener {

	final ChargeStationDetailActivity owner;

	ChargeStationDetailDialogListener(ChargeStationDetailActivity chargestationdetailactivity) {
		owner = chargestationdetailactivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
