package com.free.rentalcar.utils;

import com.free.rentalcar.modules.gps.receiver.GpsStatusReceiver;

/**
 * The handlers of a location-providers change, as MainStaticLocChangedReceiver hands it on.
 */
public final class LocChangedTargets {
	private static final Class<?>[] targets = { GpsStatusReceiver.class };

	public static Class<?>[] getTargetClasses() {
		return targets;
	}
}
