/* Stand-in for the Baidu map SDK's Polyline (com.baidu.mapapi.map): not the real SDK; only the type that OnPolylineClickListener names (the app draws no lines). */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

	private Polyline() {
	}
}
