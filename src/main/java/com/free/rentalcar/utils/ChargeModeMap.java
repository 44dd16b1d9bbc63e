/*
 * Maps the three charge mode keys to their Chinese display labels.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class ChargeModeMap extends HashMap<String, String> {

	ChargeModeMap() {
		super();
		
		this.put("quick", "快速");
		this.put("slow", "慢速");
		this.put("byd", "比亚迪");
	}
	
}
