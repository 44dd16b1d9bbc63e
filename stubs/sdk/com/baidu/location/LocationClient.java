/* Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): not the real SDK; reports the position that the system property rentalcar.location gives ("lat,lng", bd09ll; default 39.9151,116.4039) on the main looper. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

	private static final String DEFAULT_LOCATION = "39.9151,116.4039";
	private static final int NETWORK_FIX = 161;
	private static final int NO_FIX = 62;
	private static final float NETWORK_RADIUS = 40;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable once = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Reports a fix now, then one every scan span until stop. */
	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one more fix; returns 0, or 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(once);
		return 0;
	}

	private void report() {
		if (!started) {
			return;
		}
		BDLocation location = currentFix(option);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	/** The fix at this moment: the property is read anew each time; a value that is no "lat,lng" gives no fix (locType 62). */
	static BDLocation currentFix(LocationClientOption option) {
		BDLocation location = new BDLocation();
		String value = System.getProperty("rentalcar.location", "").trim();
		String[] parts = (value.length() == 0 ? DEFAULT_LOCATION : value).split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			location.setLatitude(Double.MIN_VALUE);
			location.setLongitude(Double.MIN_VALUE);
			location.setLocType(NO_FIX);
			return location;
		}
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setRadius(NETWORK_RADIUS);
		location.setLocType(NETWORK_FIX);
		if (option.needAddress) {
			LatLng point = new LatLng(lat, lng);
			Places.Place nearest = Places.nearest(point);
			location.setAddrStr(nearest == null ? null : nearest.fullAddress());
			location.setPoiList(Places.nearby(point));
		}
		if ("gcj02".equalsIgnoreCase(option.coorType)) {
			location = getBDLocationInCoorType(location, "bd09ll2gcj");
		}
		return location;
	}

	/** Converts a fix between coordinate systems; "bd09ll2gcj" turns BD-09 into GCJ-02, other types copy it as it is. */
	public static BDLocation getBDLocationInCoorType(BDLocation from, String type) {
		BDLocation to = new BDLocation(from);
		if ("bd09ll2gcj".equals(type)) {
			double x = from.getLongitude() - 0.0065, y = from.getLatitude() - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
			to.setLongitude(z * Math.cos(theta));
			to.setLatitude(z * Math.sin(theta));
		}
		return to;
	}
}
