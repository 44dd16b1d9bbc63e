/*
 * Request body for the order-list call: OrderListLoader sets num to "10" and sets order_id only
 * when one is given.
 */
package com.free.rentalcar.modules.order.entity;

public final class OrderListRequestEntity {
	private String order_id;
	private String num;
	public final String getOrder_id() {
		return order_id;
	}
	public final String getNum() {
		return num;
	}
	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public final void setNum(String num) {
		this.num = num;
	}
	
}
