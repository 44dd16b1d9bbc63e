/*
 * Forwards a click on a row's delete label to the adapter's listener, passing the row position
 * captured when the row was bound; does nothing when no listener is set.
 */
package com.free.rentalcar.modules.me.adapter;

import android.view.View;

final class BankCardClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;
    private final int position;

    BankCardClickListener(BankCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onDeleteClick(this.position);
        }
    }
}
