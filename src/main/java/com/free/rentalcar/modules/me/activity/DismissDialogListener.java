/*
 * Dialog click listener for WalletActivity that dismisses the dialog, whichever button was
 * pressed.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements
        android.content.DialogInterface.OnClickListener {

    DismissDialogListener(WalletActivity walletpaybagactivity) {
        walletActivity = walletpaybagactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    final WalletActivity walletActivity;
}
