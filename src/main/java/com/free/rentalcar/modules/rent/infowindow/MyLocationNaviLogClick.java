/*
 * Navigation button listener that also logs both endpoints; it navigates from the current location
 * to the point tagged by NearbyCarGeoListener and labels the destination with extraInfoA, the
 * place name that listener stored.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.free.rentalcar.modules.main.navigation.NaviRouteManager;

import java.util.List;

final class MyLocationNaviLogClick implements View.OnClickListener {

	final RentMapManager owner;

	MyLocationNaviLogClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String startAddr = null;
		List<PoiInfo> startPois = owner.currentLocation.getPoiList();
		if (startPois != null && startPois.size() > 0) {
			startAddr = startPois.get(0).name;
		} else {
			startAddr = owner.currentLocation.getAddrStr();
		}

		// NearbyCarGeoListener sets this tag when it shows the button, which happens only at a
		// distance of 100 m or more.
		LatLng enPt = (LatLng) v.getTag();
		Log.i(RentMapManager.TAG,
				"my lat: " + owner.currentLocation.getLatitude() + ", my lng: "
						+ owner.currentLocation.getLongitude());
		Log.i(RentMapManager.TAG, "3en lat: " + enPt.latitude + ", en lng: "
				+ enPt.longitude);
		// The end point is copied into a fresh BDLocation because startNavigation takes a location
		// for each end.
		BDLocation endLoc = new BDLocation();
		endLoc.setLatitude(enPt.latitude);
		endLoc.setLongitude(enPt.longitude);

		NaviRouteManager routeMgr = NaviRouteManager.getInstance();
		routeMgr.startNavigation(owner.activity, owner.currentLocation,
				startAddr, endLoc, owner.extraInfoA);
	}

}
