/*
 * Pairs a car id with its plate as Strings; unlike most classes here it is not final, so it can be
 * subclassed.
 */
package com.free.rentalcar.modules.charge.entity;

public class ChargeCarsEntity {
	private String car_id;
	private String car_plate;
	public String getCar_id() {
		return car_id;
	}
	public String getCar_plate() {
		return car_plate;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public void setCar_plate(String car_plate) {
		this.car_plate = car_plate;
	}
	
}
