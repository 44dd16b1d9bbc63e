/*
 * Turns the payment result posted as message 1 into user feedback. It parses the string with
 * PayResult: status 9000 finishes the activity with RESULT_OK, 8000 only shows a confirming toast,
 * and any other status shows a failure toast. Message 2 shows its Boolean object as text.
 */
package com.free.rentalcar.modules.me.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.presenter.PayResult;

/**
 * 充值结果接收主线程String处理逻辑处理器
 */
final class RechargeResultHandler implements Handler.Callback {
	final RechargeActivity activity;

	RechargeResultHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// The loading dialog is dismissed for every result, before the status is read.
			activity.dismissLoading();
			PayResult result = new PayResult((String) msg.obj);

			String resultInfo = result.getResultStatus();

			if (TextUtils.equals(resultInfo, "9000")) {
				// 支付成功
				activity.showToast(activity.getString(R.string.pay_success));
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (TextUtils.equals(resultInfo, "8000")) {
				// 支付结果确认中
				activity.showToast(activity.getString(R.string.pay_result_confirming));
			} else {
				// 支付失败
				activity.showToast(activity.getString(R.string.pay_failed));
			}
			break;
		}
		case 2: {
			activity.showToast("" + (Boolean) msg.obj);
			break;
		}
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
