package com.free.rentalcar.modules.me.account;

import android.app.Activity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.me.entity.TradePasswordEntity;
import com.free.rentalcar.modules.me.presenter.TradePasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.Md5Utils;

/**
 * Sets the first trade password (tab 2): six digits twice, then setaccountpwd. The caller (request
 * 19) gets RESULT_OK.
 */
public final class SetTradePasswordFragment extends BaseFragment {

	/** 交易密码输入框 */
	private EditText tradePwdEdit;

	/** 确认密码输入框 */
	private EditText tradePwdConfirmEdit;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_set_trade_pwd_lay;
	}

	@Override
	public final void initViews(View parentView) {
		tradePwdEdit = (EditText) parentView.findViewById(R.id.trade_pwd_ed);
		tradePwdConfirmEdit = (EditText) parentView.findViewById(R.id.trade_pwd_ed_2);
		AppCompatButton commitButton = (AppCompatButton) parentView.findViewById(R.id.commit_btn);
		ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		commitButton.setOnClickListener(this);
	}

	@Override
	public final void initData() {
		module = new TradePasswordModule(getActivity(), this);
	}

	@Override
	public final void onViewClick(View view) {
		if (view.getId() == R.id.commit_btn) {
			String pwd = tradePwdEdit.getText().toString();
			String confirmPwd = tradePwdConfirmEdit.getText().toString();
			if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
				showToast(getString(R.string.input_takecash_pass));
			} else if (pwd.length() != 6 || confirmPwd.length() != 6) {
				showToast(getString(R.string.input_pass_6_len_num_pass));
			} else if (!TextUtils.equals(pwd, confirmPwd)) {
				showToast(getString(R.string.pass_not_same));
			} else {
				showLoading(getString(R.string.submiting_info));
				TradePasswordEntity entity = new TradePasswordEntity();
				entity.setPassword(Md5Utils.md5(pwd));
				((TradePasswordModule) module).setTradePassword(entity);
			}
		}
	}

	@Override
	public final void onRequestFinished(int action) {
		super.onRequestFinished(action);
		if (action == 14401) {// 交易密码设置成功
			showToast(getString(R.string.set_takecash_pass_success));
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}
}
