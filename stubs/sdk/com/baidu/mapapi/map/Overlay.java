/* Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): not the real SDK; something kept on a BaiduMap. */
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;

	Overlay() {
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
		}
	}
}
