/*
 * Maps the six queue state keys, from inactive through charging to delete, to Chinese display
 * labels.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class QueueStatusMap extends HashMap<String, String> {

	QueueStatusMap() {
		super();
		
		this.put("inactive", "排队中");
		this.put("active", "被叫号");
		this.put("charging", "充电中");
		this.put("finish", "已完成");
		this.put("timeout", "已超时");
		this.put("delete", "已取消");
	}
	
}
