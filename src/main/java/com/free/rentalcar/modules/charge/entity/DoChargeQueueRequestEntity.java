/*
 * Mutable holder naming a car, a station and a list of pile types; setters store values without
 * any checks or defaults.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class DoChargeQueueRequestEntity {

	private String car_id;
	/**
	 * The setter keeps the caller's list reference and the getter hands back that same list, so
	 * any later change through either side shows up in this object.
	 */
	private List<String> pile_types;
	private String station_id;

	public final String getCar_id() {
		return car_id;
	}

	public final void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public final List<String> getPile_types() {
		return pile_types;
	}

	public final void setPile_types(List<String> pile_types) {
		this.pile_types = pile_types;
	}

	public final String getStation_id() {
		return station_id;
	}

	public final void setStation_id(String station_id) {
		this.station_id = station_id;
	}

}
