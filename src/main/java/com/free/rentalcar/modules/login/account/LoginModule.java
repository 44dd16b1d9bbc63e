/*
 * Logs in through the shared LoginCenter. login registers this module under id 13372 and sends the
 * username with the MD5 of the password. Either login callback then reports to the common back
 * listener under id 13370 and unregisters, and destroy unregisters as well.
 */
package com.free.rentalcar.modules.login.account;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.login.logincenter.LoginCenter;
import com.free.rentalcar.utils.Md5Utils;

public final class LoginModule extends BaseModule {

	public LoginModule(Context context, ResponseListener l) {
		super(context, l);
	}

	/**
	 * 使用登录中心发起登录
	 * @param username
	 * @param pwd
	 */
	public final void login(String username, String pwd) {
		// The module is registered with LoginCenter before the login request goes out, and it
		// stays registered until a callback or destroy removes it.
		LoginCenter.getInstance().registerListener(getComponentId(), this);
		LoginCenter.getInstance().loginServer(getComponentId(), username,
				Md5Utils.md5(pwd));
	}

	@Override
	public final int getComponentId() {
		return 13372;
	}

	@Override
	public final void onResponseSuccess(int id, String response,
			Bundle notifyData) {
	}

	@Override
	public final void destroy() {
		LoginCenter.getInstance().unregisterListener(getComponentId());
		super.destroy();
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

}
