/*
 * Maps the keys "quick", "slow" and "byd" to ChargeQueueActivity's quickText, slowText and bydText
 * fields, using the values those fields hold at construction time.
 */
package com.free.rentalcar.modules.charge.activity;

import android.widget.TextView;

import java.util.HashMap;

final class QueueTextViewMap extends HashMap<String, TextView> {

    final ChargeQueueActivity activity;

    QueueTextViewMap(final ChargeQueueActivity activity) {
        super();
        this.activity = activity;

        this.put("quick", activity.quickText);
        this.put("slow", activity.slowText);
        this.put("byd", activity.bydText);
    }
}
