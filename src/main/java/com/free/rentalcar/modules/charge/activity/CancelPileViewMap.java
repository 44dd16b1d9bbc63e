/*
 * Maps the pile-type keys "quick", "slow" and "byd" to the pile views inside the activity's
 * cancelView, so a view can be picked by its type string.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

final class CancelPileViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    CancelPileViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        // The lookup searches only cancelView, and that view must already exist; an id not found
        // there stores null.
        this.put("quick", activity.cancelView.findViewById(R.id.chargeorder_stationinfo_quick_pile));
        this.put("slow", activity.cancelView.findViewById(R.id.chargeorder_stationinfo_slow_pile));
        this.put("byd", activity.cancelView.findViewById(R.id.chargeorder_stationinfo_byd_pile));
    }
}
