package com.free.rentalcar.modules.rent.activity;

import com.free.rentalcar.R;

/**
 * Shows the confirmation dialog with the activity's takeCarFee filled into take_car_str.
 */
final class PreGivebackTakeCarRunnable implements Runnable {
	final PreGivebackEstimateListener parentListener;

	PreGivebackTakeCarRunnable(PreGivebackEstimateListener parentListener) {
		super();
		this.parentListener = parentListener;
	}

	@Override
	public final void run() {
		// The estimate is done, and what is confirmed is the return where the car stands.
		parentListener.activity.dismissLoading();
		parentListener.activity.returnType = "0";
		parentListener.activity.showConfirmDialog(
				String.format(parentListener.activity.getString(R.string.take_car_str), parentListener.activity.takeCarFee));
	}
}
