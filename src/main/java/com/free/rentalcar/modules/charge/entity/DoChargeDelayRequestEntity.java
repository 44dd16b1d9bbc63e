/*
 * Mutable holder pairing an order id with a delay id and a delay time; each field is a plain
 * string that stays null until its setter runs.
 */
package com.free.rentalcar.modules.charge.entity;

public final class DoChargeDelayRequestEntity {

	private String delay_id;
	/**
	 * Stored as text with no unit or format enforced here, so callers must agree on how it is
	 * written and parsed.
	 */
	private String delay_time;
	private String order_id;
	public final String getDelay_id() {
		return delay_id;
	}
	public final void setDelay_id(String delay_id) {
		this.delay_id = delay_id;
	}
	public final String getDelay_time() {
		return delay_time;
	}
	public final void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}
	public final String getOrder_id() {
		return order_id;
	}
	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
