/*
 * Dialog button listener that dismisses the dialog first and then finishes the activity held by
 * the map manager.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

final class FinishActivityClick implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	FinishActivityClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
	
}
