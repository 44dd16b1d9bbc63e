/*
 * Reverse-geocode callback for the user's own location. It fills the two title lines of the view
 * given at construction, stores the place name in the manager's extraInfoB for later navigation,
 * decides whether to offer a navigation button, and then shows the view as the map's info window.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.free.rentalcar.R;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

final class MyLocationGeoListener implements ReverseGeocoder.ReverseGeocodeCallback {

	final RentMapManager owner;
	
	private final View view;
	
	MyLocationGeoListener(RentMapManager owner, View localInfoview) {
		this.owner = owner;
		this.view = localInfoview;
	}
	
	@Override
	public void onReverseGeocodeResult(Object tag, LatLng point, ReverseGeoCodeResult result) {
		
		String title1 = null;
		String title2 = null;
		
		// With at least one POI, the first one's name and address become the titles; otherwise the
		// formatted address and its street are used, and extraInfoB follows title1 in both cases.
		List<PoiInfo> pois = result.getPoiList();
		// 就近poi
		if (pois != null && pois.size() > 0) {
			PoiInfo info = pois.get(0);
			owner.extraInfoB = info.name;
			title1 = info.name;
			title2 = info.address;
		} else { // 普通地址
			owner.extraInfoB = result.getAddress();
			title1 = result.getAddress();
			title2 = result.getAddressDetail().street;
		}
		
		// Title1
		TextView locationText1 = (TextView) view.findViewById(R.id.infowin_renttab_myloc_title1);
		locationText1.setText(title1);
		
		// Title2
		TextView locationText2 = (TextView) view.findViewById(R.id.infowin_renttab_myloc_title2);
		locationText2.setText(title2);
		
		// DistanceUtil gives metres between the user's location and the geocoded point; 60 m hides
		// the navigation button, while 350 m shows it and stores the point in its tag, which
		// MyLocationNaviClick reads as the destination.
		LatLng cenPt = new LatLng(owner.currentLocation.getLatitude(), owner.currentLocation.getLongitude());
		LatLng enPt = point;
		double drivDist = DistanceUtil.getDistance(cenPt, enPt);
		
		View naviBtn = view.findViewById(R.id.infowin_renttab_myloc_navi_btn);
		
		if (drivDist < 100) {
			naviBtn.setVisibility(View.GONE);
		} else {
			naviBtn.setTag(enPt);
			naviBtn.setVisibility(View.VISIBLE);
		}
		
		// The window is anchored at the geocoded point with a vertical offset of -47 pixels and is
		// also kept in the manager's infoWindow field.
		owner.infoWindow = new InfoWindow(view, point, -47);
		owner.baiduMap.showInfoWindow(owner.infoWindow);
	}

}
