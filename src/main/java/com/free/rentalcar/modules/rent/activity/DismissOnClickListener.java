/*
 * Dialog button listener that only dismisses its dialog and leaves the RentCarActivity it was
 * built with as it is.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    final RentCarActivity   activity;

    DismissOnClickListener(RentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
