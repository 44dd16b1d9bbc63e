/*
 * Pairs a list of stations with one ChargeOrderInfo; charge_order stays null when unset, so check
 * it before reading its status.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public class ChargeStationListEntity {
	private List<ChargeStationInfo> stations;
	private ChargeOrderInfo charge_order;
	public ChargeOrderInfo getCharge_order() {
		return charge_order;
	}
	public List<ChargeStationInfo> getStations() {
		return stations;
	}
	public void setCharge_order(ChargeOrderInfo charge_order) {
		this.charge_order = charge_order;
	}
	public void setStations(List<ChargeStationInfo> stations) {
		this.stations = stations;
	}
	
}
