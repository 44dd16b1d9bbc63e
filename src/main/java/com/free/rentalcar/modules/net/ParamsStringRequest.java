/*
 * Volley string request fixed to POST that sends the parameter map given at construction as its
 * form body.
 */
package com.free.rentalcar.modules.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class ParamsStringRequest extends StringRequest {
    final NetCenter.RequestBuilder builder;
    private final Map params;

    /**
     * Volley reads getParams when it encodes the POST body, so these pairs become the form fields.
     */
    @Override
    protected final Map<String, String> getParams() {
        return this.params;
    }

    ParamsStringRequest(NetCenter.RequestBuilder builder, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(Request.Method.POST, url, listener, errorListener);
        this.builder = builder;
        this.params = params;
    }
}
