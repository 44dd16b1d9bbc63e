/*
 * Confirm button that moves the map into changing mode: it switches the page, clears markers,
 * begins the change and then re-checks orders, in that order.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

final class ConfirmOkClick implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	ConfirmOkClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.setChangingPage();
		owner.clearMarkers();
		owner.startChangeCar();

		owner.checkOrders();
	}
	
}
