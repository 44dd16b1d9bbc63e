/* Stand-in for the Baidu map SDK's Projection (com.baidu.mapapi.map): not the real SDK; an equirectangular projection around the map centre, used alike for drawing and for taps. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final LatLng centre;
	private final double pxPerDegree;
	private final double cosLat;
	private final int width, height;

	Projection(LatLng centre, float zoom, int width, int height, float density) {
		this.centre = centre;
		this.pxPerDegree = pixelsPerDegree(zoom, density);
		this.cosLat = Math.cos(Math.toRadians(centre.latitude));
		this.width = width;
		this.height = height;
	}

	/** 256 pixels (dp) span the whole world's longitude at zoom 0, doubling with each level. */
	static double pixelsPerDegree(float zoom, float density) {
		return 256 * Math.pow(2, zoom) / 360 * density;
	}

	/** Where the point lies in the map view, in view pixels. */
	public Point toScreenLocation(LatLng point) {
		double x = width / 2.0 + (point.longitude - centre.longitude) * cosLat * pxPerDegree;
		double y = height / 2.0 - (point.latitude - centre.latitude) * pxPerDegree;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	LatLng at(double x, double y) {
		return new LatLng(centre.latitude - (y - height / 2.0) / pxPerDegree,
				centre.longitude + (x - width / 2.0) / (cosLat * pxPerDegree));
	}

	/** Metres covered by one pixel. */
	double metresPerPixel() {
		return 111320 / pxPerDegree;
	}
}
