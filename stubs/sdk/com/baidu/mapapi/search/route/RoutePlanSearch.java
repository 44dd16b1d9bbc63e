/* Stand-in for the Baidu search SDK's RoutePlanSearch (com.baidu.mapapi.search.route): not the real SDK; plans a drive from the straight-line distance, answering on the main looper. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {

	/** Roads run this much longer than the straight line. */
	private static final double ROAD_FACTOR = 1.3;
	/** Average city driving speed, metres per second (30 km/h). */
	private static final double SPEED = 30 / 3.6;

	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** One route: 1.3 times the straight-line distance, driven at 30 km/h. */
	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		Places.deliver(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				DrivingRouteResult result = new DrivingRouteResult();
				if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					double metres = DistanceUtil.getDistance(option.from.location, option.to.location) * ROAD_FACTOR;
					result.routeLines = Collections.singletonList(
							new DrivingRouteLine((int) Math.round(metres), (int) Math.round(metres / SPEED)));
				}
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
