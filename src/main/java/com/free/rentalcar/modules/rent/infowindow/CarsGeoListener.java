/*
 * Reverse-geocode callback for one car in a multi-car info window. It resolves an address, writes
 * it onto the car entity and that car's row view, appends the row to the shared list, and shows
 * the shared window once enough rows are in. Several instances fill one list and count through the
 * manager's markerCount, so a batch that starts with that counter above zero would show the window
 * early.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;
import java.util.Map;

final class CarsGeoListener implements ReverseGeocoder.ReverseGeocodeCallback {

	final RentMapManager owner;
	
	private final CarEntity carEntity;
	private final Map<String, View> markers;
	private final LinearLayout cars;
	private final int needAddCount;
	private final View carsInfoView;
	
	CarsGeoListener(RentMapManager owner, CarEntity carEntity, 
					Map<String, View> markers, LinearLayout cars, int needAddCount, 
					View carsInfowin) {
		this.owner = owner;
		this.carEntity = carEntity;
		this.markers = markers;
		this.cars = cars;
		this.needAddCount = needAddCount;
		this.carsInfoView = carsInfowin;
	}
	
	@Override
	public void onReverseGeocodeResult(Object tag, LatLng point, ReverseGeoCodeResult result) {
		List<PoiInfo> pois = result.getPoiList();
		// The first nearby POI's address is preferred; with a null or empty POI list the
		// geocoder's formatted address is used instead.
		if (pois != null && pois.size() > 0) {
			PoiInfo info = pois.get(0);
			owner.pendingInfo = info.address;
		} else {
			owner.pendingInfo = result.getAddress();
		}
		
		carEntity.setParking_address(owner.pendingInfo);
		
		// The callback tag is the key this car's row view was stored under, so each result updates
		// its own row.
		View mark = markers.get(tag);
		TextView addr = (TextView) mark.findViewById(R.id.cars_infowindow_item_loc);
		addr.setText(owner.pendingInfo);
		
		cars.addView(mark);
		owner.markerCount++;
		
		// show window once every car item has been added
		if (owner.markerCount >= needAddCount) {
			owner.infoWindow = new InfoWindow(carsInfoView, point, -47);
			owner.baiduMap.showInfoWindow(owner.infoWindow);
		}
	}

}
