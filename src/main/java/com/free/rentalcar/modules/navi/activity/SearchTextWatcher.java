/*
 * Text watcher for the search field that keeps NaviSearchActivity in one of two modes. An empty
 * field restores the default destination and the navigate label, and any typed text switches to
 * the search label and asks the suggestion service for matches.
 */
package com.free.rentalcar.modules.navi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.free.rentalcar.R;

final class SearchTextWatcher implements TextWatcher {
	final NaviSearchActivity activity;

	SearchTextWatcher(NaviSearchActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		this.activity.searchInput.getHint();
		// Clearing the field rebuilds endLatLng from the default coordinates, which drops any
		// destination chosen from a search.
		if (text.length() <= 0) {
			this.activity.detailLayout.setVisibility(View.GONE);
			this.activity.endLatLng = new LatLng(this.activity.defaultEndLat,
					this.activity.defaultEndLng);
			this.activity.headButton.setText(R.string.navi);
			this.activity.searchTitle = this.activity.endName;
			// The hint is only replaced when a default destination name exists, otherwise the
			// field keeps its current hint.
			if (this.activity.endName != null) {
				this.activity.searchInput
						.setHint(this.activity.searchTitle);
			}
		} else {
			this.activity.headButton.setText(R.string.search);
			this.activity.keyword = text.toString();
			// Each change sends one suggestion request keyed on the whole current text, with an
			// empty city.
			this.activity.suggestionSearch
					.requestSuggestion((new SuggestionSearchOption())
							.keyword(this.activity.keyword).city(""));
		}

	}
}
