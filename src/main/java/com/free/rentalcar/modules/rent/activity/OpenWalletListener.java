/*
 * Dialog click handler that dismisses the clicked dialog and opens WalletActivity on top of
 * RentCarActivity.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.free.rentalcar.modules.me.activity.WalletActivity;

final class OpenWalletListener implements DialogInterface.OnClickListener {

    final RentCarActivity activity;

    OpenWalletListener(RentCarActivity activity) {
        this.activity = activity;
    }

    // 打开钱包
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, WalletActivity.class);
        // Unlike the other rent dialog handlers, this one does not finish the activity, so back
        // returns to the rent screen.
        activity.startActivity(intent);
    }

}
