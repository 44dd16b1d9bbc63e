/*
 * Relays a check change on a car row's checkbox to the adapter's listener, taking the car from the
 * checkbox tag that bindData set; the adapter's listener must not be null.
 */
package com.free.rentalcar.modules.me.adapter;

import android.widget.CompoundButton;

import com.free.rentalcar.modules.me.entity.MyBindCarEntity;

final class CarCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyBindCarsAdapter adapter;

    CarCheckChangeListener(MyBindCarsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onCheckChanged((MyBindCarEntity) buttonView.getTag(), isChecked);
    }
}
