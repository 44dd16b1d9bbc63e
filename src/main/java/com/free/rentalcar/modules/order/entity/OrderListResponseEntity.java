/*
 * Wraps the parsed order-list reply handed to OrderListCallback; consume stays null until parsing
 * or a caller sets it.
 */
package com.free.rentalcar.modules.order.entity;

import java.util.List;

public final class OrderListResponseEntity {
	private List<ConsumeOrderListResponseEntity> consume; // 消费订单

	public final List<ConsumeOrderListResponseEntity> getConsume() {
		return consume;
	}

	public final void setConsume(List<ConsumeOrderListResponseEntity> consume) {
		this.consume = consume;
	}
}
