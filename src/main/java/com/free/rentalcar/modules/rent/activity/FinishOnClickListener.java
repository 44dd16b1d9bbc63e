/*
 * Dialog button listener that dismisses its dialog and then finishes the RentCarActivity it was
 * built with, closing that screen.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final RentCarActivity   activity;

    FinishOnClickListener(RentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
