/*
 * Success listener for POST requests: it URL-decodes the body, decrypts it with the DES codec and
 * passes it to the caller's callback together with the request id and extras.
 */
package com.free.rentalcar.modules.net;

import android.util.Log;

import com.free.framework.security.CipherFactory;
import com.free.framework.security.CryptoCodec;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.android.volley.Response;

import java.net.URLDecoder;

final class DecryptingResponseListener implements Response.Listener<String>{
    final NetCenter.RequestBuilder builder;

    public DecryptingResponseListener(NetCenter.RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onResponse(String resp) {
        String decodeResp = URLDecoder.decode(resp);
        Log.i(NetCenter.TAG, "on response: " + decodeResp);
        // Any exception in this block, including one thrown by the caller's onResponse, is
        // reported to onErrorResponse with the generic connect-failed message instead of the raw
        // cause.
        try {
            CryptoCodec cipher = CipherFactory.getCipher("des");
            String decrypt = cipher.decrypt(decodeResp);
            Log.i(NetCenter.TAG, "on response: " + decrypt);
            this.builder.listener.onResponse(this.builder.requestId, decrypt, this.builder.extras);
        } catch (Exception e) {
            e.printStackTrace();
            String err = MainApplication.getInstance().getResources().getString(R.string.connect_server_failed);
            this.builder.listener.onErrorResponse(this.builder.requestId, err, this.builder.extras);
        }
    }
}
