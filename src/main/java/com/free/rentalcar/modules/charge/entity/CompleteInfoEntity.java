/*
 * Holds the summary of a finished charge order: car and pile, queue, start and end times, energy
 * charged, charge and delay costs, a discount text and the amount actually paid. It is reached
 * through complete_info in ChargeOrderDetailResponseEntity. Unlike ChargingInfoEntity it also
 * carries the order id and a discount. All fields are Strings stored without parsing, so none is
 * checked or derived from another.
 */
package com.free.rentalcar.modules.charge.entity;

public final class CompleteInfoEntity {
//	car_model	string	车型 
//	car_plate	string	车牌信息 
//	charge_cost	string	充电费用 
//	charge_power	string	充电电量 
//	delay_cost	string	延时费用 
//	delay_time	string	延时时间 
//	discount	string	优惠信息 
//	end_charge_time	string	充电结束时间 
//	order_id	string	订单id 
//	pile_num	string	桩编号 
//	pile_type	string	桩类型 
//	queue_time	string	排队时间 
//	real_cost	string	实际付款 
//	start_charge_time	string	充电开始时间

	private String car_model;
	private String car_plate;
	private String charge_cost;
	private String charge_power;
	private String delay_cost;
	private String delay_time;
	/**
	 * discount is plain text; this class does not apply it to charge_cost or delay_cost.
	 */
	private String discount;
	/**
	 * end_charge_time and start_charge_time are independent strings; no duration is derived here
	 * and no order between the two is enforced.
	 */
	private String end_charge_time;
	private String order_id;
	private String pile_num;
	private String pile_type;
	private String queue_time;
	/**
	 * real_cost is stored on its own rather than computed from charge_cost, delay_cost and
	 * discount, so read it as given and parse it if a number is needed.
	 */
	private String real_cost;
	private String start_charge_time;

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

	public final String getDelay_cost() {
		return delay_cost;
	}

	public final String getDelay_time() {
		return delay_time;
	}

	public final String getDiscount() {
		return discount;
	}

	public final String getEnd_charge_time() {
		return end_charge_time;
	}

	public final String getOrder_id() {
		return order_id;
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

	public final String getReal_cost() {
		return real_cost;
	}

	public final String getStart_charge_time() {
		return start_charge_time;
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

	public final void setDelay_cost(String delay_cost) {
		this.delay_cost = delay_cost;
	}

	public final void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}

	public final void setDiscount(String discount) {
		this.discount = discount;
	}

	public final void setEnd_charge_time(String end_charge_time) {
		this.end_charge_time = end_charge_time;
	}

	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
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

	public final void setReal_cost(String real_cost) {
		this.real_cost = real_cost;
	}

	public final void setStart_charge_time(String start_charge_time) {
		this.start_charge_time = start_charge_time;
	}

	
}
