/*
 * Handles a GPS state broadcast by asking LocationManager whether the GPS provider is enabled and
 * logging the answer as a warning. Nothing is stored.
 */
package com.free.rentalcar.modules.gps.receiver;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.free.rentalcar.base.receiver.ReceiverHandler;

/**
 * gps 开关状态广播处理<br/><br/>
 * 该接收器用以记录 gps 的开/关 状态<br/>
 * 
 * @see #handle(Context)
 */
public final class GpsStatusReceiver extends ReceiverHandler {

	private static final String TAG = GpsStatusReceiver.class.getSimpleName();

	@Override
	public boolean handle(Context context) {

		LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		boolean enable = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		Log.w(TAG, "gps status changed enable: " + enable);

		// Returns false whatever the GPS state is.
		return false;
	}

}
