/*
 * Takes the user through two steps to set a trade password. First the user gives the login
 * password and an SMS verify code sent to the stored phone number. Then the user enters a
 * six-character trade password twice. isCodeRequested, isCodeSent and isTradePwdMode record how
 * far the flow has gone: onViewClick checks them to choose the validation and the
 * AccountPasswordModule call, and onRequestFinished advances them from the action of each finished
 * request. A Handler built on FindPwdCountdownHandler counts down the resend delay on valiButton.
 * ButtonStateWatcher enables the commit button from the mode and the field contents.
 */
package com.free.rentalcar.modules.me.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.me.entity.TradePasswordEntity;
import com.free.rentalcar.modules.me.presenter.AccountPasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.Md5Utils;
import com.free.rentalcar.utils.PrefsUtils;

public final class FindPwdFragment extends BaseFragment {

	/**
	 * Package-private so that FindPwdCountdownHandler can change its text and enabled state.
	 */
	AppCompatButton valiButton;

	/** 标记当前是否是交易密码设置模式，不是则表示是验证登录密码模式 */
	private boolean isTradePwdMode = false;

	/** 标志验证码是否已经发送成功 */
	private boolean isCodeSent = false;

	/** 标志当前是否已经请求了验证码 */
	private boolean isCodeRequested = false;

	/** 请求验证码倒计时秒数 */
	int countdown = 59;

	/**
	 * The callback holds this fragment. The Handler built from it uses the looper of the thread
	 * that creates the fragment, and onDestroy clears its pending ticks.
	 */
	private final Handler.Callback countdownCallback = new FindPwdCountdownHandler(this);

	/**
	 * Package-private so that the callback can cancel message 18 and schedule it again on this
	 * Handler.
	 */
	Handler countdownHandler = new Handler(countdownCallback);

	/** 登录密码输入框 */
	private EditText loginPwdEdit;

	/** 交易密码输入框 */
	private EditText tradePwdEdit;

	/** 设置密码的确认密码输入框 */
	private EditText tradePwdConfirmEdit;

	/** 验证码编辑输入框 */
	private EditText valiCodeEdit;

