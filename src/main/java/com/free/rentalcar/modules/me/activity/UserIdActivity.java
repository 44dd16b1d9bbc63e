/*
 * Runs the screen for reporting a lost ID card. It shows the bound card number, masked, and the
 * stored phone number. The user types an 11-digit phone, asks for a verification code, then
 * submits that phone with the code through ReportLossModule. Results come back through
 * onRequestFinished by request code: 13371 starts a countdown on the code button by posting
 * handler message 18 to UserIdCountdownCallback, and 14414 shows a success dialog. The phone that
 * gets submitted is the one kept when the code was asked for, not whatever the phone field holds
 * at commit time.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.UserIdEntity;
import com.free.rentalcar.modules.me.presenter.ReportLossModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

public class UserIdActivity extends BaseActivity {

	private TextView identityText;
	private EditText phoneEdit;
	private EditText codeEdit;
	private AppCompatButton commitButton;
	/**
	 * Set only after a code request passes the length check, so committing needs an earlier code
	 * request.
	 */
	private String phone;

	AppCompatButton codeButton;
	/**
	 * Reset to 59 each time a code is sent, to match the label set on the code button.
	 */
	int countdown = 59;
	private final Handler.Callback callback = new UserIdCountdownCallback(this);
	Handler handler = new Handler(callback);

	@Override
	public void onRequestError(String arg0, int arg1, JSONObject arg2, Bundle arg3) {
		super.onRequestError(arg0, arg1, arg2, arg3);
	}

	@Override
	public void onRequestFinished(int requestCode) {
		super.onRequestFinished(requestCode);
		if (requestCode == 13371) {
			showToast(getString(R.string.verify_code_sent));
			// Clears any pending tick before starting again, so a second successful send does not
			// run two countdowns on the same button.
			handler.removeMessages(18);
			codeButton.setText(String.format(getString(R.string.access_vali_code), 59));
			countdown = 59;
			codeButton.setEnabled(false);
			// The first tick comes one second after the label is set to 59.
			handler.sendEmptyMessageDelayed(18, 1000);
		} else if (requestCode == 14414 && !isFinishing()) {
			new AlertDialog.Builder(this).setTitle(getString(R.string.tip)).setMessage(getString(R.string.idcard_report_loss_success))
					.setPositiveButton(getString(R.string.i_known), new UserLossClickListener(this)).setCancelable(false).create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_identity_lay);
		getSupportActionBar().setTitle(getString(R.string.idcard_report_loss));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initViews() {
		identityText = (TextView) findViewById(R.id.user_identity_lay);
		phoneEdit = (EditText) findViewById(R.id.user_phone_ed);
		codeEdit = (EditText) findViewById(R.id.phone_code_ed);
		commitButton = (AppCompatButton) findViewById(R.id.commit_btn);
		codeButton = (AppCompatButton) findViewById(R.id.phone_code_btn);
		ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		ButtonTintUtils.setBackgroundTintList(codeButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		commitButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		String cardNo = getIntent().getStringExtra("user_card");
		if (!TextUtils.isEmpty(cardNo)) {
			identityText.setText("已绑定身份证：");
			// An 18-character number keeps its first and last three digits. For example,
			// 110101199001011234 becomes 110****234, with all 12 middle digits collapsed into four
			// stars.
			if (cardNo.length() == 18) {
				cardNo = cardNo.replaceAll("(\\d{3})\\d{12}(\\d{3})", "$1****$2");
			} else {
				// Other lengths use the 15-digit pattern (3 + 9 + 3 digits). If the regex does not
				// match, the number is shown unchanged.
				cardNo = cardNo.replaceAll("(\\d{3})\\d{9}(\\d{3})", "$1****$2");
			}
			identityText.append(cardNo);
		}

		TextView view = (TextView) findViewById(R.id.user_phone_tx);
		String phoneNum = PrefsUtils.getPhoneNum(UserIdActivity.this);
		view.setText(phoneNum);
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.phone_code_btn:
			String phoneNum = phoneEdit.getText().toString().trim();
			// Only emptiness and a length of exactly 11 are checked, not the characters
			// themselves.
			if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
				// Dismisses any earlier loading dialog so that showing a new one does not stack
				// them.
				dismissLoading();
				phone = phoneNum;
				showLoading(getString(R.string.getting_verify_code));
				((ReportLossModule) presenter).submitInfo(phoneNum);
				codeButton.setFocusable(true);
			} else {
				showToast(getString(R.string.input_correct_phone));
			}
			break;
		case R.id.commit_btn:
			UserIdEntity info = new UserIdEntity();
			if (!TextUtils.isEmpty(phone)) {
				info.setTel(phone);
			} else {
				showToast(getString(R.string.input_correct_phone));
				return;
			}
			// Unlike the phone, the code is not trimmed, so any spaces are sent as typed.
			String verifyCode = codeEdit.getText().toString();
			if (!TextUtils.isEmpty(verifyCode)) {
				info.setVerifyCode(verifyCode);
			} else {
				showToast(getString(R.string.empty_verify_code));
				return;
			}
			((ReportLossModule) presenter).reportIdCardLoss(info);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		// The presenter is created here. Both click paths cast it to ReportLossModule, so they
		// depend on this having run first.
		presenter = new ReportLossModule(this, this);
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Drops the pending countdown tick so the callback does not keep updating the button after
		// the activity is destroyed.
		handler.removeMessages(18);
		super.onDestroy();
	}
}
