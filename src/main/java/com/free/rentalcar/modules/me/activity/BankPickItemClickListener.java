/*
 * Handles a tap in WalletPickActivity's bank card list. Position i indexes bankInfoList directly,
 * so the adapter must list the cards in the same order. The tapped card becomes the selected one,
 * is marked in the adapter and refreshed on screen, and the dialog closes.
 */
package com.free.rentalcar.modules.me.activity;

import android.view.View;
import android.widget.AdapterView;

import com.free.rentalcar.modules.me.entity.BankInfoEntity;

final class BankPickItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		pickActivity.bankInfo = (BankInfoEntity) pickActivity.bankInfoList
				.get(i);
		pickActivity.bankCardAdapter.setSelectedIndex(i);
		pickActivity.refreshBankCard();
		pickActivity.bankCardDialog.dismiss();
	}

	BankPickItemClickListener(WalletPickActivity pickbankcardactivity) {
		pickActivity = pickbankcardactivity;
	}

	final WalletPickActivity pickActivity;
}
