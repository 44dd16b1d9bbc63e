/*
 * Dialog click handler that takes the user from RentCarActivity to ModifyActivity, and closes the
 * rent screen behind it.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.free.rentalcar.modules.me.activity.ModifyActivity;

final class OpenModifyListener implements DialogInterface.OnClickListener {

    final RentCarActivity activity;

    OpenModifyListener(RentCarActivity activity) {
        this.activity = activity;
    }

    // 打开驾驶证号修改页
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ModifyActivity.class);
        // The "key" extra is set to "drive_cardid". The rent activity is finished after the start
        // call, so pressing back in ModifyActivity does not return to it.
        intent.putExtra("key", "drive_cardid");
        activity.startActivity(intent);
        activity.finish();
    }

}
