/*
 * Maps verification type codes 0 and 1 to Chinese display labels.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class VerifyTypeMap extends HashMap<String, String> {

	VerifyTypeMap() {
		super();
		this.put("0", "爱车认证");
		this.put("1", "身份认证");
	}
	
}
