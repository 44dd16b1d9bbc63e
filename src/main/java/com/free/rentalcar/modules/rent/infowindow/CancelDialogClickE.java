/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, leaving the map
 * manager's state untouched.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

final class CancelDialogClickE implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	CancelDialogClickE(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
