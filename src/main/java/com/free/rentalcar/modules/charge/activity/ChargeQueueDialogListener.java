package com.free.rentalcar.modules.charge.activity;

import android.content.DialogInterface;

import com.free.rentalcar.modules.charge.entity.ChargeCarsEntity;

final class ChargeQueueDialogListener implements DialogInterface.OnClickListener {
	final ChargeQueueActivity owner;

	ChargeQueueDialogListener(ChargeQueueActivity chargequeueactivity) {
		owner = chargequeueactivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is stored in every case. A null cars list, or an index at or past its end,
		// selects the extra "其他" entry.
		owner.selectedCarIndex = which;
		if (owner.cars == null || which >= owner.cars.size()) {
			owner.selectCarIdText.setText("其他");
			return;
		} else {
			owner.selectCarIdText.setText(((ChargeCarsEntity) owner.cars.get(which)).getCar_plate());
			return;
		}
	}
}
