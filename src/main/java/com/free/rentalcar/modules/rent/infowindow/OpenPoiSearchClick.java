/*
 * Dialog button listener that dismisses the dialog and then opens the POI search screen through
 * the manager's openActivity helper.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.content.DialogInterface;

import com.free.rentalcar.modules.main.activity.PoiSearchActivity;

final class OpenPoiSearchClick implements DialogInterface.OnClickListener {

	final RentMapManager owner;

	OpenPoiSearchClick(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.openActivity(PoiSearchActivity.class);
	}
	
}
