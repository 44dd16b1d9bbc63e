/* Stand-in for the Baidu search SDK's SuggestionResult (com.baidu.mapapi.search.sug): not the real SDK; places whose name or address holds the typed text. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	List<SuggestionInfo> suggestions;

	/** The suggestions, or null when nothing matched. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}
}
