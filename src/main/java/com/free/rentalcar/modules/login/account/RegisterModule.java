/*
 * Drives sign-up and password reset against the service. checkTelephone asks whether a number is
 * registered. A "1" status raises onAccountExists; any other status sends a verification code
 * under id 13371, whose reply raises onVerifyCodeSent. The remaining calls (default user,
 * register, verify code, reset password) each post one command and report completion through the
 * common back listener. The telephone stored by checkTelephone is shared with verifyCode, so a
 * check must come first.
 */
package com.free.rentalcar.modules.login.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.login.entity.DefaultUserResponseEntity;
import com.free.rentalcar.modules.login.entity.ForgetPasswordRequest;
import com.free.rentalcar.modules.login.entity.RegisterPwdEntity;
import com.free.rentalcar.modules.login.logincenter.LoginCenter;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.Md5Utils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class RegisterModule extends BaseModule {

	public interface RegisterListener {
		void onVerifyCodeSent();

		void onAccountExists();
	}

	private RegisterListener listener;

	private static final String TAG = "RegisterModule";
	/**
	 * True only after the server reported the stored telephone as registered; together with
	 * telephone it lets a repeat check skip the network.
	 */
	private boolean accountExists = false;
	private String telephone;

	public RegisterModule(Context context, ResponseListener l,
			RegisterListener listener) {
		super(context, l);
		this.listener = listener;
	}

	@Override
	public final int getComponentId() {
		return 13371;
	}

	public final void checkTelephone(String telephone) {
		// Repeating a check for the same number that was already found registered answers locally
		// with onAccountExists and sends nothing.
		if (accountExists && TextUtils.equals(telephone, this.telephone)) {
			listener.onAccountExists();
		} else {
			// The flag is cleared before the new request, so a result for an earlier number never
			// applies to this one.
			accountExists = false;
			this.telephone = telephone;
			NetCenter.getInstance().sendRequest(getComponentId(),
					14400,
					"http://203.0.113.10/free/rapi/service",
					RequestParamsFactory.checkUserParams(telephone), this);
		}
	}

	public final void requestDefaultUser() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "defaultuser");
		NetCenter.getInstance().sendRequest(getComponentId(),
				13373,
				"http://203.0.113.10/free/rapi/service", params, this);
	}

	public final void register(RegisterPwdEntity entity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "register");
		params.put("token", PrefsUtils.getToken(MainApplication
				.getInstance().getAppContext()));
		params.put("info", JsonUtils.toJson(entity));
		NetCenter.getInstance().sendRequest(getComponentId(),
				13372,
				"http://203.0.113.10/free/rapi/service", params, this);
	}

	/**
	 * Uses request id 13371, the same id as the code sent after a failed existence check, so both
	 * replies end in onVerifyCodeSent.
	 */
	public final void requestVerifyCode(String telephone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "resetpasswordverifycode");
		params.put("token", PrefsUtils.getToken(MainApplication
				.getInstance().getAppContext()));
		HashMap<String, String> htMap = new HashMap<String, String>();
		htMap.put("telephone", telephone);
		params.put("info", JsonUtils.toJson(htMap));

		NetCenter.getInstance().sendRequest(getComponentId(),
				13371,
				"http://203.0.113.10/free/rapi/service", params, this);
	}

	public final void verifyCode(CheckVerifyCodeRequest request) {
		// Fills the telephone from the last checkTelephone call; if none was made, the field is
		// null.
		request.setTelephone(telephone);
	
		NetCenter.getInstance().sendRequest(getComponentId(),
				13374,
				"http://203.0.113.10/free/rapi/service",
				RequestParamsFactory.verifyCodeCheckParams(request), this);
	}

	public final void resetPassword(ForgetPasswordRequest request) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "resetpassword");
		params.put("token", PrefsUtils.getToken(MainApplication
				.getInstance().getAppContext()));
		params.put("info", JsonUtils.toJson(request));
		NetCenter.getInstance().sendRequest(getComponentId(),
				13375,
				"http://203.0.113.10/free/rapi/service", params, this);
	}

	@Override
	public final void onResponseSuccess(int id, String response, Bundle notifyInfo) {
		switch (id) {
		case 14400:
			String status = mResponse.getJSONObject("info").getString("status");
			// Status "1" means the number is registered; the flag is set only after the listener
			// is told.
			if (TextUtils.equals(status, "1")) {
				listener.onAccountExists();
				accountExists = true;
			} else {
				// 账号未注册，发送验证码
				NetCenter.getInstance().sendRequest(getComponentId(),
						13371,
						"http://203.0.113.10/free/rapi/service",
						RequestParamsFactory.sendVerifyCodeParams(telephone), this);
			}
			break;
		case 13371:
			mResponse.getJSONObject("info").getString("verifycode");
			// Reached both by requestVerifyCode and by the automatic send after an unregistered
			// check.
			listener.onVerifyCodeSent();
			break;
		// Only the token is stored here, and it becomes the token that later register and reset
		// requests read from PrefsUtils.
		case 13373:
			DefaultUserResponseEntity entity = JsonUtils.parseBean(response,
					DefaultUserResponseEntity.class);
			PrefsUtils.setToken(mContext, entity.getToken());
			getCommonBacKListener().onRequestFinished(id);
			break;
		// Register, verify-code and reset replies carry nothing used here; each only reports its
		// id as finished.
		case 13372:
		case 13374:
		case 13375:
			getCommonBacKListener().onRequestFinished(id);
			break;
		}
	}

	@Override
	public final void onLoginFailed(String msg) {
		super.onLoginFailed(msg);
		getCommonBacKListener().onRequestError(msg, 13370, null, null);
		LoginCenter.getInstance().unregisterListener(getComponentId());
	}

	@Override
	public final void onLoginSuccess() {
		super.onLoginSuccess();

		getCommonBacKListener().onRequestFinished(13370);
		LoginCenter.getInstance().unregisterListener(getComponentId());
	}

	/**
	 * Same flow as LoginModule, but it registers under this module's id 13371; the callbacks above
	 * report 13370 and unregister.
	 */
	public final void login(String username, String pwd) {
		LoginCenter.getInstance().registerListener(getComponentId(), this);
		LoginCenter.getInstance().loginServer(getComponentId(), username,
				Md5Utils.md5(pwd));
	}
}
