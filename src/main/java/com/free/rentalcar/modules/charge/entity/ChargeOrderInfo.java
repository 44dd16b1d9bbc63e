/*
 * Summarises one charge order: queue position, people ahead, cost, power, station, status and a
 * time estimate, all held as Strings.
 */
package com.free.rentalcar.modules.charge.entity;

public class ChargeOrderInfo {
	/**
	 * Compare getStatus() with these constants using equals, not ==, since status is a String set
	 * from outside; for example "charging" matches ORDER_CHARGING.
	 */
	public static final String ORDER_QUEUE = "inactive";
	public static final String ORDER_CALLED = "active";
	public static final String ORDER_CHARGING = "charging";

	/**
	 * before_persons and my_num are counts kept as text, so parse them before comparing them or
	 * doing arithmetic.
	 */
	private String before_persons;
	private String cost;
	private String my_num;
	private String order_id;
	private String power;
	private String station_id;
	private String status;
	private String time_estimate;
	public String getBefore_persons() {
		return before_persons;
	}
	public String getCost() {
		return cost;
	}
	public String getMy_num() {
		return my_num;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getPower() {
		return power;
	}
	public String getStation_id() {
		return station_id;
	}
	public String getStatus() {
		return status;
	}
	public String getTime_estimate() {
		return time_estimate;
	}
	public void setBefore_persons(String before_persons) {
		this.before_persons = before_persons;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setMy_num(String my_num) {
		this.my_num = my_num;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}

}
