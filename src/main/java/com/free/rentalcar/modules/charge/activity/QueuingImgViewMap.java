/*
 * Maps the keys "quick", "slow" and "byd" to the matching status images inside the activity's
 * queuingView, so an image can be picked by its pile type.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

final class QueuingImgViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    QueuingImgViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        // The ids are searched only within queuingView, which must already be set; an id it lacks
        // is stored as null.
        this.put("quick", activity.queuingView.findViewById(R.id.chargeorder_queuing_quick_img));
        this.put("slow", activity.queuingView.findViewById(R.id.chargeorder_queuing_slow_img));
        this.put("byd", activity.queuingView.findViewById(R.id.chargeorder_queuing_byd_img));
    }
}
