/*
 * Runs once the car list has loaded. It drops the loading indicator, makes the list view visible
 * and hands the activity's cars to its adapter, which must be a CarsAdapter.
 */
package com.free.rentalcar.modules.rent.activity;

import android.util.Log;
import android.view.View;

import com.free.rentalcar.modules.rent.adapter.CarsAdapter;

final class CarsDataRunnable implements Runnable {
	final CarsListActivity activity;

	CarsDataRunnable(CarsListActivity carsListActivity) {
		super();
		activity = carsListActivity;
	}

	@Override
	public final void run() {
		activity.dismissLoading();
		Log.i(CarsListActivity.TAG,
				"on cars data inited, listview: " + activity.listView);
		activity.listView.setVisibility(View.VISIBLE);
		((CarsAdapter) activity.adapter).setCars(activity.cars);
	}
}
