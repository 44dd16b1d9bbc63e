/* Stand-in for the Baidu search SDK's DrivingRouteLine (com.baidu.mapapi.search.route): not the real SDK; a planned drive. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(int distance, int duration) {
		super(distance, duration);
	}
}
