/* Stand-in for the Baidu search SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode): not the real SDK; the address and city code at a point and the places nearby. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

	String address;
	int cityCode;
	AddressComponent addressDetail = new AddressComponent();
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	public String getAddress() {
		return address;
	}

	/** Baidu's code of the point's city. */
	public int getCityCode() {
		return cityCode;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/** The places nearby, nearest first. */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
	}
}
