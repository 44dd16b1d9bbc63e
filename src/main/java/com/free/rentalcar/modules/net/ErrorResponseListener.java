/*
 * Error listener for POST requests that turns a Volley error into a display message and hands it
 * to the caller's onErrorResponse with the same request id and extras.
 */
package com.free.rentalcar.modules.net;

import android.util.Log;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.free.rentalcar.utils.volley.p;

final class ErrorResponseListener implements Response.ErrorListener {
    final NetCenter.RequestBuilder builder;

    ErrorResponseListener(NetCenter.RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e(NetCenter.TAG, "error occured: " + error);
        String err = p.a(error, MainApplication.getInstance().getAppContext());
        // When no message could be derived from the error, the generic connect-failed string is
        // used, so the callback always receives text.
        if (err == null) {
            err = MainApplication.getInstance().getResources().getString(R.string.connect_server_failed);
        }
        Log.e(NetCenter.TAG, "error occured, parse err: " + err);
        this.builder.listener.onErrorResponse(this.builder.requestId, err, this.builder.extras);
    }
}
