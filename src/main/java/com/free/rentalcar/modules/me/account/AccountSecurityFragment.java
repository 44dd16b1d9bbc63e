/*
 * Shows the account-security menu of three entries, with the second entry's label and the third
 * entry's visibility set by the result of one wallet-info request. initViews binds the entries and
 * the loading text, progress bar and retry button. initData creates a WalletModule with this
 * fragment as its callback and starts the request. onRequestFinished or onRequestError then
 * settles the loading views. Each click opens WalletSetPwdActivity with a "tab" extra chosen for
 * that entry; the second entry first checks the stored review status and the isTradePwdSet flag
 * that onRequestFinished sets.
 */
package com.free.rentalcar.modules.me.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.fragment.BaseFragment;
import com.free.rentalcar.modules.me.activity.WalletSetPwdActivity;
import com.free.rentalcar.modules.me.presenter.AuthDialogHelper;
import com.free.rentalcar.modules.me.presenter.WalletModule;
import com.free.rentalcar.utils.PrefsUtils;

public final class AccountSecurityFragment extends BaseFragment {

	/**
	 * The three entry rows. onRequestFinished makes the first two visible after any finished
	 * request, and the third only when the action is 14399.
	 */
	View questionOneView;

    View questionTwoView;

    View questionThreeView;

    /**
	 * 设置提现密码文字
	 */
	private TextView questionTwoText;

    /**
     * 当前交易密码是否已经设置
     */
    private boolean isTradePwdSet = false;

    /**
     * 是否已实名认证
     */
    private boolean isRealNameVerified = false;

    @Override
	protected final int getLayoutId() {
		return R.layout.fragment_account_secuity_lay;
	}

    @Override
	public final void initViews(View parentView) {
		questionOneView = parentView.findViewById(R.id.account_security_question_1);
		questionOneView.setOnClickListener(this);
		questionTwoView = parentView.findViewById(R.id.account_security_question_2);
		questionTwoView.setOnClickListener(this);
		questionThreeView = parentView.findViewById(R.id.account_security_question_3);
		questionThreeView.setOnClickListener(this);
		questionTwoText = (TextView) parentView.findViewById(R.id.account_sec_2_text);

        // Only review status 3 counts as verified. The second entry's click handler reads the
        // status from preferences again at click time.
        isRealNameVerified = PrefsUtils.getReviewStatus(getActivity()) == 3;

        loadText = (TextView) parentView.findViewById(R.id.load_text);
        retryButton = (Button) parentView.findViewById(R.id.btn_error_retry);
        loadProgress = (ProgressBar) parentView.findViewById(R.id.load_pro);
        retryButton.setOnClickListener(this);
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
        // Any failed request swaps the progress bar for the retry button and an error message. The
        // entries keep whatever visibility they had.
        retryButton.setVisibility(View.VISIBLE);
        loadText.setText("网络异常，请稍后再试");
        loadProgress.setVisibility(View.GONE);
    }

	@Override
	public final void initData() {
        // The module goes into the inherited module field so the retry button can reuse it. The
        // loading text and progress bar stay shown while the request runs.
        module = new WalletModule(getActivity(), this);
		((WalletModule) module).loadWalletInfo();
        loadText.setVisibility(View.VISIBLE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    @Override
	public final void onViewClick(View view) {
        switch (view.getId()) {
        	case R.id.account_security_question_1: {
        		Intent intent = new Intent(getActivity(), WalletSetPwdActivity.class);
        		intent.putExtra("tab", 5);
        		startActivity(intent);
        		break;
        	}
        	case R.id.account_security_question_2: {// 设置交易密码 / 修改密码
                // Any status other than 3 shows the auth dialog with 35 and opens no screen,
                // whatever isTradePwdSet holds.
                if (PrefsUtils.getReviewStatus(getActivity()) != 3) {// 未实名认证
                    new AuthDialogHelper(getActivity()).showAuthStatusDialog(35);
                    break;
                }
                // isTradePwdSet becomes true only after a finished request with action 14399.
                // Until then, including while loading or after an error, a click takes the
                // set-password path with tab 2 rather than tab 5 with "key".
                if (isTradePwdSet) {// 修改密码
        			Intent intent = new Intent(getActivity(), WalletSetPwdActivity.class);
        			intent.putExtra("tab", 5);
        			intent.putExtra("key", true);
        			startActivity(intent);
        		} else {// 设置交易密码
        			Intent intent = new Intent(getActivity(), WalletSetPwdActivity.class);
        			intent.putExtra("tab", 2);
        			startActivity(intent);
        		}
        		break;
        	}
        	case R.id.account_security_question_3: {
        		Intent intent = new Intent(getActivity(), WalletSetPwdActivity.class);
        		intent.putExtra("tab", 7);
        		startActivity(intent);
        		break;
        	}
            // Retry reuses the module created in initData. The loading text is reset here because
            // onRequestError replaced it with the error message.
            case R.id.btn_error_retry: {
                ((WalletModule) module).loadWalletInfo();
                loadText.setVisibility(View.VISIBLE);
                loadText.setText("正在加载...");
                loadProgress.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public final void onRequestFinished(int action) {
        super.onRequestFinished(action);
        // The first two entries appear for any finished action. The third entry, the label and the
        // flag change only for 14399, and nothing here resets them for other actions.
        questionOneView.setVisibility(View.VISIBLE);
        questionTwoView.setVisibility(View.VISIBLE);
        if (action == 14399) {// 当前交易密码已经设置
            questionThreeView.setVisibility(View.VISIBLE);
            questionTwoText.setText(R.string.modify_trading_pass);
            isTradePwdSet = true;
        }
        loadText.setVisibility(View.GONE);
        loadProgress.setVisibility(View.GONE);
    }

    @Override
	public final void onStart() {
		super.onStart();
	}

    /** 加载重试按钮 */
    private Button retryButton;

    /**
     * 页面加载过程的提示消息
     */
    private TextView loadText;

    /**
     * 页面加载过程中的进度条
     */
    private ProgressBar loadProgress;
}
