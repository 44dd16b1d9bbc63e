/*
 * Handles changing the account's phone number. checkUser asks the service whether the new number
 * is already registered. A "1" status calls ICheckExistListener; any other status sends a
 * verification code to that number. verifyCode and modifyPhone post the check and the change, and
 * replies 13371, 13374 and 14405 are reported to the common back listener. phoneNum and
 * isRegAccount carry state from checkUser to its reply.
 */
package com.free.rentalcar.modules.login.entity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.ModifyPhoneEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneModifyModule extends BaseModule {

	public interface ICheckExistListener {
		void onCheckExist();
	}

	private ICheckExistListener mExistListener;
	private boolean isRegAccount = false;
	private String phoneNum;

	public PhoneModifyModule(Context context, ResponseListener l,
			ICheckExistListener listener) {
		super(context, l);
		mExistListener = listener;
	}

	public void checkUser(String phoneNum) {
		// A number already found registered is answered locally, with no request.
		if (isRegAccount && TextUtils.equals(phoneNum, this.phoneNum)) {
			mExistListener.onCheckExist();
		} else {
			// The flag is reset and the number stored before sending, because the reply handler
			// reads phoneNum.
			isRegAccount = false;
			this.phoneNum = phoneNum;
			NetCenter.getInstance().sendRequest(getComponentId(),
					14400, "http://203.0.113.10/free/rapi/service",
					RequestParamsFactory.checkUserParams(phoneNum), this);
		}
	}

	@Override
	public int getComponentId() {
		return 14399;
	}

	public void modifyPhone(ModifyPhoneEntity modifyEntity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "modifytelephone");
		params.put("token", PrefsUtils.getToken(MainApplication
				.getInstance().getAppContext()));
		params.put("info", JsonUtils.toJson(modifyEntity));
		NetCenter.getInstance().sendRequest(getComponentId(),
				14405, "http://203.0.113.10/free/rapi/service", params, this);
	}

	@Override
	public void onResponseSuccess(int id, String response, Bundle bundle) {
		switch (id) {
		case 14400:
			String status = mResponse.getJSONObject("info").getString("status");
			// A "1" status means the number is taken; otherwise a code is sent to the stored
			// number right away.
			if (TextUtils.equals(status, "1")) {
				mExistListener.onCheckExist();
				isRegAccount = true;
			} else {
				verify(phoneNum);
			}
			break;
		case 13371:
		case 13374:
		case 14405:
			getCommonBacKListener().onRequestFinished(id);
			break;
		}
	}

	public void verify(String phoneNum) {
		NetCenter.getInstance().sendRequest(getComponentId(),
				13371, "http://203.0.113.10/free/rapi/service",
				RequestParamsFactory.sendVerifyCodeParams(phoneNum), this);
	}

	/**
	 * Sends the request object as given; nothing here sets its telephone.
	 */
	public void verifyCode(CheckVerifyCodeRequest request) {
		NetCenter.getInstance().sendRequest(getComponentId(),
				13374, "http://203.0.113.10/free/rapi/service",
				RequestParamsFactory.verifyCodeCheckParams(request), this);
	}
}
