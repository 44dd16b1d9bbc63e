/*
 * Pay click handler that forwards the clicked view's tag, cast to String, to
 * ChargeOrderDetailActivity.startAuth; any other tag type throws ClassCastException.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

final class OrderPayClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    OrderPayClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ChargeOrderDetailActivity.startAuth(activity, (String) view.getTag());
    }
}
