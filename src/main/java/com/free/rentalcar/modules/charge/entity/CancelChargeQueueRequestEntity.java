/*
 * Carries the one order id submitted to cancel a charge queue entry; it stays null until
 * setOrder_id is called.
 */
package com.free.rentalcar.modules.charge.entity;

/**
 * 充电取消排队后台提交数据
 */
public final class CancelChargeQueueRequestEntity {
	private String order_id;
	
	public final String getOrder_id() {
		return order_id;
	}

	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	
}
