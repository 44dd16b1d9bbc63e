/*
 * Cancel click handler that sends the clicked view's String tag to
 * ChargeOrderDetailActivity.startAuth. The tag must be a String or null, or the cast fails.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

final class OrderCancelClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    OrderCancelClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ChargeOrderDetailActivity.startAuth(activity, (String) view.getTag());
    }
}
