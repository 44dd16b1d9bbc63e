/*
 * Maps rental status codes 0 to 5 to Chinese display labels, exposed as
 * StatusMaps.rentalStatusMap.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class RentalStatusMap extends HashMap<String, String> {

	RentalStatusMap() {
		super();
		
		this.put("0", "租用中");
		this.put("1", "已完成");
		this.put("2", "处理中");
		this.put("3", "已取消");
		this.put("4", "租车失败");
		this.put("5", "还车中");
	}
	
}
