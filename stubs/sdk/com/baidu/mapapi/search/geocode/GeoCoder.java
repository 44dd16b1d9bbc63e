/* Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode): not the real SDK; reverse geocodes against the stand-in place list, answering on the main looper. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Describes the point by the nearest place (within 50 km) and lists the places around it. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		if (point == null) {
			return false;
		}
		Places.deliver(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				Places.Place nearest = Places.nearest(point);
				if (nearest == null) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					result.address = nearest.fullAddress();
					result.addressDetail.city = nearest.city;
					result.cityCode = nearest.cityCode;
					result.addressDetail.district = nearest.district;
					result.addressDetail.street = nearest.address;
					result.poiList = Places.nearby(point);
				}
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** No result is delivered after this. */
	public void destroy() {
		destroyed = true;
	}
}
