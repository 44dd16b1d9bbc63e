/*
 * An immutable latitude and longitude pair, fixed at construction and only read back through the
 * two getters.
 */
package com.free.rentalcar.utils.coordinate;

/**
 * A point given by CoordinateConverter.
 */
public final class ConvertedCoordinate {
	private final double latitude;
	private final double longitude;

	public ConvertedCoordinate(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
