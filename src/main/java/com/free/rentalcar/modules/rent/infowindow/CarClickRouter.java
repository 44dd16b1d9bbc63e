/*
 * Click listener for a car's info window that closes the window and then acts on the manager's
 * rent order status.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.view.View;

import com.free.rentalcar.modules.rent.entity.CarEntity;

final class CarClickRouter implements View.OnClickListener {

	final RentMapManager owner;
	
	private final CarEntity carEntity;
	
	CarClickRouter(RentMapManager owner, CarEntity carEntity) {
		this.owner = owner;
		this.carEntity = carEntity;
	}
	
	@Override
	public void onClick(View v) {
		// The window is hidden before routing, so a status other than 2, 0 or 5 just closes it and
		// does nothing else.
		owner.baiduMap.hideInfoWindow();
		
		// route by the current rent order status
		if (owner.rentOrderStatus == 2) {
			owner.startCancelRent(carEntity.getCar_id());
		} else if (owner.rentOrderStatus == 0) {
			owner.startActivityForRenting();
		} else if (owner.rentOrderStatus == 5) {
			owner.startRentOrderDetail();
		}
	}

	
}
