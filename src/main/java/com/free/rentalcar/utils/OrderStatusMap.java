/*
 * Maps order status codes 1 to 6 to their Chinese display labels, read through StatusMaps.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class OrderStatusMap extends HashMap<String, String> {

	OrderStatusMap() {
		super();
		this.put("1", "已预订");
		this.put("2", "换车中");
		this.put("3", "旧车还车中");
		this.put("4", "完成");
		this.put("5", "已超时");
		this.put("6", "已取消");
	}
	
}
