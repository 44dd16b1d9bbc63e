/*
 * Rewards popup with a transparent window that back presses and outside taps can't close; its two
 * buttons both just dismiss it. Building its view stores false through PrefsUtils.setShowRewards,
 * so the flag is cleared as soon as the popup is shown.
 */
package com.free.rentalcar.modules.main.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.free.rentalcar.R;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

public final class RewardsDialogFragment extends DialogFragment implements View.OnClickListener {
	
	@Override
	public final void onClick(View v) {
		// Both button ids lead to the same dismissal; clicks from any other view fall through and
		// do nothing.
		switch (v.getId()) {
		case R.id.rewards_btn: {
			getDialog().dismiss();
			break;
		}
		case R.id.rewards_close_btn: {
			getDialog().dismiss();
			break;
		}
		}
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rewards_dialog_lay, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// make dialog itself transparent
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With both set to false, back presses and taps outside are ignored, which leaves the two
		// buttons as the only way out.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		
		AppCompatButton btn = (AppCompatButton) view.findViewById(R.id.rewards_btn);
		ButtonTintUtils.setBackgroundTintList(btn, getResources().getColorStateList(
				R.color.button_selector_white_color));
		btn.setOnClickListener(this);
		view.findViewById(R.id.rewards_close_btn).setOnClickListener(this);
		
		
		// Runs on every view creation, before the user presses anything.
		PrefsUtils.setShowRewards(getActivity(), false);
	}

}
