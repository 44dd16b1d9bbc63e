package com.free.rentalcar.modules.rent.infowindow;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.modules.rent.presenter.CarRentRequest;
import com.free.rentalcar.utils.ReverseGeocoder;

/**
 * The city of the first location fix, sent to the server's city check (answered in onCheckCity).
 * A fix the geocoder can't name sends no check.
 */
final class CheckCityGeoListener implements ReverseGeocoder.ReverseGeocodeCallback {

	final RentMapManager owner;

	CheckCityGeoListener(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReverseGeocodeResult(Object tag, LatLng point, ReverseGeoCodeResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		((CarRentRequest) (owner.module)).checkCity(result.getAddressDetail().city, String.valueOf(result.getCityCode()));
	}

}
