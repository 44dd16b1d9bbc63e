/* Stand-in for the Baidu search SDK's RouteLine (com.baidu.mapapi.search.core): not the real SDK; length and time of a planned route. */
package com.baidu.mapapi.search.core;

public class RouteLine {

	private final int distance;
	private final int duration;

	protected RouteLine(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}
}