	/** 确定更改按钮 */
	private AppCompatButton commitButton;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_find_pwd_lay;
	}

	@Override
	public final void initViews(View parentView) {
		loginPwdEdit = (EditText) parentView.findViewById(R.id.login_pwd_ed);
		valiCodeEdit = (EditText) parentView.findViewById(R.id.vali_code);
		commitButton = (AppCompatButton) parentView.findViewById(R.id.commit_btn);
		commitButton.setOnClickListener(this);
		valiButton = (AppCompatButton) parentView.findViewById(R.id.vali_btn);
		valiButton.setOnClickListener(this);
		ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		ButtonTintUtils.setBackgroundTintList(valiButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		tradePwdEdit = (EditText) parentView.findViewById(R.id.trade_pwd_ed);
		tradePwdConfirmEdit = (EditText) parentView.findViewById(R.id.trade_pwd_ed_2);
		// The same watcher type is attached to both trade-password fields and the code field. Each
		// instance reads all the fields it needs, so a change in any one of them re-evaluates the
		// commit button.
		tradePwdEdit.addTextChangedListener(new ButtonStateWatcher());
		tradePwdConfirmEdit.addTextChangedListener(new ButtonStateWatcher());
		valiCodeEdit.addTextChangedListener(new ButtonStateWatcher());

		TextView bindPhone = (TextView) parentView.findViewById(R.id.bind_tel_ed);
		StringBuilder bindPhoneText = new StringBuilder(getString(R.string.bind_phone));
		bindPhoneText.append("：");
		bindPhone.setText(bindPhoneText.toString());
		// Masks the middle four digits of an eleven-digit run, so 12345678901 becomes 123****8901.
		// A number with no run of eleven digits is shown unchanged.
		final String phoneNum = PrefsUtils.getPhoneNum(getActivity());
		bindPhone.append(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
	}

    /**
     * 请求错误时的回调
     *
     * @param action  请求的动作
     * @param errCode 错误状态码
     * @param info    错误data数据
     * @param extras  请求时传递的参数
     */
    @Override
    public final void onRequestError(String action, int errCode, JSONObject info, Bundle extras) {
        // Errors get only the base handling. The flow flags are not rolled back, so a failed code
        // request still leaves isCodeRequested true.
        super.onRequestError(action, errCode, info, extras);
    }

    @Override
	public final void initData() {
		// The module reports its results back through this fragment's onRequestFinished and
		// onRequestError.
		module = new AccountPasswordModule(getActivity(), this);
    }

	@Override
	public final void onViewClick(View view) {

		// 提交按钮
		if (view.getId() == R.id.commit_btn) {
			if (isTradePwdMode) {// 设置交易密码模式

				String pwd = tradePwdEdit.getText().toString();
				String confirmPwd = tradePwdConfirmEdit.getText().toString();

				// The checks run in order: both fields filled, both exactly six characters, then
				// equal. For example, 123456 and 123465 pass the first two checks and fail the
				// third.
				if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
					showToast(getString(R.string.input_takecash_pass));
				} else if (pwd.length() != 6 || confirmPwd.length() != 6 ){
					showToast(getString(R.string.input_pass_6_len_num_pass));
				} else if (!TextUtils.equals(pwd, confirmPwd)) {
					showToast(getString(R.string.pass_not_same));
				} else {
					showLoading(getString(R.string.submiting_info));
					TradePasswordEntity entity = new TradePasswordEntity();
					// The entity carries only the MD5 of the password, not the plain text.
					entity.setPassword(Md5Utils.md5(confirmPwd));
					((AccountPasswordModule) module).setTradePassword(entity);
				}
			} else {// 验证登录密码模式
				if (TextUtils.isEmpty(loginPwdEdit.getText().toString())) {
					showToast(getString(R.string.input_login_pass));
				} else {
					// isCodeRequested is set when the code button is pressed, not when the send
					// succeeds, so this branch opens even if sending failed.
					if (isCodeRequested) {
						if (TextUtils.isEmpty(valiCodeEdit.getText().toString())) {
							showToast(getString(R.string.input_correct_verify_code));
						} else {
							showLoading(getString(R.string.verifing_info));
							JSONObject verifyInfo = new JSONObject();
							// The login password is sent as its MD5 hash and the code as typed,
							// together in one JSON string.
							verifyInfo.put("loginpwd", Md5Utils.md5(loginPwdEdit.getText().toString()));
							verifyInfo.put("verifycode", valiCodeEdit.getText().toString());
							((AccountPasswordModule) module).checkResetPasswordVerifyCode(verifyInfo.toJSONString());
						}
					} else {
						showToast(getString(R.string.get_verify_code_first));
					}
				}
			}
		} else if (view.getId() == R.id.vali_btn) {

			// Set before the request goes out, so the commit path stops asking for a code first.
			// The countdown starts only once action 13371 arrives.
			isCodeRequested = true;
			// 请求验证码
			showLoading(getString(R.string.getting_verify_code));
			((AccountPasswordModule) module).sendVerifyCode(PrefsUtils.getPhoneNum(getActivity()));
			valiCodeEdit.setFocusable(true);
		}
	}

    @Override
    public final void onRequestFinished(int action) {
        super.onRequestFinished(action);
        // Restarts the countdown from 59. Old ticks are removed so that a second success does not
        // run two countdowns at once, the button is disabled, and the first tick comes one second
        // later.
        if (action == 13371) {// 验证码发送成功
            countdownHandler.removeMessages(18);
            countdown = 59;
            valiButton.setEnabled(false);
            countdownHandler.sendEmptyMessageDelayed(18, 1000);
            showToast(getString(R.string.verify_code_sent));
            isCodeSent = true;
        } else if (action == 14407) {// 验证成功，切换为设置交易密码
            // Entering trade-password mode hides the code row and the phone text and shows the two
            // new fields. Commit stays disabled until ButtonStateWatcher sees both fields filled.
            getView().findViewById(R.id.trade_valay).setVisibility(View.GONE);
            getView().findViewById(R.id.bind_tel_ed).setVisibility(View.GONE);
            loginPwdEdit.setVisibility(View.GONE);
            tradePwdEdit.setVisibility(View.VISIBLE);
            tradePwdConfirmEdit.setVisibility(View.VISIBLE);
            isTradePwdMode = true;
            commitButton.setText(android.R.string.ok);
            commitButton.setEnabled(false);
        } else if (action == 14401) {// 交易密码设置成功
            showToast(getString(R.string.set_takecash_pass_success));
            getActivity().finish();
        }
    }

    /**
     * In trade mode it enables commit only when both password fields are non-empty. In login mode
     * it acts only after a code was sent, following whether the code field is empty; before that
     * it leaves the button as it is.
     */
    private final class ButtonStateWatcher implements TextWatcher {
		@Override
		public final void afterTextChanged(Editable s) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			if (isTradePwdMode) {
				if (tradePwdEdit.getText().length() <= 0 || tradePwdConfirmEdit.getText().length() <= 0) {
					commitButton.setEnabled(false);
				} else
					commitButton.setEnabled(true);
			} else {
				if (isCodeSent) {
					if (valiCodeEdit.getText().length() > 0)
						commitButton.setEnabled(true);
					else
						commitButton.setEnabled(false);
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removes queued ticks so that the callback stops touching the button after the fragment
		// is destroyed.
		countdownHandler.removeMessages(18);
	}
}
