/* Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): not the real SDK; one position fix. */
package com.baidu.location;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public final class BDLocation {

	private double latitude, longitude;
	private float radius, direction;
	private int locType;
	private String addrStr;
	private List<PoiInfo> poiList;

	public BDLocation() {
	}

	BDLocation(BDLocation other) {
		latitude = other.latitude;
		longitude = other.longitude;
		radius = other.radius;
		direction = other.direction;
		locType = other.locType;
		addrStr = other.addrStr;
		poiList = other.poiList;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	void setRadius(float radius) {
		this.radius = radius;
	}

	public float getDirection() {
		return direction;
	}

	public int getLocType() {
		return locType;
	}

	void setLocType(int locType) {
		this.locType = locType;
	}

	/** The address, when the client was asked for one. */
	public String getAddrStr() {
		return addrStr;
	}

	void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	/** The places nearby, nearest first, when the client was asked for an address. */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	void setPoiList(List<PoiInfo> poiList) {
		this.poiList = poiList;
	}
}
