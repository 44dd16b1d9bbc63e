/*
 * Click listener for the header's waiting state view; it logs the click and starts cancelling the
 * rent for the car id the manager holds.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.util.Log;
import android.view.View;

final class HeadWaitClick implements View.OnClickListener {

	final RentMapManager owner;
	
	HeadWaitClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Log.i(RentMapManager.TAG, "click head state view for waiting...");
		owner.startCancelRent(owner.rentCarId);
	}
	
}
