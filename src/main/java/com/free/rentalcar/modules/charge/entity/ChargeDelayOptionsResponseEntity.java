/*
 * Returns the delay choices for an order, together with the delay time and cost already taken and
 * a time estimate. The delays and descs lists are stored and returned by reference, so a change
 * made through the setter's argument or the getter's result shows in this object.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class ChargeDelayOptionsResponseEntity {
	private String already_delay_cost;
	private String already_delay_time;
	/**
	 * Each entry is one DelayOptionEntity; the list is null when never set, so check it before
	 * iterating.
	 */
	private List<DelayOptionEntity> delays;
	private List<String> descs;
	private String time_estimate;

	public final String getAlready_delay_cost() {
		return already_delay_cost;
	}

	public final String getAlready_delay_time() {
		return already_delay_time;
	}

	public final List<DelayOptionEntity> getDelays() {
		return delays;
	}

	public final List<String> getDescs() {
		return descs;
	}

	public final String getTime_estimate() {
		return time_estimate;
	}

	public final void setAlready_delay_cost(String already_delay_cost) {
		this.already_delay_cost = already_delay_cost;
	}

	public final void setAlready_delay_time(String already_delay_time) {
		this.already_delay_time = already_delay_time;
	}

	public final void setDelays(List<DelayOptionEntity> delays) {
		this.delays = delays;
	}

	public final void setDescs(List<String> descs) {
		this.descs = descs;
	}

	public final void setTime_estimate(String time_estimate) {
		this.time_estimate = time_estimate;
	}

	
}
