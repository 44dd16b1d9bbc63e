/*
 * Turns a reverse-geocode answer for the trip start into a navigation launch. The start point's
 * name comes from the result, while the destination's coordinates and title come from the
 * NaviSearchActivity's current fields. Both points are converted to GCJ-02 and wrapped as route
 * plan nodes, and the activity's launchNavi starts guidance with them.
 */
package com.free.rentalcar.modules.navi.activity;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.free.rentalcar.utils.ReverseGeocoder;
import com.free.rentalcar.utils.coordinate.ConvertedCoordinate;
import com.free.rentalcar.utils.coordinate.CoordinateConverter;

import java.util.List;

final class ReverseGeocodeCallback implements ReverseGeocoder.ReverseGeocodeCallback {
	final NaviSearchActivity activity;

	ReverseGeocodeCallback(NaviSearchActivity activity) {
		this.activity = activity;
	}

	public final void onReverseGeocodeResult(Object tag, LatLng startLatLng,
			ReverseGeoCodeResult result) {
		List<PoiInfo> poiList = result.getPoiList();
		String startName;
		// The first POI's name is preferred; a result with a null or empty POI list falls back to
		// the formatted address.
		if (poiList != null && poiList.size() > 0) {
			startName = poiList.get(0).name;
		} else {
			startName = result.getAddress();
		}

		Log.i(NaviSearchActivity.TAG, "last lat: " + startLatLng.latitude + ", last lng: " + startLatLng.longitude + ", name: " + startName);
		Log.i(NaviSearchActivity.TAG, "curr lat: " + this.activity.endLatLng.latitude + ", curr lng: " + this.activity.endLatLng.longitude + ", name: " + this.activity.searchTitle);
		ConvertedCoordinate startCoordinate = CoordinateConverter.toGcj02(startLatLng.latitude, startLatLng.longitude);
		// BNRoutePlanNode takes longitude before latitude, so the converted pair goes in the
		// reverse order of the toGcj02 arguments.
		BNRoutePlanNode startNode = new BNRoutePlanNode(startCoordinate.getLongitude(), startCoordinate.getLatitude(),
				startName, (String) null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		ConvertedCoordinate endCoordinate = CoordinateConverter.toGcj02(
				this.activity.endLatLng.latitude, this.activity.endLatLng.longitude);
		BNRoutePlanNode endNode = new BNRoutePlanNode(endCoordinate.getLongitude(), endCoordinate.getLatitude(),
				this.activity.searchTitle, (String) null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		this.activity.launchNavi(startNode, endNode);
	}
}
