/*
 * Mutable holder for one station id string, null until set.
 */
package com.free.rentalcar.modules.charge.entity;

public final class QueueRuleRequestEntity {

	private String station_id;

	public final String getStation_id() {
		return station_id;
	}

	public final void setStation_id(String station_id) {
		this.station_id = station_id;
	}

}
