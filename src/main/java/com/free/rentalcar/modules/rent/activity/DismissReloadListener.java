/*
 * Dialog button handler for the billing rules screen. It dismisses the dialog and then calls
 * requestBillingRules again to reload the rules.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.DialogInterface;

final class DismissReloadListener implements DialogInterface.OnClickListener {
	final BillingRulesActivity activity;

	DismissReloadListener(BillingRulesActivity billingRulesActivity) {
		super();
		this.activity = billingRulesActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestBillingRules();
	}
}
