/*
 * Maps auth type codes 0 and 1 to short Chinese display labels.
 */
package com.free.rentalcar.utils;

import java.util.HashMap;

final class AuthTypeMap extends HashMap<String, String> {

	AuthTypeMap() {
		super();
		this.put("0", "爱车");
		this.put("1", "身份");
	}
	
}
