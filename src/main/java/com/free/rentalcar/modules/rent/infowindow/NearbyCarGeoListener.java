/*
 * Reverse-geocode callback for a nearby car's info window. It fills the manager's shared info
 * window view with place titles, records the place name in extraInfoA, moves the car marker,
 * decides whether to offer navigation, and shows the window. Two points are in play: the field
 * from construction moves the marker, while the callback's point argument drives the distance
 * check and the window anchor.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.rent.entity.InfoWindowEntity;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

final class NearbyCarGeoListener implements ReverseGeocoder.ReverseGeocodeCallback {
	
	final RentMapManager owner;
	
	/**
	 * Target position for the car marker; when null the marker and entity keep their current
	 * position.
	 */
	private final LatLng point;
	private final InfoWindowEntity infoEntity;
	
	NearbyCarGeoListener(RentMapManager owner, LatLng point, InfoWindowEntity infoEntity) {
		this.owner = owner;
		this.point = point;
		this.infoEntity = infoEntity;
	}
	
	@Override
	public void onReverseGeocodeResult(Object tag, LatLng point, ReverseGeoCodeResult result) {
		String title1 = null;
		String title2 = null;
		
		TextView tv1 = (TextView) 
				(owner.infoWindowView.findViewById(R.id.infowin_renttab_myloc_title1));
		TextView tv2 = (TextView) 
				(owner.infoWindowView.findViewById(R.id.infowin_renttab_myloc_title2));
		
		// The first POI wins over the formatted address, and title1 is also kept in extraInfoA for
		// MyLocationNaviLogClick.
		List<PoiInfo> pois = result.getPoiList();
		if (pois != null && pois.size() > 0) {
			PoiInfo desPoi = pois.get(0);
			owner.extraInfoA = desPoi.name;
			title1 = desPoi.name;
			title2 = desPoi.address;
			tv1.setText(title1);
			tv2.setText(title2);
		} else {
			owner.extraInfoA = result.getAddress();
			title1 = result.getAddress();
			title2 = result.getAddressDetail().street;
			tv1.setText(title1);
			tv2.setText(title2);
		}
		
		Log.i(RentMapManager.TAG, "title1: " + tv1.getText().toString() 
				+ ", title2: " + tv2.getText().toString());
		
		// move the marker to the position given at construction
		if (this.point != null && !owner.activity.isFinishing()) {
			// The entity is updated along with the marker so its stored position matches what is
			// drawn.
			infoEntity.setLatLng(this.point);
			infoEntity.getMarker().setPosition(this.point);
		}

		// Distance in metres from the user to the geocoded point; 40 m hides the navigation
		// button, 500 m shows it with that point as its tag.
		LatLng cenPt = new LatLng(owner.currentLocation.getLatitude(), 
				owner.currentLocation.getLongitude());
		LatLng enPt = point;
		double drivDist = DistanceUtil.getDistance(cenPt, enPt);
		Log.i(RentMapManager.TAG, "draving distance: " + drivDist);
	
		View naviBtn = owner.infoWindowView.findViewById(R.id.infowin_renttab_myloc_navi_btn);
		if (drivDist < 100) {
			naviBtn.setVisibility(View.GONE);
		} else {
			naviBtn.setVisibility(View.VISIBLE);
			Log.i(RentMapManager.TAG, "2en lat: " + enPt.latitude + 
					", en lng: " + enPt.longitude);
			naviBtn.setTag(enPt);
		}
		
		// show window
		owner.infoWindow = new InfoWindow(owner.infoWindowView, point, -27);
		// The window, offset -27 pixels, is built in any case but only shown while the activity is
		// not finishing, the same guard used for the marker move.
		if (!owner.activity.isFinishing()) {
			owner.baiduMap.showInfoWindow(owner.infoWindow);
		}
	}
	
}
