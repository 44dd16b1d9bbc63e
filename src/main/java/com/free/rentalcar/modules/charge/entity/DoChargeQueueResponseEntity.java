/*
 * Mutable holder for a single order id string, null until set.
 */
package com.free.rentalcar.modules.charge.entity;

public final class DoChargeQueueResponseEntity {

	private String order_id;

	public final String getOrder_id() {
		return order_id;
	}

	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
