/* Stand-in for the Baidu search SDK's PoiDetailSearchOption (com.baidu.mapapi.search.poi): not the real SDK; names the place to detail. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
