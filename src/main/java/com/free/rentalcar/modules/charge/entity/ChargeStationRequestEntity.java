/*
 * Sends a position as latitude and longitude doubles; both default to 0.0 when unset, which is
 * still a valid coordinate.
 */
package com.free.rentalcar.modules.charge.entity;

public final class ChargeStationRequestEntity {

	private double my_lat;
	private double my_lng;

	public final double getMy_lat() {
		return my_lat;
	}

	public final double getMy_lng() {
		return my_lng;
	}

	public final void setMy_lat(double my_lat) {
		this.my_lat = my_lat;
	}

	public final void setMy_lng(double my_lng) {
		this.my_lng = my_lng;
	}

	
}
