/*
 * Close handler that returns true, telling SearchView the close is handled, so its default
 * clearing and collapsing doesn't happen.
 */
package com.free.rentalcar.modules.main.activity;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
	
	final PoiSearchActivity activity;

	SearchCloseListener(PoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onClose() {
		return true;
	}
}
