package com.free.rentalcar.modules.charge.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.free.rentalcar.R;

/**
 * The call button of each status panel: dials the hotline shown beside it, in the same call block.
 */
final class HotlineCallClickListener implements View.OnClickListener {

    final ChargeOrderDetailActivity activity;

    HotlineCallClickListener(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        TextView hotline = (TextView) ((View) view.getParent()).findViewById(R.id.chargeorder_call_hotline);
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline.getText())));
    }
}
