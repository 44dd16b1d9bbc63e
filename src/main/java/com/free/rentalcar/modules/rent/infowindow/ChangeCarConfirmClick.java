/*
 * Confirm button for changing car: after dismissing, it shows a loading message and sends the
 * change request for the manager's change order id, whose success arrives through
 * onChangeCarSuccess.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

import com.free.rentalcar.modules.rent.presenter.CarRentRequest;

final class ChangeCarConfirmClick implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	ChangeCarConfirmClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.showLoading("正在进行换车...");
		((CarRentRequest) (owner.module)).changeCar(owner.mChangeOrderId);
	}
	
}
