package com.free.rentalcar.modules.charge.activity;

import android.view.View;

import com.free.rentalcar.R;

import java.util.HashMap;

/**
 * Image views in preView for each pile type. preView must already be set, because each lookup runs
 * only once.
 */
final class PreImgViewMap extends HashMap<String, View> {

    final ChargeOrderDetailActivity activity;

    PreImgViewMap(final ChargeOrderDetailActivity activity) {
        super();
        this.activity = activity;

        this.put("quick", activity.preView.findViewById(R.id.chargeorder_pre_quick_img));
        this.put("slow", activity.preView.findViewById(R.id.chargeorder_pre_slow_img));
        this.put("byd", activity.preView.findViewById(R.id.chargeorder_pre_byd_img));
    }
}
