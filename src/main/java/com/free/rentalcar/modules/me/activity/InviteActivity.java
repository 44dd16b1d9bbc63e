/*
 * Shows the user's invite code, total income, and numbered reward and usage rules. initListeners
 * creates the InviteInfoModule presenter and starts the load. Success arrives in
 * onInviteInfoLoaded, which fills the views. A failure of request 14419 switches loadingLayout to
 * its error view, whose retry button reloads. Tapping the code copies it to the clipboard, and
 * tapping the header opens InviteListActivity.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.me.entity.InviteInfoResponseEntity;
import com.free.rentalcar.modules.me.presenter.InviteInfoModule;

public final class InviteActivity extends BaseLoadActivity implements com.free.rentalcar.modules.me.presenter.InviteInfoModule.InviteInfoCallback {

	private TextView totalIncomeText;
	private TextView inviteCodeText;

	/**
	 * Builds one horizontal row with the number and rule text side by side; -1 and -2 are
	 * MATCH_PARENT width and WRAP_CONTENT height. For example, index 2 gives "2、" followed by the
	 * rule.
	 */
	private View createRuleRow(int index, String rule) {
		LinearLayout line = new LinearLayout(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		line.setOrientation(LinearLayout.HORIZONTAL);

		TextView txt_index = new TextView(this);
		txt_index.setText(index + "、");
		txt_index.setTextColor(getResources().getColor(R.color.light_grey));
		line.addView(txt_index);

		TextView txt_rule = new TextView(this);
		txt_rule.setTextColor(getResources().getColor(R.color.light_grey));
		txt_rule.setText(rule);
		line.addView(txt_rule);
		return line;
	}

	/**
	 * Shows both the loading dialog and the loading layout. dismissLoading in the success and
	 * error callbacks clears the dialog.
	 */
	private void loadInviteRule() {
		showLoading(getString(R.string.getting_invite_rule));
		loadingLayout.showLoadingView();
		((InviteInfoModule) presenter).loadInviteInfo();
	}

	@Override
    protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_invite_lay);

		getSupportActionBar().setTitle(getString(R.string.invite_friend));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
    public final void initViews() {
		inviteCodeText = (TextView) findViewById(R.id.invite_code_txt);
		totalIncomeText = (TextView) findViewById(R.id.invite_total_income_txt);
	}

	@Override
    public final void initData() {
		// Uses views looked up in initViews, so initViews must have run first.
		findViewById(R.id.invite_head_view).setOnClickListener(this);
		inviteCodeText.setOnClickListener(this);
	}

	@Override
    public final void initListeners() {
		presenter = new InviteInfoModule(this, this, this);
		loadInviteRule();
	}

	@Override
    public final void onViewClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.invite_head_view:
			startActivity(new Intent(this, InviteListActivity.class));
			break;
		case R.id.btn_error_retry:
			// Retry repeats the same load, showing the loading state again.
			loadInviteRule();
			break;
		case R.id.invite_code_txt:
			// Copies whatever code text is shown at tap time, so it is only meaningful after
			// onInviteInfoLoaded has filled it.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText("simple text", inviteCodeText
					.getText().toString()));
			showToast(getString(R.string.invite_code_copied));
			break;
		}
	}

	@Override
    public final boolean interceptBack() {
		return false;
	}

	@Override
    public final void onInviteInfoLoaded(InviteInfoResponseEntity responseEntity) {
		dismissLoading();
		// showFourthView replaces the loading state with the loaded content.
		loadingLayout.showFourthView();
		totalIncomeText.setText(responseEntity.getTotal_income());
		inviteCodeText.setText(responseEntity.getInvite_code());

		LinearLayout container = (LinearLayout) findViewById(R.id.invite_reward_rule_container);
		int index = 1;
		// Rules are numbered from 1 in list order; three reward rules, for example, give rows
		// "1、", "2、" and "3、".
		for (String rule : responseEntity.getReward_rule()) {
			container.addView(createRuleRow(index, rule));
			index++;
		}

		LinearLayout container2 = (LinearLayout) findViewById(R.id.invite_use_rule_container);
		int index2 = 1;
		for (String rule : responseEntity.getUse_rule()) {
			container2.addView(createRuleRow(index2, rule));
			index2++;
		}

	}

	@Override
    public final void onRequestError(String error, int requestId,
			JSONObject json, Bundle params) {
		dismissLoading();
		switch (requestId) {
		// 获取邀请信息失败
		case 14419:
			// The error text is shown both in the error view and as a toast. Failures of other
			// request ids only dismiss the loading dialog.
			loadingLayout.setErrorText(error);
			loadingLayout.showErrorView();
			showToast(error);
			break;
		}
	}

}
