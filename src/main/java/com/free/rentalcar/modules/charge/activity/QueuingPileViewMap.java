/*
 * Maps the keys "quick", "slow" and "byd" to the matching pile views inside the activity's
 * queuingView, so a pile view can be chosen by its type string.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

final class QueuingPileViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    QueuingPileViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        // The lookups are scoped to queuingView, which must be set before construction; a missing
        // id is stored as null.
        this.put("quick", activity.queuingView.findViewById(R.id.chargeorder_stationinfo_quick_pile));
        this.put("slow", activity.queuingView.findViewById(R.id.chargeorder_stationinfo_slow_pile));
        this.put("byd", activity.queuingView.findViewById(R.id.chargeorder_stationinfo_byd_pile));
    }
}
