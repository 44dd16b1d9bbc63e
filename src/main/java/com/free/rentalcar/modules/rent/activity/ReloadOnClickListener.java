/*
 * Dialog button listener that dismisses its dialog, then passes the RentCarActivity it was built
 * with to the static RentCarActivity.submitChangeCar.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class ReloadOnClickListener implements DialogInterface.OnClickListener {

    final RentCarActivity   activity;

    ReloadOnClickListener(RentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RentCarActivity.submitChangeCar(activity);
    }
}
