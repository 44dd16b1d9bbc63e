/*
 * Answers whether the GPS location provider is enabled. It gets the LocationManager through
 * MainApplication's context, so callers pass no context.
 */
package com.free.rentalcar.utils;

import android.content.Context;
import android.location.LocationManager;

import com.free.rentalcar.modules.main.app.MainApplication;

public final class GpsUtils {
	
	/**
	 * 判断GPS是否开启
	 * @return true 表示开启
	 */
	public static boolean isGpsEnabled() {
		LocationManager lm = (LocationManager) MainApplication.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
}
