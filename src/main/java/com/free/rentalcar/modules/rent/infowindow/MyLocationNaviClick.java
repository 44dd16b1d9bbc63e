/*
 * Navigation button listener for the my-location window: it starts navigation from the manager's
 * current location to the point in the button's tag, labelled with extraInfoB.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.free.rentalcar.modules.main.navigation.NaviRouteManager;

import java.util.List;

final class MyLocationNaviClick implements View.OnClickListener {

	final RentMapManager owner;

	MyLocationNaviClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String startAddr = null;
		List<PoiInfo> startPois = owner.currentLocation.getPoiList();
		// The start label is the first POI name of the current location, falling back to its
		// address string when the POI list is null or empty.
		if (startPois != null && startPois.size() > 0) {
			startAddr = startPois.get(0).name;
		} else {
			startAddr = owner.currentLocation.getAddrStr();
		}

		// MyLocationGeoListener sets this tag when it makes the button visible, that is at a
		// distance of 100 m or more.
		LatLng EnECoord = (LatLng) v.getTag();
		
		BDLocation endLoc = new BDLocation();
		endLoc.setLatitude(EnECoord.latitude);
		endLoc.setLongitude(EnECoord.longitude);
		
		NaviRouteManager routeMgr = NaviRouteManager.getInstance();
		routeMgr.startNavigation(
				owner.activity, 
				owner.currentLocation,
				startAddr,
				endLoc,
				owner.extraInfoB);
	}

}
