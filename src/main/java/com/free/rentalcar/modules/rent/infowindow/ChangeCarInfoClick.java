/*
 * Click listener for the change-car info window that closes the window and opens the change-car
 * detail screen for the manager's change order id, using request code 8 for the result.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.free.rentalcar.modules.rent.activity.ChangeCarDetailActivity;

final class ChangeCarInfoClick implements View.OnClickListener {

	final RentMapManager owner;

	ChangeCarInfoClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Log.i(RentMapManager.TAG, "on change infoview clicked...");

		owner.baiduMap.hideInfoWindow();

		Intent changeCarDetailIntent = new Intent(owner.activity,
				ChangeCarDetailActivity.class);
		changeCarDetailIntent.putExtra("changeorderid", 
				owner.mChangeOrderId);
		owner.activity.startActivityForResult(changeCarDetailIntent, 8);
	}
	
}
