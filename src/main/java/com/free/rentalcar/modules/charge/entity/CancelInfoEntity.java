/*
 * Holds the details returned after a charge order is cancelled: the car model and plate, queue
 * time and position, delay time and cost, end time and final cost. Every value is a String stored
 * exactly as set, with no parsing or checks. Each one reads back null until its setter runs.
 */
package com.free.rentalcar.modules.charge.entity;

/**
 * 充电取消返回的数据
 */
public final class CancelInfoEntity {
	private String car_model;
	private String car_plate;
	/**
	 * Delay cost and delay time are text, so any arithmetic on them must parse them first; a null
	 * or non-numeric value is passed through unchanged.
	 */
	private String delay_cost;
	private String delay_time;
	private String end_charge_time;
	/**
	 * my_num is a queue position kept as text, not as a number.
	 */
	private String my_num;
	private String queue_time;
	private String real_cost;

	public final String getCar_model() {
		return car_model;
	}

	public final String getCar_plate() {
		return car_plate;
	}

	public final String getDelay_cost() {
		return delay_cost;
	}

	public final String getDelay_time() {
		return delay_time;
	}

	public final String getEnd_charge_time() {
		return end_charge_time;
	}

	public final String getMy_num() {
		return my_num;
	}

	public final String getQueue_time() {
		return queue_time;
	}

	public final String getReal_cost() {
		return real_cost;
	}

	public final void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public final void setCar_plate(String car_plate) {
		this.car_plate = car_plate;
	}

	public final void setDelay_cost(String delay_cost) {
		this.delay_cost = delay_cost;
	}

	public final void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}

	public final void setEnd_charge_time(String end_charge_time) {
		this.end_charge_time = end_charge_time;
	}

	public final void setMy_num(String my_num) {
		this.my_num = my_num;
	}

	public final void setQueue_time(String queue_time) {
		this.queue_time = queue_time;
	}

	public final void setReal_cost(String real_cost) {
		this.real_cost = real_cost;
	}


}
