/*
 * Turns search box typing into suggestion requests. Each non-empty text change sends the text as
 * keyword, with the activity's city, to the suggestion service, whose reply arrives later in
 * PoiSearchActivity.onGetSuggestionResult.
 */
package com.free.rentalcar.modules.main.activity;

import android.support.v7.widget.SearchView;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
	
	final PoiSearchActivity activity;

	SearchQueryListener(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		if(newText != null && newText.length() != 0){
			/**
			 * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
			 */
			activity.suggestionSearch
					.requestSuggestion((new SuggestionSearchOption())
							.keyword(newText).city(activity.city));
			return true;
		}
		// Null or empty text sends nothing and returns false, leaving SearchView's default
		// handling.
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Submitting starts no search of its own; it only hides the keyboard and returns true to
		// mark the event handled.
		activity.hideSoftInput();
		return true;
	}
}
