/*
 * Dialog button handler that first dismisses the dialog and then opens the system location-source
 * settings screen from ChargeActivity, so the user can turn on location services.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {

    final ChargeActivity activity;

    LocationSettingsListener(final ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
