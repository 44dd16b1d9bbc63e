package com.free.rentalcar.modules.me.account;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.me.entity.AccountModifyEntity;
import com.free.rentalcar.modules.me.presenter.AccountPasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.Md5Utils;

/**
 * Changes a password (tab 5): argument "key" true = the trade password (six digits,
 * modifyaccountpwd), false = the login password (modifypassword). Old, new and the new again.
 */
public final class ModifyPasswordFragment extends BaseFragment {

	/** true: 交易密码; false: 登录密码 */
	private boolean tradePassword;

	private EditText oldPwdEdit;

	private EditText newPwdEdit;

	private EditText newPwdConfirmEdit;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_modify_pwd_lay;
	}

	@Override
	public final void initViews(View parentView) {
		tradePassword = getArguments() != null && getArguments().getBoolean("key");
		oldPwdEdit = (EditText) parentView.findViewById(R.id.old_pwd_ed);
		newPwdEdit = (EditText) parentView.findViewById(R.id.new_pwd_ed);
		newPwdConfirmEdit = (EditText) parentView.findViewById(R.id.new_pwd_ed_2);
		AppCompatButton commitButton = (AppCompatButton) parentView.findViewById(R.id.commit_btn);
		ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		commitButton.setOnClickListener(this);
	}

	@Override
	public final void initData() {
		module = new AccountPasswordModule(getActivity(), this);
	}

	@Override
	public final void onViewClick(View view) {
		if (view.getId() == R.id.commit_btn) {
			String oldPwd = oldPwdEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			String confirmPwd = newPwdConfirmEdit.getText().toString();
			if (TextUtils.isEmpty(oldPwd)) {
				showToast(getString(R.string.input_old_pass));
			} else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
				showToast(getString(R.string.input_new_pass));
			} else if (tradePassword && (oldPwd.length() != 6 || newPwd.length() != 6)) {
				showToast(getString(R.string.input_pass_6_len_num_pass));
			} else if (!TextUtils.equals(newPwd, confirmPwd)) {
				showToast(getString(R.string.pass_not_same));
			} else {
				showLoading(getString(R.string.submiting_info));
				AccountModifyEntity entity = new AccountModifyEntity();
				entity.setOldpassword(Md5Utils.md5(oldPwd));
				entity.setNewpassword(Md5Utils.md5(newPwd));
				if (tradePassword) {
					((AccountPasswordModule) module).modifyAccountPassword(entity);
				} else {
					((AccountPasswordModule) module).modifyPassword(entity);
				}
			}
		}
	}

	@Override
	public final void onRequestFinished(int action) {
		super.onRequestFinished(action);
		if (action == 14402) {// 密码修改成功
			showToast(getString(R.string.modify_pass_success));
			getActivity().finish();
		}
	}
}
