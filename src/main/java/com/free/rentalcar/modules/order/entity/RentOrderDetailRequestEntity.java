package com.free.rentalcar.modules.order.entity;

public final class RentOrderDetailRequestEntity {
	private String order_id;
	private String order_type;
	public final String getOrder_id() {
		return order_id;
	}
	public final String getOrder_type() {
		return order_type;
	}
	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public final void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	
}
