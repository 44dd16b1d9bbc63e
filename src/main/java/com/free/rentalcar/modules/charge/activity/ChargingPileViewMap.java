/*
 * Maps the keys "quick", "slow" and "byd" to the matching pile views inside the activity's
 * chargingView, so a pile view can be chosen by its type string.
 */
package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

final class ChargingPileViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    ChargingPileViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        // The lookups are scoped to chargingView, which must be set before construction; a missing
        // id is stored as null.
        this.put("quick", activity.chargingView.findViewById(R.id.chargeorder_stationinfo_quick_pile));
        this.put("slow", activity.chargingView.findViewById(R.id.chargeorder_stationinfo_slow_pile));
        this.put("byd", activity.chargingView.findViewById(R.id.chargeorder_stationinfo_byd_pile));
    }
}
