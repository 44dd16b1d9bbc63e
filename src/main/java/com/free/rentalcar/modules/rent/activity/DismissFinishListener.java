/*
 * Dialog button handler for the billing rules screen. It dismisses the dialog and then finishes
 * BillingRulesActivity, so the user leaves that screen.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
	final BillingRulesActivity activity;

	DismissFinishListener(BillingRulesActivity billingRulesActivity) {
		super();
		this.activity = billingRulesActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
