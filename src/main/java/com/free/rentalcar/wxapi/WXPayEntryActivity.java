package com.free.rentalcar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.ImagePickListener;
import com.free.rentalcar.modules.me.activity.RechargeActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers a payment (the SDK starts <package>.wxapi.WXPayEntryActivity). A success is
 * handed to the waiting recharge screen (its ImagePickListener.onPickImage); a failure or a cancel
 * is shown as a toast, and the recharge screen stays. It closes itself in every case.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/** The recharge screen whose payment WeChat is answering; set before the request is sent. */
	private static ImagePickListener payListener;

	private IWXAPI api;

	/** Called by the recharge screen before it sends its PayReq. */
	public static void setPayListener(ImagePickListener listener) {
		payListener = listener;
	}

	/** The payment has been booked by the recharge screen: it is no longer waiting. */
	public static void handlePaySuccess(RechargeActivity activity) {
		if (payListener == activity) {
			payListener = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (payListener != null) {
					payListener.onPickImage();
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}
}
