/*
 * Runs the wallet screen. initListeners asks TradePasswordModule for wallet info, and
 * onWalletInfoLoaded fills in four amounts, caches the entity and enables the buttons. The
 * withdraw button is enabled only when the review status is 3. The recharge and withdraw clicks
 * look at the review status, the renting flag and the cached password and bank-card flags. From
 * these they open the set-password, add-account, recharge or withdraw screen for a result. On
 * return, result 18 reloads the wallet info, while 19 and 20 only change the cached flags.
 */
package com.free.rentalcar.modules.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.WalletInfoEntity;
import com.free.rentalcar.modules.me.presenter.AuthDialogHelper;
import com.free.rentalcar.modules.me.presenter.TradePasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

public final class WalletActivity extends BaseActivity implements TradePasswordModule.TradePasswordCallback {

	private AppCompatButton cashButton;
	private AppCompatButton buyButton;
	private TextView availableText;
	private TextView totalText;
	private TextView frozenText;
	private TextView balanceText;
	/**
	 * Stays null until the first load. Both buttons are disabled in initViews and enabled only in
	 * onWalletInfoLoaded.
	 */
	private WalletInfoEntity walletInfo;
	private AlertDialog dialog;

	@Override
	public void onWalletInfoLoaded(WalletInfoEntity walletInfo) {
		dismissLoading();
		// The labels do not match the getters by name: the available label shows getCanTakeCash,
		// the total label shows getAvaliablemoney, and the balance label shows getTotalmoney.
		availableText.setText(ButtonTintUtils.formatMoney(walletInfo.getCanTakeCash()));
		totalText.setText(ButtonTintUtils.formatMoney(walletInfo.getAvaliablemoney()));
		frozenText.setText(ButtonTintUtils.formatMoney(walletInfo.getFrozenmoney()));
		balanceText.setText(ButtonTintUtils.formatMoney(walletInfo.getTotalmoney()));
		this.walletInfo = walletInfo;
		if (PrefsUtils.getReviewStatus(this) == 3) {
			cashButton.setEnabled(true);
		}
		// The buy button is enabled whatever the review status is. Its click handler shows the
		// auth dialog instead when the status is not 3.
		buyButton.setEnabled(true);
	}

	@Override
	public void onVerifyCodeReceived(String message) {
		// ignore
	}

	@Override
	public void initViews() {
		availableText = (TextView) findViewById(R.id.account_available);
		totalText = (TextView) findViewById(R.id.account_total);
		frozenText = (TextView) findViewById(R.id.account_freeze);
		balanceText = (TextView) findViewById(R.id.account_balance_value);

		buyButton = (AppCompatButton) findViewById(R.id.account_buy_btn);
		cashButton = (AppCompatButton) findViewById(R.id.account_cash_btn);
		ButtonTintUtils.setBackgroundTintList(buyButton, getResources().getColorStateList(R.color.button_selector_color));
		ButtonTintUtils.setBackgroundTintList(cashButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		buyButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);

		cashButton.setEnabled(false);
		buyButton.setEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 18, 19 and 20 are the ones passed to startActivityForResult in onViewClick.
		switch (requestCode) {
		case 18:
			if (resultCode == Activity.RESULT_OK) {
				showCancelableLoading(getString(R.string.loading_data));
				((TradePasswordModule) presenter).loadWalletPasswordInfo();
			}
			break;
		case 19:
			if (resultCode == Activity.RESULT_OK) {
				// Updates only the cached flag, without a reload, so the next click goes past the
				// set-password screen.
				walletInfo.setPassword(1);
			}
			break;
		case 20:
			if (resultCode == Activity.RESULT_OK) {
				walletInfo.setBankcard(1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_wallet_lay);
		getSupportActionBar().setTitle(getString(R.string.wallet));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_bar_detail_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_detail:
			// There is no break, so the item is then passed to the superclass and its return value
			// is used.
			startActivity(new Intent(WalletActivity.this, WalletListActivity.class));
			// falls through to the default handling
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.account_buy_btn:
			if (PrefsUtils.getReviewStatus(WalletActivity.this) != 3) {
				new AuthDialogHelper(WalletActivity.this)
						.showAuthStatusDialog(37);
				break;
			}
			// A password flag of 0 sends either button to the set-password screen with tab 2,
			// expecting result 19.
			if (walletInfo != null && walletInfo.getPassword() == 0) {
				intent = new Intent(WalletActivity.this, WalletSetPwdActivity.class);
				intent.putExtra("tab", 2);
				intent.putExtra("key", walletInfo.getAvaliablemoney());
				startActivityForResult(intent, 19);
			} else {
				intent = new Intent(WalletActivity.this, RechargeActivity.class);
				if (walletInfo != null) {
					intent.putExtra("cash_type", walletInfo.getAvaliablemoney());
					// bank_card is true only when the bank-card flag is exactly 1.
					intent.putExtra("bank_card", walletInfo.getBankcard() != 1 ? false : true);
				}
				startActivityForResult(intent, 18);
			}
			break;
		case R.id.account_cash_btn:
			// Falls back to "0" when the wallet info has not loaded.
			String money = walletInfo != null ? walletInfo.getCanTakeCash() : "0";
			// While a rental is active, withdrawal is blocked. The dialog is built once, reused,
			// and dismissed before being shown again.
			if (PrefsUtils.isRenting(WalletActivity.this)) {
				if (!this.isFinishing()) {
					if (null != dialog && dialog.isShowing()) {
						dialog.dismiss();
					}
					if (null == dialog) {
						dialog = new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("租车过程中无法申请提现，请结束用车后再来申请提现。")
								.setNegativeButton(android.R.string.ok,
										new DismissDialogListener(this))
								.create();
					}
					dialog.show();
				}
				break;
			}
			if (walletInfo != null && walletInfo.getPassword() == 0) {
				intent = new Intent(WalletActivity.this, WalletSetPwdActivity.class);
				intent.putExtra("tab", 2);
				startActivityForResult(intent, 19);
			} else {
				// walletInfo is used without a null check here. This path is reached from the cash
				// button, which is enabled only after onWalletInfoLoaded has set it.
				int cashAccountStatus = walletInfo.getBankcard();
				// A flag of 0 opens the add-account screen (result 20). Any other value goes
				// straight to the withdraw screen (result 18, which reloads the wallet).
				if (cashAccountStatus == 0) {
					intent = new Intent(WalletActivity.this, AddCashAccountActivity.class);
					intent.putExtra("cash_type", money);
					startActivityForResult(intent, 20);
				} else {
					intent = new Intent(WalletActivity.this, WalletPickActivity.class);
					intent.putExtra("cash_type", money);
					startActivityForResult(intent, 18);
				}
				break;
			}
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		// Loads the wallet straight away. The result arrives in onWalletInfoLoaded and enables the
		// buttons.
		presenter = new TradePasswordModule(this, this, this);
		((TradePasswordModule) presenter).loadWalletPasswordInfo();
	}

	@Override
	public boolean interceptBack() {
		return false;
	}
}
