/*
 * Mutable holder for a text address plus latitude and longitude, each kept as a string that stays
 * null until set.
 */
package com.free.rentalcar.modules.charge.entity;

public final class StationAddressEntity {

	/**
	 * 充电桩位置信息
	 */
	private String address;
	/**
	 * 充电桩纬度信息
	 */
	private String lat;
	/**
	 * 充电桩经度信息
	 */
	private String lng;
	/**
	 * Coordinates come back exactly as they were set, so a caller needing numbers must parse lat
	 * and lng and handle null or non-numeric text.
	 */
	public final String getAddress() {
		return address;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getLat() {
		return lat;
	}
	public final void setLat(String lat) {
		this.lat = lat;
	}
	public final String getLng() {
		return lng;
	}
	public final void setLng(String lng) {
		this.lng = lng;
	}

}
