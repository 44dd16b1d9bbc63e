/*
 * Success listener for file uploads that logs the raw body and passes it unchanged, with no
 * decoding or decryption, to the caller's onResponse.
 */
package com.free.rentalcar.modules.net;

import android.util.Log;

import com.android.volley.Response;

final class PlainResponseListener implements Response.Listener<String>{
    final NetCenter.RequestBuilder builder;

    public PlainResponseListener(NetCenter.RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onResponse(String str) {
        Log.i(NetCenter.TAG, "on response: " + str);
        this.builder.listener.onResponse(this.builder.requestId, str, this.builder.extras);
    }
}
