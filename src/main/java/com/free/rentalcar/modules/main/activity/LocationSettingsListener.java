package com.free.rentalcar.modules.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Sends the user to the system location settings; the dialog closes first and HomeActivity stays
 * open.
 */
final class LocationSettingsListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;

	LocationSettingsListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 转到手机设置界面，用户设置GPS
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    	activity.startActivity(intent);
	}
}
