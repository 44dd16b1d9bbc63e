/*
 * Dialog click handler that dismisses the clicked dialog and then finishes the RentCarActivity it
 * was constructed with.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener{

    final RentCarActivity activity;

    CloseActivityListener(RentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
