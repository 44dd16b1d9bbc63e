/*
 * Maps order status strings to the activity's panels: "inactive" to queuingView, "active" to
 * preView, and "charging", "delete", "timeout" and "finish" to the charging, cancel, timeout and
 * complete views.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import java.util.HashMap;

final class StatusViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    StatusViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        this.put("inactive", activity.queuingView);
        this.put("active", activity.preView);
        this.put("charging", activity.chargingView);
        this.put("delete", activity.cancelView);
        this.put("timeout", activity.timeoutView);
        this.put("finish", activity.completeView);
    }
}
