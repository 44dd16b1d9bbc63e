/*
 * Click listener for the header's give-back state view; it logs the click and opens the rent order
 * detail through the manager.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.util.Log;
import android.view.View;

final class HeadGiveBackClick implements View.OnClickListener {

	final RentMapManager owner;

	HeadGiveBackClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Log.i(RentMapManager.TAG, "click head state view for giving back...");
		owner.startRentOrderDetail();
	}

}
