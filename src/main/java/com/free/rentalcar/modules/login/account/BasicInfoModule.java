/*
 * Fetches the account's basic info from the service and stores it in preferences. requestBasicInfo
 * posts a "getBasicInfo" command tagged with request id 14404, with this module as the callback.
 * onResponseSuccess dispatches on that id: it parses the JSON and writes the hotline, review
 * status, order and notice flags, car count, activity image URLs and token through PrefsUtils,
 * then hands the version info to the BasicInfoListener. A 13373 response is parsed as a default
 * user; its token and hotline are stored and completion is reported to the common back listener.
 */
package com.free.rentalcar.modules.login.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.base.module.BaseServiceModule;
import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;
import com.free.rentalcar.modules.login.entity.BasicInfoRequestEntity;
import com.free.rentalcar.modules.login.entity.BasicInfoResponseEntity;
import com.free.rentalcar.modules.login.entity.BasicUserInfo;
import com.free.rentalcar.modules.login.entity.DefaultUserResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.AppVersionInfo;
import com.free.rentalcar.utils.AppVersionUtils;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class BasicInfoModule extends BaseServiceModule {

	/**
	 * Receives the new-version part of every 14404 response, which is null when the response
	 * carried none.
	 */
	public interface BasicInfoListener {
		void onNewVersionInfo(CheckVerUpgradeResponseEntity entity);
	}

	public BasicInfoModule(Context context, BaseModule.ResponseListener l,
			BasicInfoListener listener) {
		super(context, l);
		this.listener = listener;
	}

	private BasicInfoListener listener;

	private static final String TAG = BasicInfoModule.class.getSimpleName();

	@Override
	protected final void onServiceReady() {
		Log.i(TAG, "on service connected...");
		PrefsUtils.getToken(mContext);
	}

	@Override
	protected final void onServiceLost() {
		Log.i(TAG, "on service disconnected...");
	}

	@Override
	public final void onResponseSuccess(int id, String response,
			Bundle notifyData) {

		switch (id) {
		// Default-user reply: the token and hotline replace whatever PrefsUtils held, then the
		// caller is told request 13373 finished.
		case 13373:
			DefaultUserResponseEntity defaultUser = JsonUtils.parseBean(
					response, DefaultUserResponseEntity.class);
			PrefsUtils.setToken(mContext, defaultUser.getToken());
			PrefsUtils.setHotline(mContext, defaultUser.getHotline());
			getCommonBacKListener().onRequestFinished(id);
			break;
		case 14404:
			BasicInfoResponseEntity ne = JsonUtils.parseBean(response,
					BasicInfoResponseEntity.class);
			if (ne.getUser() != null) {
				BasicUserInfo basicUserInfo = ne.getUser();
				PrefsUtils.setHotline(mContext, basicUserInfo.getHotline());
				// Integer.parseInt throws NumberFormatException if review_status is null or not a
				// number, so the server must always send it as digits.
				int review_status = Integer.parseInt(basicUserInfo
						.getReview_status());
				PrefsUtils.setReviewStatus(mContext, review_status);

				if (basicUserInfo.getChargenotice() != null) {
					// "0" sets the notice flag and any other number clears it; a null field leaves
					// the previously stored flag as it was.
					if (Integer.parseInt(basicUserInfo.getChargenotice()) == 0) {
						// 有新的充电通知
						PrefsUtils.setHasChargeNotice(mContext, true);
					} else {
						PrefsUtils.setHasChargeNotice(mContext, false);
					}
				}

				// 我是否有租车中的订单
				if (basicUserInfo.getHas_rentorder() != null) {
					// Same rule as the notice flag: "0" means true, any other number false, null
					// keeps the stored value.
					if (Integer.parseInt(basicUserInfo.getHas_rentorder()) == 0) {
						PrefsUtils.setHasRentCar(mContext, true);
					} else {
						PrefsUtils.setHasRentCar(mContext, false);
					}
				}
				// 我是否有充电中的订单
				if (basicUserInfo.getHas_chargeorder() != null) {
					if (Integer.parseInt(basicUserInfo.getHas_chargeorder()) == 0) {
						PrefsUtils.setHasChargeOrder(mContext, true);
					} else {
						PrefsUtils.setHasChargeOrder(mContext, false);
					}
				}

				// 设置我的车辆数
				if (basicUserInfo.getBind_cars_count() != null) {
					// Both branches store the count unchanged, so zero is written as well.
					int bind_cars_count = Integer.parseInt(basicUserInfo
							.getBind_cars_count());
					if (bind_cars_count > 0) {
						PrefsUtils.setBindCarsCount(mContext, bind_cars_count);
					} else {
						PrefsUtils.setBindCarsCount(mContext, bind_cars_count);
					}
				}
			}

			if (ne.getActive_img_urls() != null) {
				// The size check keeps the substring end at zero or more; an empty or null list
				// leaves the stored URLs untouched.
				if (ne.getActive_img_urls().size() > 0) {
					// 保存活动图片Url，逗号分隔
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < ne.getActive_img_urls().size(); i++) {
						String str = ne.getActive_img_urls().get(i);
						sb.append(str);
						sb.append(",");
					}
					// Drops the trailing separator: ["a","b"] builds "a,b," and the substring
					// yields "a,b".
					String imgUrls = sb.substring(0, sb.length() - 1);
					PrefsUtils.setActiveImgUrls(mContext, imgUrls);
				}
			}

			// Runs after the user block, so when both are present the default user's hotline
			// overwrites the user's hotline.
			if (ne.getDefaultuser() != null) {
				DefaultUserResponseEntity defaultUserInfo = ne.getDefaultuser();
				PrefsUtils.setToken(mContext, defaultUserInfo.getToken());
				PrefsUtils.setHotline(mContext, defaultUserInfo.getHotline());
			}

			CheckVerUpgradeResponseEntity newVerInfo = ne.getNew_ver_info();
			// Called on every 14404 response even when newVerInfo is null, so the listener given
			// to the constructor must not be null.
			listener.onNewVersionInfo(newVerInfo);

			break;
		}

	}

	@Override
	public final int getComponentId() {
		return 13370;
	}

	/**
	 * The token is read from the application context at call time, so the value stored by a prior
	 * 13373 reply is the one sent.
	 */
	public final void requestBasicInfo() {
		AppVersionInfo versionInfo = AppVersionUtils.getVersionInfo(mContext);
		BasicInfoRequestEntity request = new BasicInfoRequestEntity();
		request.setVer(versionInfo.getVersionName());
		request.setClient_type("0");

		Map<String, String> params = new HashMap<String, String>();
		params.put("command", "getBasicInfo");
		params.put("token", PrefsUtils.getToken(MainApplication
				.getInstance().getAppContext()));
		params.put("info", JsonUtils.toJson(request));
		// Posted under this module's component id; the reply comes back to onResponseSuccess with
		// id 14404.
		NetCenter.getInstance().postRequest(
				getComponentId(),
				14404,
				"http://203.0.113.10/free/rapi/service",
				params, this);
	}

}
