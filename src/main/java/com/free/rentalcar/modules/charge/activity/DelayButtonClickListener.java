/*
 * Click handler that opens DelayActivity for the current charge order. The extras carry the
 * activity's orderId under "orderid" and its preTimeCount under "timeout".
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.view.View;

final class DelayButtonClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    DelayButtonClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Both values are read when the click happens, so the latest ones are sent.
        Bundle bundle = new Bundle();
        bundle.putString("orderid", activity.orderId);
        bundle.putInt("timeout", activity.preTimeCount);
        activity.openActivityWithExtras(DelayActivity.class, bundle);
    }
}
