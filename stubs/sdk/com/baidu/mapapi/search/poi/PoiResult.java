/* Stand-in for the Baidu search SDK's PoiResult (com.baidu.mapapi.search.poi): not the real SDK; one page of places, or the cities where the keyword has results. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

	List<PoiInfo> pois = new ArrayList<PoiInfo>();
	List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** With AMBIGUOUS_KEYWORD: the other cities where the keyword has results. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
