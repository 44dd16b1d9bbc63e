/*
 * Volley POST request whose file and string fields are read from its maps by ApacheHttpStack,
 * which builds the multipart body; the response body is decoded to a String and handed to the
 * listener.
 */
package com.free.rentalcar.modules.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request<String> implements RequestParams {
    /**
     * Callers fill this and the string map through the getters, which return the maps themselves,
     * before the request is queued.
     */
    private Map<String, File> fileParams = new HashMap<>();
    private final Response.Listener<String> listener;
    private Map<String, String> stringParams = new HashMap<>();

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Map<String, File> getFiles() {
        return this.fileParams;
    }

    @Override
    public Map<String, String> getStringParams() {
        return this.stringParams;
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Charset comes from the response Content-Type, defaulting to ISO-8859-1; an
            // unsupported charset falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final void deliverResponse(String response) {
        // A null listener means the response is dropped.
        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public final String getBodyContentType() {
        return null;
    }
}
