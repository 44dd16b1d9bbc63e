/* Part of the stand-in for the Baidu search SDK (com.baidu.mapapi.search): not in the real SDK; the place list (places.json beside it) that the searches, reverse geocoding and location addresses answer from. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

	/** Places within this many metres count as nearby. */
	private static final double NEARBY_METRES = 3000;
	/** No place further than this is taken to describe a point. */
	private static final double FAR_METRES = 50000;
	private static final int NEARBY_COUNT = 10;

	private static List<Place> places;

	private Places() {
	}

	public static final class Place {
		public final String name, address, city, district, uid;
		/** Baidu's city code, e.g. 131 for 北京市. */
		public final int cityCode;
		public final LatLng location;

		Place(JSONObject json) {
			name = json.getString("name");
			address = json.getString("address");
			city = json.getString("city");
			cityCode = json.getIntValue("city_code");
			district = json.getString("district");
			uid = json.getString("uid");
			location = new LatLng(json.getDoubleValue("lat"), json.getDoubleValue("lng"));
		}

		/** City, district and street address, as an address line reads. */
		public String fullAddress() {
			return city + district + address;
		}

		public PoiInfo toPoiInfo() {
			PoiInfo info = new PoiInfo();
			info.name = name;
			info.uid = uid;
			info.address = address;
			info.location = location;
			return info;
		}

		/** Whether the keyword is part of the name or the address. */
		public boolean matches(String keyword) {
			return name.contains(keyword) || address.contains(keyword);
		}

		/** An empty city means any; "北京" and "北京市" name the same city. */
		public boolean inCity(String wanted) {
			return wanted == null || wanted.length() == 0 || city.startsWith(wanted) || wanted.startsWith(city);
		}
	}

	public static synchronized List<Place> all() {
		if (places == null) {
			InputStream in = Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.json");
			if (in == null) {
				throw new IllegalStateException("places.json is missing from the class path");
			}
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				JSONArray array = JSON.parseArray(new String(bytes.toByteArray(), "UTF-8"));
				List<Place> loaded = new ArrayList<Place>();
				for (int i = 0; i < array.size(); i++) {
					loaded.add(new Place(array.getJSONObject(i)));
				}
				places = Collections.unmodifiableList(loaded);
			} catch (IOException e) {
				throw new IllegalStateException("places.json cannot be read", e);
			}
		}
		return places;
	}

	/** All places ordered by distance from the point, nearest first. */
	public static List<Place> byDistance(final LatLng from) {
		List<Place> sorted = new ArrayList<Place>(all());
		Collections.sort(sorted, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(DistanceUtil.getDistance(from, a.location), DistanceUtil.getDistance(from, b.location));
			}
		});
		return sorted;
	}

	/** The nearest place, or null when none lies within 50 km. */
	public static Place nearest(LatLng from) {
		List<Place> sorted = byDistance(from);
		if (sorted.isEmpty() || DistanceUtil.getDistance(from, sorted.get(0).location) > FAR_METRES) {
			return null;
		}
		return sorted.get(0);
	}

	/** Up to ten places within 3 km, nearest first. */
	public static List<PoiInfo> nearby(LatLng from) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Place place : byDistance(from)) {
			if (found.size() == NEARBY_COUNT || DistanceUtil.getDistance(from, place.location) > NEARBY_METRES) {
				break;
			}
			found.add(place.toPoiInfo());
		}
		return found;
	}

	/** Hands a result to the app later on the main thread, as the real searches answer asynchronously. */
	public static void deliver(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}
}
