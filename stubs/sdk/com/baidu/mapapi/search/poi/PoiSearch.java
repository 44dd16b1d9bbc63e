/* Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi): not the real SDK; searches the stand-in place list, answering on the main looper. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {

	private static final int PAGE_CAPACITY = 10;

	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Places in the city whose name or address holds the keyword, ten a page. When the city has none
	 * but other cities do, the result is AMBIGUOUS_KEYWORD with those cities.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		final String keyword = option.keyword == null ? "" : option.keyword;
		final String city = option.city;
		final int page = option.pageNum;
		Places.deliver(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				List<Places.Place> found = new ArrayList<Places.Place>();
				Set<String> otherCities = new LinkedHashSet<String>();
				for (Places.Place place : Places.all()) {
					if (place.matches(keyword)) {
						if (place.inCity(city)) {
							found.add(place);
						} else {
							otherCities.add(place.city);
						}
					}
				}
				PoiResult result = new PoiResult();
				int from = page * PAGE_CAPACITY;
				if (found.isEmpty() && !otherCities.isEmpty()) {
					result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
					for (String name : otherCities) {
						CityInfo info = new CityInfo();
						info.city = name;
						result.suggestCities.add(info);
					}
				} else if (page < 0 || from >= found.size()) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					for (Places.Place place : found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY))) {
						result.pois.add(place.toPoiInfo());
					}
				}
				listener.onGetPoiResult(result);
			}
		});
		return true;
	}

	/** The place with the given uid. */
	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final String uid = option.uid;
		Places.deliver(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				PoiDetailResult result = new PoiDetailResult();
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				for (Places.Place place : Places.all()) {
					if (place.uid.equals(uid)) {
						result.error = SearchResult.ERRORNO.NO_ERROR;
						result.name = place.name;
						result.location = place.location;
					}
				}
				listener.onGetPoiDetailResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
