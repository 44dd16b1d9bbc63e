/*
 * Collects free-text feedback and sends it in one request when the commit button is pressed with
 * non-empty text. The text is wrapped in a JSON object under "content", which is sent as the
 * "info" parameter beside the "feedback" command and the stored token. The reply goes to
 * FeedbackResponseListener, which ignores it, so the thanks toast and closing the screen happen
 * without waiting for any result.
 */
package com.free.rentalcar.modules.me.account;

import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackFragment extends BaseFragment {

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_feedback_lay;
	}

	@Override
	public final void initViews(View parentView) {
		AppCompatButton commitButton = (AppCompatButton) parentView.findViewById(R.id.commit_btn);
		commitButton.setOnClickListener(this);
		ColorStateList colors = getResources().getColorStateList(R.color.button_selector_color);
		ButtonTintUtils.setBackgroundTintList(commitButton, colors);
		
		feedbackText = (EditText) parentView.findViewById(R.id.feedback_text);
	}

	@Override
	public final void initData() {
		
	}

	@Override
	public final void onViewClick(View view) {
		if (view.getId() == R.id.commit_btn) {// 提交反馈
			String text = feedbackText.getText().toString();
			// An empty field only shows a toast. Whitespace is not trimmed, so text made only of
			// spaces is sent.
			if (TextUtils.isEmpty(text)) {
				showToast(getString(R.string.empty_input));
			} else {
                JSONObject feedbackInfo = new JSONObject();
                feedbackInfo.put("content", text);
                NetCenter netCenter = NetCenter.getInstance();
                Map<String, String> params = new HashMap<>();
                params.put("command", "feedback");
                // The token is read through the application context, not through the fragment's
                // activity.
                params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
                params.put("info", feedbackInfo.toJSONString());
                // The two numeric arguments are passed as given. The outcome, success or error,
                // ends in the listener, which takes no action.
                netCenter.sendRequest(18, 14403, "http://203.0.113.10/free/rapi/service", params, new FeedbackResponseListener(this));
                showToast(getString(R.string.thanks_feedback));
            	// The screen closes right after the request is queued, before any reply arrives.
            	getActivity().finish();
			}
		}
	}
	
	/** 反馈建议文本输入框 */
	private EditText feedbackText;
}
