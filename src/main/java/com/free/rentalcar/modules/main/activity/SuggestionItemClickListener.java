/*
 * Returns the tapped suggestion to whatever started PoiSearchActivity: its latitude, longitude and
 * a name built from city and district go into the result intent with RESULT_OK, and the activity
 * finishes.
 */
package com.free.rentalcar.modules.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.sug.SuggestionResult;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
	
	final PoiSearchActivity activity;

	SuggestionItemClickListener(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and row n reads suggestions index n-1, so tapping position 3
		// returns suggestions.get(2).
		if(position > 0){
			SuggestionResult.SuggestionInfo suggestionInfo = activity.suggestions.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("lat", suggestionInfo.pt.latitude);
			intent.putExtra("lng", suggestionInfo.pt.longitude);
			// City and district are joined with no separator.
			intent.putExtra("name", suggestionInfo.city+suggestionInfo.district);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
