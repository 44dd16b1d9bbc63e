/* Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): not the real SDK; the stand-in map shows no base-map POIs, so none is ever handed out. */
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
