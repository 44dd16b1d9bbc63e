package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

/**
 * Pile views inside preView, keyed "quick", "slow" and "byd". preView must already be set, because
 * each lookup runs once, here.
 */
final class PrePileViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    PrePileViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        this.put("quick", activity.preView.findViewById(R.id.chargeorder_stationinfo_quick_pile));
        this.put("slow", activity.preView.findViewById(R.id.chargeorder_stationinfo_slow_pile));
        this.put("byd", activity.preView.findViewById(R.id.chargeorder_stationinfo_byd_pile));
    }
}
