/*
 * Each message this Handler receives runs one Alipay PayTask.pay call with the stored order string
 * on the given looper. The result string is then posted to the activity's uiHandler as message 1,
 * the form that case 1 of RechargeResultHandler reads.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 充值页面 充值按钮点击 发起支付逻辑
 */
final class RechargePayHandler extends Handler {

	final RechargeActivity activity;

	private final String payInfo;

	RechargePayHandler(RechargeActivity activity, Looper looper, String payInfo) {
		super(looper);
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo);

		Message resultMsg = activity.uiHandler.obtainMessage();
		resultMsg.what = 1;
		resultMsg.obj = result;
		activity.uiHandler.sendMessage(resultMsg);
	}
}
