/*
 * Click listener for the header info view in the renting state; it logs the click and starts the
 * renting screen through the manager.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.util.Log;
import android.view.View;

final class HeadRentClick implements View.OnClickListener {

	final RentMapManager owner;

	HeadRentClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Log.i(RentMapManager.TAG, "click head info view for renting...");
		owner.startActivityForRenting();
	}

}
