/*
 * Presenter that, on initialize, starts a Baidu LocationClient with GPS on and bd09ll coordinates,
 * and feeds its fixes to a LocationReceiver. detach unregisters that receiver and stops the
 * client, so it relies on initialize having created both. The receiver builds location data and a
 * LatLng from each non-null fix as locals within the call.
 */
package com.free.rentalcar.modules.location.listener;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.base.presenter.BasePresenter;

public final class LocationHelper extends BasePresenter {

	public LocationReceiver locationListener;
	LocationClient locationClient;
	
	@Override
	public void detach() {
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
	}

	@Override
	public void initialize(Context cxt, Bundle extras) {
		
		locationListener = new LocationReceiver();
		/*
		 * 定义LocationClient类
		 */
		locationClient = new LocationClient(cxt.getApplicationContext()); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span asks for repeated fixes, each delivered to locationListener until
		// detach runs.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void restore(Context cxt, Bundle savedInstanceState) {

	}


	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				LatLng latLng = null;
				MyLocationData myLocationData = null;

				MyLocationData.Builder builder = new MyLocationData.Builder();
				builder.accuracy(location.getRadius());
				// The direction is the fixed value 100, not a value taken from the fix.
				builder.direction(100);
				builder.latitude(location.getLatitude());
				builder.longitude(location.getLongitude());
				myLocationData = builder.build();
				latLng = new LatLng(location.getLatitude(), location.getLongitude());
			}

		}

	}


}
