/* Stand-in for the Baidu search SDK's PoiInfo (com.baidu.mapapi.search.core): not the real SDK; one place in a search result. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String uid;
	public String address;
	public LatLng location;
}
