package com.free.rentalcar.modules.me.account;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.me.presenter.AccountPasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

/**
 * The default tab ("add withdrawal account"): an SMS code is sent to the bound phone, and once the
 * server accepts the typed code the account form (AddAccountFragment) follows. No caller opens this tab.
 */
public final class VerifyCodeFragment extends BaseFragment {

	private AppCompatButton valiButton;

	private EditText valiCodeEdit;

	/** 验证码是否已经发送成功 */
	private boolean isCodeSent = false;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_verify_code_lay;
	}

	@Override
	public final void initViews(View parentView) {
		TextView bindPhone = (TextView) parentView.findViewById(R.id.bind_tel_ed);
		bindPhone.setText(getString(R.string.bind_phone) + "：" + PrefsUtils.getPhoneNum(getActivity()).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		valiCodeEdit = (EditText) parentView.findViewById(R.id.vali_code);
		valiButton = (AppCompatButton) parentView.findViewById(R.id.vali_btn);
		valiButton.setOnClickListener(this);
		AppCompatButton commitButton = (AppCompatButton) parentView.findViewById(R.id.commit_btn);
		commitButton.setOnClickListener(this);
		ButtonTintUtils.setBackgroundTintList(valiButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_primary_color));
	}

	@Override
	public final void initData() {
		module = new AccountPasswordModule(getActivity(), this);
	}

	@Override
	public final void onViewClick(View view) {
		if (view.getId() == R.id.vali_btn) {
			showLoading(getString(R.string.getting_verify_code));
			((AccountPasswordModule) module).sendVerifyCode(PrefsUtils.getPhoneNum(getActivity()));
		} else if (view.getId() == R.id.commit_btn) {
			if (!isCodeSent) {
				showToast(getString(R.string.get_verify_code_first));
			} else if (TextUtils.isEmpty(valiCodeEdit.getText().toString())) {
				showToast(getString(R.string.input_correct_verify_code));
			} else {
				CheckVerifyCodeRequest request = new CheckVerifyCodeRequest();
				request.setTelephone(PrefsUtils.getPhoneNum(getActivity()));
				request.setVerify_code(valiCodeEdit.getText().toString());
				showLoading(getString(R.string.verifing));
				((AccountPasswordModule) module).checkVerifyCode(request);
			}
		}
	}

	@Override
	public final void onRequestFinished(int action) {
		super.onRequestFinished(action);
		if (action == 13371) {// 验证码发送成功
			isCodeSent = true;
			valiButton.setEnabled(false);
			showToast(getString(R.string.verify_code_sent));
		} else if (action == 13374) {// 验证码正确
			getFragmentManager().beginTransaction().replace(R.id.frgment_content, new AddAccountFragment()).commit();
		}
	}
}
