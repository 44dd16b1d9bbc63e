/*
 * One delay choice, listed in ChargeDelayOptionsResponseEntity, with an id and its time and cost
 * as unparsed Strings; all three stay null until set.
 */
package com.free.rentalcar.modules.charge.entity;

public final class DelayOptionEntity {

	private String delay_cost;
	private String delay_id;
	private String delay_time;

	public final String getDelay_cost() {
		return delay_cost;
	}

	public final String getDelay_id() {
		return delay_id;
	}

	public final String getDelay_time() {
		return delay_time;
	}

	public final void setDelay_cost(String delay_cost) {
		this.delay_cost = delay_cost;
	}

	public final void setDelay_id(String delay_id) {
		this.delay_id = delay_id;
	}

	public final void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}

	
}
