/*
 * List item click listener holding a ChargeStationActivity as its owner; a tapped row runs no code
 * in onItemClick.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;
import android.widget.AdapterView;

final class ChargeStationItemClickListener implements AdapterView.OnItemClickListener {

	final ChargeStationActivity owner;

	ChargeStationItemClickListener(ChargeStationActivity chargestationactivity) {
		owner = chargestationactivity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
