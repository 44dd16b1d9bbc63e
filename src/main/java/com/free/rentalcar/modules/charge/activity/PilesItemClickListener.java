/*
 * Item-click listener bound to a PilesListActivity, which it keeps in a field; onItemClick takes
 * no action on a tap.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;
import android.widget.AdapterView;

final class PilesItemClickListener implements AdapterView.OnItemClickListener {
	final PilesListActivity activity;

	PilesItemClickListener (PilesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
