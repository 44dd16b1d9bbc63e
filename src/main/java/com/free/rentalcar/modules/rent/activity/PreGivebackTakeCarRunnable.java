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
		parentListener.activity.showConfirmDialog(
				String.format(parentListener.activity.getString(R.string.take_car_str), parentListener.activity.takeCarFee));
	}
}
