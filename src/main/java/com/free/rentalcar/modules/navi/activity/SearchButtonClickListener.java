/*
 * Click handler that forwards every tap on its view to the activity's naviToLocation and keeps no
 * state of its own.
 */
package com.free.rentalcar.modules.navi.activity;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	final NaviSearchActivity activity;

	SearchButtonClickListener(NaviSearchActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.naviToLocation();
	}
}
