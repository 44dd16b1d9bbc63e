/* Stand-in for the Baidu search SDK's DrivingRouteResult (com.baidu.mapapi.search.route): not the real SDK; the routes found for a drive. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

	List<DrivingRouteLine> routeLines;

	/** The routes, or null when none was found. */
	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
