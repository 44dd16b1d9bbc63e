/*
 * Turns a map coordinate into an address with the Baidu map SDK geocoder and hands the result to a
 * callback along with a caller-supplied target. Each request gets its own listener holding its own
 * GeoCoder, so lookups share no state. The geocoder is destroyed when the request is rejected or
 * after a result arrives.
 */
package com.free.rentalcar.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public final class ReverseGeocoder {
	
	/**
	 * Created eagerly; the singleton holds no state of its own, so all per-request data lives in
	 * the listener.
	 */
	private static ReverseGeocoder INSTANCE = new ReverseGeocoder();
	
	private ReverseGeocoder() { }
	
	public static ReverseGeocoder getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns whether the SDK accepted the request. target is not read here; it is only passed
	 * back unchanged so a caller can match a result to its request.
	 */
	public final boolean reverseGeocode(Object target, LatLng latLng, ReverseGeocodeCallback callback) {
		ReverseGeocodeListener listener = new ReverseGeocodeListener(target,latLng,callback);
		return listener.startReverseGeocode();
	}

	public interface ReverseGeocodeCallback {
		void onReverseGeocodeResult(Object target, LatLng latLng, ReverseGeoCodeResult reverseGeoCodeResult);
	}
	
	final class ReverseGeocodeListener implements OnGetGeoCoderResultListener {

		private LatLng latLng;
		private GeoCoder geoCoder = GeoCoder.newInstance();
		private ReverseGeocodeCallback callback;
		private Object target;
		
		public ReverseGeocodeListener(Object target, LatLng latLng, ReverseGeocodeCallback callback) {
			// The listener is registered in the constructor, before startReverseGeocode sends the
			// request, so a result can't arrive unobserved.
			geoCoder.setOnGetGeoCodeResultListener(this);
			this.target = target;
			this.latLng = latLng;
			this.callback = callback;
		}

		public final boolean startReverseGeocode() {
			ReverseGeoCodeOption option = new ReverseGeoCodeOption();
	        boolean accepted = geoCoder.reverseGeoCode(option.location(latLng));
	        // A rejected request releases its GeoCoder at once, since no result callback will
	        // arrive to do it.
	        if (!accepted) {
	        	geoCoder.destroy();
	        }
	        return accepted;
		}
		
		@Override
		public final void onGetGeoCodeResult(GeoCodeResult geoCodeResult) { 
        	if (geoCoder != null) {
        		geoCoder.destroy();
        	}
		}

		@Override
		public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
			// The callback runs first, and the geocoder is destroyed only after it returns.
			this.callback.onReverseGeocodeResult(target, latLng, reverseGeoCodeResult);
			if (geoCoder != null) {
				geoCoder.destroy();
			}
		}
		
	}
}
