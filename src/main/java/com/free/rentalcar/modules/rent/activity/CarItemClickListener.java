/*
 * Opens the rent-car screen for the car tapped in CarsListActivity's list. The action, the rental
 * order id taken from the list's own intent and the tapped car's id go along as extras. The result
 * comes back to the list activity under its reqCode.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.free.rentalcar.modules.rent.entity.CarEntity;

final class CarItemClickListener implements AdapterView.OnItemClickListener {
	final CarsListActivity activity;

	CarItemClickListener(CarsListActivity carsListActivity) {
		super();
		activity = carsListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position 0 is the list header
		if (position > 0) {
			Intent rentCar = new Intent(activity, RentCarActivity.class);
			rentCar.putExtra("action", activity.action);
			// A change booked from the list needs the rental it belongs to.
			rentCar.putExtra("rentorderid", activity.getIntent().getStringExtra("rentorderid"));
			// The list's header takes row 0, so row n maps to cars index n - 1. For example, a tap
			// on position 3 reads cars.get(2).
			rentCar.putExtra("carid", ((CarEntity) activity.cars.get(position - 1))
					.getCar_id());
			// The result arrives at CarsListActivity's onActivityResult with the same reqCode, not
			// at this listener.
			activity.startActivityForResult(rentCar, activity.reqCode);
		}
	}
}
