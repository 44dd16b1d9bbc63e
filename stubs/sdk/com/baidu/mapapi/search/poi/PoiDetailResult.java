/* Stand-in for the Baidu search SDK's PoiDetailResult (com.baidu.mapapi.search.poi): not the real SDK; the details of one place. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	String name;
	LatLng location;

	public String getName() {
		return name;
	}

	public LatLng getLocation() {
		return location;
	}
}
