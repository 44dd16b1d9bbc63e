/*
 * Collects the code-to-label maps as shared static fields, each built once when the class loads.
 * The fields are final, but the maps are mutable HashMaps, so a put changes them app-wide.
 */
package com.free.rentalcar.utils;

import java.util.Map;

public final class StatusMaps {
	
	public final static Map<String, String> rentalStatusMap = new RentalStatusMap();
	
	public final static Map<String, String> orderStatusMap = new OrderStatusMap();
	
	public final static Map<String, String> queueStatusMap = new QueueStatusMap();
	
	public final static Map<String, String> chargeModeMap = new ChargeModeMap();
	
	public final static Map<String, String> verifyTypeMap = new VerifyTypeMap();
	
	public final static Map<String, String> authTypeMap = new AuthTypeMap();
}
