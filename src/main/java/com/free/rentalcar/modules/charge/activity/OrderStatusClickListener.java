/*
 * Status click handler that reads the clicked view's tag as a String and hands it with the
 * activity to ChargeOrderDetailActivity.startAuth; a non-String tag fails the cast.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

final class OrderStatusClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    OrderStatusClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ChargeOrderDetailActivity.startAuth(activity, (String) view.getTag());
    }
}
