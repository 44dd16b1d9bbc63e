/*
 * One row of the consume list in OrderListResponseEntity, filled when OrderListLoader parses an
 * order-list reply with JsonUtils.parseBean. Money, start time, status and order type are all kept
 * as strings, so callers parse them. Only the flag and the two coordinates have primitive types
 * and defaults. Because the loader fills these fields through JsonUtils, renaming a field may stop
 * it from receiving its value.
 */
package com.free.rentalcar.modules.order.entity;

public final class ConsumeOrderListResponseEntity {
	/**
	 * Starts false, so a row whose reply omits the flag reads as not reversed.
	 */
	private boolean reversed = false;
	private String desc1;
	private String desc2;
	private String money;
	private String order_id;
	private String order_type;
	private String start;
	private String status;
	/** A rental's car and its place (bd09ll; -1 when not sent), for the screens a row opens. */
	private String car_id;
	/**
	 * Each coordinate defaults to -1 on its own, so one can be set while the other is still -1;
	 * check both before placing the car.
	 */
	private double lat = -1;
	private double lng = -1;
	public final String getCar_id() {
		return car_id;
	}
	public final double getLat() {
		return lat;
	}
	public final double getLng() {
		return lng;
	}
	public final void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public final void setLat(double lat) {
		this.lat = lat;
	}
	public final void setLng(double lng) {
		this.lng = lng;
	}
	public final String getDesc1() {
		return desc1;
	}
	public final String getDesc2() {
		return desc2;
	}
	public final String getMoney() {
		return money;
	}
	public final String getOrder_id() {
		return order_id;
	}
	public final String getOrder_type() {
		return order_type;
	}
	public final String getStart() {
		return start;
	}
	public final String getStatus() {
		return status;
	}
	public final boolean isReversed() {
		return reversed;
	}
	public final void setDesc1(String desc1) {
		this.desc1 = desc1;
	}
	public final void setDesc2(String desc2) {
		this.desc2 = desc2;
	}
	public final void setMoney(String money) {
		this.money = money;
	}
	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public final void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public final void setReversed(boolean reversed) {
		this.reversed = reversed;
	}
	public final void setStart(String start) {
		this.start = start;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	
}
