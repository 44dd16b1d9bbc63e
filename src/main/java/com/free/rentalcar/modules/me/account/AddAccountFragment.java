/*
 * Shows an account input with a tinted confirm button. Pressing confirm with an empty field shows
 * a toast asking for the cash-out account.
 */
package com.free.rentalcar.modules.me.account;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.utils.ButtonTintUtils;

public final class AddAccountFragment extends BaseFragment {

    @Override
	protected final int getLayoutId() {
		return R.layout.fragment_add_account_pay_lay;
	}

	@Override
	public final void initViews(View parentView) {
		AppCompatButton confirm = (AppCompatButton) parentView.findViewById(R.id.confirm_btn);
		// The background tint comes from the primary selector colour list, applied through
		// ButtonTintUtils.
		ButtonTintUtils.setBackgroundTintList(confirm, getResources().getColorStateList(R.color.button_selector_primary_color));
		confirm.setOnClickListener(this);
		accountEdit = (EditText) parentView.findViewById(R.id.account_add_edit);
	}

	@Override
	public final void initData() {
		
	}

	@Override
	public final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_btn:
			// Only an empty field counts as missing. Text is not trimmed, so an input of spaces
			// alone passes this check.
			if (TextUtils.isEmpty(accountEdit.getText().toString())) {
				showToast(getString(R.string.input_takecash_account));
			}
			break;
		}
	}

	private EditText accountEdit;
}
