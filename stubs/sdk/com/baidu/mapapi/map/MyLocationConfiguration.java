/* Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): not the real SDK; how the map shows the user's position (kept as data). */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}

	/** NORMAL: the map shows the position and does not follow it. */
	public enum LocationMode {
		NORMAL
	}
}
