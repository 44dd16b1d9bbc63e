/*
 * Holds an order id and a flag for a cancel-rent request; both are strings and stay null until
 * set.
 */
package com.free.rentalcar.modules.order.entity;

public final class CancelRentOrderRequestEntity {
	private String order_id;
	private String flag;
	public final String getOrder_id() {
		return order_id;
	}
	public final String getFlag() {
		return flag;
	}
	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public final void setFlag(String flag) {
		this.flag = flag;
	}
	
}
