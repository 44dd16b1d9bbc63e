/* Stand-in for the Baidu search SDK's SuggestionSearch (com.baidu.mapapi.search.sug): not the real SDK; suggests places from the stand-in place list, answering on the main looper. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	private OnGetSuggestionResultListener listener;
	private boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** Places whose name or address holds the keyword, those in the given city first. */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		final String keyword = option.keyword;
		final String city = option.city;
		if (keyword == null || keyword.length() == 0) {
			return false;
		}
		Places.deliver(new Runnable() {
			@Override
			public void run() {
				if (destroyed || listener == null) {
					return;
				}
				List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<SuggestionResult.SuggestionInfo>();
				List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<SuggestionResult.SuggestionInfo>();
				for (Places.Place place : Places.all()) {
					if (place.matches(keyword)) {
						SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
						info.key = place.name;
						info.city = place.city;
						info.district = place.district;
						info.pt = place.location;
						(place.inCity(city) ? inCity : elsewhere).add(info);
					}
				}
				inCity.addAll(elsewhere);
				SuggestionResult result = new SuggestionResult();
				if (inCity.isEmpty()) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					result.suggestions = inCity;
				}
				listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
