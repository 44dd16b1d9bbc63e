/*
 * Describes a car linked to a charging pile: the car's id, model and plate, the pile number and
 * port, the station address and a message. All seven fields are plain Strings stored as given. The
 * class is final and does no validation.
 */
package com.free.rentalcar.modules.charge.entity;

public final class CarConnectPileEntity {
	private String connect_car_id;
	private String car_model;
	private String car_plate;
	/**
	 * msg is free text kept beside the data; nothing here ties its content to the other fields.
	 */
	private String msg;
	private String pile_num;
	private String pile_port;
	private String station_address;

	public final String getCar_model() {
		return car_model;
	}

	public final String getCar_plate() {
		return car_plate;
	}
	public final String getConnect_car_id() {
		return connect_car_id;
	}

	public final String getMsg() {
		return msg;
	}

	public final String getPile_num() {
		return pile_num;
	}

	public final String getPile_port() {
		return pile_port;
	}

	public final String getStation_address() {
		return station_address;
	}

	public final void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public final void setCar_plate(String car_plate) {
		this.car_plate = car_plate;
	}
	
	public final void setConnect_car_id(String connect_car_id) {
		this.connect_car_id = connect_car_id;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final void setPile_num(String pile_num) {
		this.pile_num = pile_num;
	}

	public final void setPile_port(String pile_port) {
		this.pile_port = pile_port;
	}

	public final void setStation_address(String station_address) {
		this.station_address = station_address;
	}

	
}
