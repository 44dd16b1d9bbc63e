/*
 * Confirm handler for the rent-car screen. It passes the click straight to
 * RentCarActivity.submitRentCar and does not dismiss the dialog itself.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class RentCarConfirmListener implements DialogInterface.OnClickListener {
	final RentCarActivity activity;

	RentCarConfirmListener(RentCarActivity rentCarActivity) {
		super();
		this.activity = rentCarActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RentCarActivity.submitRentCar(activity);
	}
}
