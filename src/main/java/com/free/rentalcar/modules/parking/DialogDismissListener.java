/*
 * Click handler for the button of the navigation-engine failure alert built by
 * SearchParkingActivity; pressing it only dismisses that dialog.
 */
package com.free.rentalcar.modules.parking;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{

    final SearchParkingActivity activity;

    DialogDismissListener(SearchParkingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
