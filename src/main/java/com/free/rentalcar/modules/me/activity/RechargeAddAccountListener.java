/*
 * Any button of the no-account dialog opens AddCashAccountActivity with the recharge flag set to
 * true. The activity is started for a result with request code 132, so the recharge activity is
 * called back when it returns.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 未设置提现账号点击添加该记录显示的dialog点击监听
 */
final class RechargeAddAccountListener implements DialogInterface.OnClickListener {
	final RechargeActivity activity;

	RechargeAddAccountListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, AddCashAccountActivity.class);
		intent.putExtra(AddCashAccountActivity.RECHARGE_STATE_KEY, true);
		activity.startActivityForResult(intent, 132);
	}

}
