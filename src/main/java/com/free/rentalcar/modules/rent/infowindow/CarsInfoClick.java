/*
 * Click listener for a car info window that closes the window and opens either the multi-car list
 * or the single-car rent screen, in rent or change mode, with a request code the result returns
 * under.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.free.rentalcar.modules.rent.activity.CarsListActivity;
import com.free.rentalcar.modules.rent.activity.RentCarActivity;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.modules.rent.entity.InfoWindowEntity;

import java.io.Serializable;
import java.util.List;

final class CarsInfoClick implements View.OnClickListener {

	final RentMapManager owner;

	private final List<CarEntity> carList;
	private final InfoWindowEntity infoEntity;
	private final CarEntity car;

	CarsInfoClick(RentMapManager owner, List<CarEntity> carList,
			InfoWindowEntity infoEntity, CarEntity car) {
		this.owner = owner;
		this.carList = carList;
		this.infoEntity = infoEntity;
		this.car = car;
	}

	@Override
	public void onClick(View v) {

		owner.baiduMap.hideInfoWindow();

		// Two or more cars open the list screen; a list of zero or one car takes the single-car
		// branch, which reads the car given at construction.
		if (carList.size() > 1) { // multi, enter cars list tab
			Intent intent = new Intent(owner.activity, CarsListActivity.class);
			intent.putExtra("cars", (Serializable) carList);
			intent.putExtra("lat", infoEntity.getLatLng().latitude);
			intent.putExtra("lng", infoEntity.getLatLng().longitude);
			int reqCode = 1;

			// Marker type 2 switches to change mode: the action becomes change, the current rent
			// order id is attached and the request code becomes 2 instead of 1, so the two kinds
			// of result can be told apart.
			if (infoEntity.getMarkerType() == 2) {
				Log.i(RentMapManager.TAG,
						"start rent car activity for change action");
				intent.putExtra("action", "change");
				reqCode = 2;
				intent.putExtra("rentorderid", owner.mRentOrderId);
			} else {
				Log.i(RentMapManager.TAG,
						"start rent car activity for rent action");
				intent.putExtra("action", "rent");
			}

			intent.putExtra("reqcode", reqCode);
			owner.activity.startActivityForResult(intent, reqCode);
		} else { // only one, enter rent car tab
			Intent intent = new Intent(owner.activity, RentCarActivity.class);
			int reqCode = 1;

			if (infoEntity.getMarkerType() == 2) {
				Log.i(RentMapManager.TAG,
						"start rent car activity for change action");
				intent.putExtra("action", "change");
				intent.putExtra("rentorderid", owner.mRentOrderId);
				reqCode = 2;
			} else {
				Log.i(RentMapManager.TAG,
						"start rent car activity for rent action");
				intent.putExtra("action", "rent");
			}

			intent.putExtra("carid", car.getCar_id());
			// The car address is the manager's pendingInfo, the last address a car reverse-geocode
			// stored, and the user's coordinates come from the manager's current location.
			intent.putExtra("caraddr", owner.pendingInfo);
			intent.putExtra("mylat", owner.currentLocation.getLatitude());
			intent.putExtra("mylng", owner.currentLocation.getLongitude());
			owner.activity.startActivityForResult(intent, reqCode);
		}
	}

}
