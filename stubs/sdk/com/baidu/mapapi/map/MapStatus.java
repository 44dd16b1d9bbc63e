/* Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map): not the real SDK; centre, zoom and visible bounds of the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

	/** Map centre; null in a built status that leaves the centre as it is. */
	public final LatLng target;
	/** Zoom level; NaN in a built status that leaves the zoom as it is. */
	public final float zoom;
	/** The area the map view shows; null in a built status. */
	public final LatLngBounds bound;

	MapStatus(LatLng target, float zoom, LatLngBounds bound) {
		this.target = target;
		this.zoom = zoom;
		this.bound = bound;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = Float.NaN;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, null);
		}
	}
}
