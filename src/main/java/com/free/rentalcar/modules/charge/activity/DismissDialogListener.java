/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored
 * ChargeActivity reference is not used by onClick.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChargeActivity activity;

    DismissDialogListener(final ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
