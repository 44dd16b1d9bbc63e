/*
 * Station data attached to a charge order detail: the address, latitude and longitude as Strings,
 * a pile count as text and the list of pile types. Nothing here converts the coordinates, so
 * callers parse lat and lng themselves. pile_types is returned as the same list that was set.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class ChargeStationInfoEntity {

	private String address;
	private String lat;
	private String lng;
	private List<String> pile_types;
	private String piles_count;
	private String station_id;

	public final String getAddress() {
		return address;
	}

	public final String getLat() {
		return lat;
	}

	public final String getLng() {
		return lng;
	}

	public final List<String> getPile_types() {
		return pile_types;
	}

	public final String getPiles_count() {
		return piles_count;
	}

	public final String getStation_id() {
		return station_id;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setLat(String lat) {
		this.lat = lat;
	}

	public final void setLng(String lng) {
		this.lng = lng;
	}

	public final void setPile_types(List<String> pile_types) {
		this.pile_types = pile_types;
	}

	public final void setPiles_count(String piles_count) {
		this.piles_count = piles_count;
	}

	public final void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	
}
