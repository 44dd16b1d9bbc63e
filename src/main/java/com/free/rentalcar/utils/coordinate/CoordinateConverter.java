package com.free.rentalcar.utils.coordinate;

/**
 * Baidu's bd09ll coordinates (the map, the location client, the server) to GCJ-02, the type the
 * navigation nodes are given in.
 */
public final class CoordinateConverter {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private CoordinateConverter() {
	}

	/** The bd09ll point (lat, lng) in GCJ-02. */
	public static ConvertedCoordinate toGcj02(double lat, double lng) {
		double x = lng - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new ConvertedCoordinate(z * Math.sin(theta), z * Math.cos(theta));
	}
}
