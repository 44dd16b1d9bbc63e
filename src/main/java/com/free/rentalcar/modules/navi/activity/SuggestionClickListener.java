/*
 * Item click handler that copies the tapped suggestion's keyword and city into NaviSearchActivity
 * and runs its POI search.
 */
package com.free.rentalcar.modules.navi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.sug.SuggestionResult;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
	final NaviSearchActivity activity;

	SuggestionClickListener(NaviSearchActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header, suggestions start at 1
		if (position > 0) {
			// Tapping item 3, for example, reads suggestions index 2; a null key or city becomes
			// an empty string, so keyword and city are not left null on this path.
			SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) this.activity.suggestions
					.get(position - 1);
			this.activity.keyword = info.key == null ? "" : info.key;
			this.activity.searchInput.setText(this.activity.keyword);
			this.activity.city = info.city == null ? "" : info.city;
			this.activity.searchPoi();
		}

	}
}
