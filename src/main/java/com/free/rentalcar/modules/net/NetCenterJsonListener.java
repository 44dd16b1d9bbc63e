/*
 * JSON listener held by NetCenter that only logs the object it receives and never reaches any
 * ResponseCallback.
 */
package com.free.rentalcar.modules.net;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

final class NetCenterJsonListener implements Response.Listener {
	final NetCenter center;

	NetCenterJsonListener(NetCenter center) {
		this.center = center;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject jsonObject =(JSONObject)response;
		Log.i(NetCenter.TAG, " on response json"+jsonObject.toString());
	}
}
