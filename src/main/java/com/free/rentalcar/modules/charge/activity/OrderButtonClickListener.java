/*
 * Click handler that passes the clicked view's tag, cast to String, together with the activity to
 * ChargeOrderDetailActivity.startAuth; a non-String tag throws ClassCastException.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

final class OrderButtonClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    OrderButtonClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        ChargeOrderDetailActivity.startAuth(activity, (String) view.getTag());
    }
}
