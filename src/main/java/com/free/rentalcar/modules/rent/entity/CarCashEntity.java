/*
 * Summarises a rental: plate, model, start and end address and time, cost, duration and a status
 * code. Every value except the status code is text. The class is not final, so it can be
 * subclassed.
 */
package com.free.rentalcar.modules.rent.entity;

public class CarCashEntity {
	private String car_licence_plate;
	private String end_address;
	private String end_time;
	private String model;
	/**
	 * Cost and duration stay strings, so any arithmetic on them needs parsing by the caller first.
	 */
	private String rent_cost;
	private String rent_time_long;
	private String start_address;
	private String start_time;
	/**
	 * status_code is the only int here, so an unset instance reports 0 rather than null, and a
	 * real 0 cannot be told apart from a missing value.
	 */
	private int status_code;

	public String getCar_licence_plate() {
		return car_licence_plate;
	}

	public String getEnd_address() {
		return end_address;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getModel() {
		return model;
	}

	public String getRent_cost() {
		return rent_cost;
	}

	public String getRent_time_long() {
		return rent_time_long;
	}

	public String getStart_address() {
		return start_address;
	}

	public String getStart_time() {
		return start_time;
	}

	public int getStatus_code() {
		return status_code;
	}

	public void setCar_licence_plate(String car_licence_plate) {
		this.car_licence_plate = car_licence_plate;
	}

	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setRent_cost(String rent_cost) {
		this.rent_cost = rent_cost;
	}

	public void setRent_time_long(String rent_time_long) {
		this.rent_time_long = rent_time_long;
	}

	public void setStart_address(String start_address) {
		this.start_address = start_address;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}
}
