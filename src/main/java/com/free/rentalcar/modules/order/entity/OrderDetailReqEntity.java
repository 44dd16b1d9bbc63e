/*
 * A mutable holder for an order's summary: its id, type, start and status, whether the car can be
 * driven, the car's image, plate, carriage, power and colour, and running figures for cost, rental
 * time and distance. Unlike the other entities here it is not final and its accessors are not
 * final, so a subclass may override them. All values enter and leave only through the plain
 * setters and getters, with no checks or conversion.
 */
package com.free.rentalcar.modules.order.entity;

public class OrderDetailReqEntity {

	/**
	 * order_type and status_code are ints, so an unset value reads as 0 and cannot be told apart
	 * from a real 0.
	 */
	private int order_type;
	private String order_id;
	private String start;
	private int status_code;
	/**
	 * can_drive is a string rather than a boolean, so callers compare its text instead of testing
	 * a flag.
	 */
	private String can_drive;
	private String img;
	private String car_license_plate;
	private String carriage;
	private String power;
	private String color;
	/**
	 * The cost, time and distance figures are strings that stay null until set, so callers must
	 * handle null and parse the text before any arithmetic.
	 */
	private String now_cost_money;
	private String rent_time_long;
	private String rent_run_long;
	public int getOrder_type() {
		return order_type;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public int getStatus_code() {
		return status_code;
	}
	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}
	public String getCan_drive() {
		return can_drive;
	}
	public void setCan_drive(String can_drive) {
		this.can_drive = can_drive;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getCar_license_plate() {
		return car_license_plate;
	}
	public void setCar_license_plate(String car_license_plate) {
		this.car_license_plate = car_license_plate;
	}
	public String getCarriage() {
		return carriage;
	}
	public void setCarriage(String carriage) {
		this.carriage = carriage;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getNow_cost_money() {
		return now_cost_money;
	}
	public void setNow_cost_money(String now_cost_money) {
		this.now_cost_money = now_cost_money;
	}
	public String getRent_time_long() {
		return rent_time_long;
	}
	public void setRent_time_long(String rent_time_long) {
		this.rent_time_long = rent_time_long;
	}
	public String getRent_run_long() {
		return rent_run_long;
	}
	public void setRent_run_long(String rent_run_long) {
		this.rent_run_long = rent_run_long;
	}
}
