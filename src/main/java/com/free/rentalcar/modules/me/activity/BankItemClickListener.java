/*
 * Handles a bank picked in the recharge dialog. It builds a BankPayEntity from the typed amount,
 * the bank's incode and the app name, asks the activity's PayModule for a Yibao pay URL while a
 * loading dialog shows, and then closes the bank dialog.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.AdapterView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.BankPayEntity;
import com.free.rentalcar.modules.me.presenter.PayModule;

/**
 * 充值页面 银行选择框选择事件
 */
final class BankItemClickListener implements AdapterView.OnItemClickListener {

	final RechargeActivity activity;

	BankItemClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showLoading(activity.getString(R.string.loading));
		BankInfoEntity item = (BankInfoEntity) activity.bankSelectAdapter.getItem(position);
		BankPayEntity bankpayInfo = new BankPayEntity();
		bankpayInfo.setAmount(activity.amountInput.getText().toString());
		bankpayInfo.setIncode(item.getIncode());
		bankpayInfo.setProductname(activity.getString(R.string.app_name));
		((PayModule) activity.presenter).requestYibaoPayUrl(bankpayInfo);

		// 关闭选择银行对话框
		if (activity.bankSelectDialog != null && activity.bankSelectDialog.isShowing()) {
			// The dialog may be null or already hidden, so both conditions are checked before it
			// is dismissed.
			activity.bankSelectDialog.dismiss();
		}

	}
}
