/*
 * Holds the live figures for an order that is charging: car and pile, queue position and time,
 * start time, power charged and current power, a remaining-time estimate, and charge, delay and
 * total cost. Every value is a String stored as given, so the class does no arithmetic and no unit
 * handling. It is reached through charging_info in ChargeOrderDetailResponseEntity.
 */
package com.free.rentalcar.modules.charge.entity;

public final class ChargingInfoEntity {
//	car_model	string	车型 
//	car_plate	string	车牌号 
//	charge_cost	string	充电费用 
//	charge_power	string	充电电量 
//	curr_power	string	当前电量 
//	delay_cost	string	延时费用 
//	delay_time	string	延时时长 
//	my_num	string	自己排队位次 
//	pile_num	string	桩编号 
//	pile_type	string	桩类型 
//	queue_time	string	排队时长 
//	start_charge_time	string	开始充电时间 
//	time_estimate	string	充电剩余时间估计 
//	total_cost	string	充电总费用


	private String car_model;
	private String car_plate;
	/**
	 * charge_cost, delay_cost and total_cost are independent strings, and nothing here computes
	 * total_cost from the other two. A display that adds them must parse each one and handle null.
	 */
	private String charge_cost;
	/**
	 * charge_power and curr_power are separate readings; this class does not derive either one
	 * from the other.
	 */
	private String charge_power;
	private String curr_power;
	private String delay_cost;
	private String delay_time;
	private String my_num;
	private String pile_num;
	private String pile_type;
	private String queue_time;
	private String start_charge_time;
	/**
	 * time_estimate is text as supplied; it is not recalculated from start_charge_time or the
	 * power values.
	 */
	private String time_estimate;
	private String total_cost;

	public final String getCar_model() {
		return car_model;
	}

	public final String getCar_plate() {
		return car_plate;
	}

	public final String getCharge_cost() {
		return charge_cost;
	}

	public final String getCharge_power() {
		return charge_power;
	}

	public final String getCurr_power() {
		return curr_power;
	}

	public final String getDelay_cost() {
		return delay_cost;
	}

	public final String getDelay_time() {
		return delay_time;
	}

	public final String getMy_num() {
		return my_num;
	}

	public final String getPile_num() {
		return pile_num;
	}

	public final String getPile_type() {
		return pile_type;
	}

	public final String getQueue_time() {
		return queue_time;
	}

	public final String getStart_charge_time() {
		return start_charge_time;
	}

	public final String getTime_estimate() {
		return time_estimate;
	}

	public final String getTotal_cost() {
		return total_cost;
	}

	public final void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public final void setCar_plate(String car_plate) {
		this.car_plate = car_plate;
	}

	public final void setCharge_cost(String charge_cost) {
		this.charge_cost = charge_cost;
	}

	public final void setCharge_power(String charge_power) {
		this.charge_power = charge_power;
	}

	public final void setCurr_power(String curr_power) {
		this.curr_power = curr_power;
	}

	public final void setDelay_cost(String delay_cost) {
		this.delay_cost = delay_cost;
	}

	public final void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}

	public final void setMy_num(String my_num) {
		this.my_num = my_num;
	}

	public final void setPile_num(String pile_num) {
		this.pile_num = pile_num;
	}

	public final void setPile_type(String pile_type) {
		this.pile_type = pile_type;
	}

	public final void setQueue_time(String queue_time) {
		this.queue_time = queue_time;
	}

	public final void setStart_charge_time(String start_charge_time) {
		this.start_charge_time = start_charge_time;
	}

	public final void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}

	public final void setTotal_cost(String total_cost) {
		this.total_cost = total_cost;
	}


	
}
