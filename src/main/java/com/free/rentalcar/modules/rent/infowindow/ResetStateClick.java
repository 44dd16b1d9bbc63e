/*
 * Dialog button listener that dismisses the dialog and asks the manager to check orders again.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

final class ResetStateClick implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	ResetStateClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.checkOrders();
	}
	
}
