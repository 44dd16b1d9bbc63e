/*
 * Sends Volley requests that carry file and string fields as multipart bodies through Apache
 * HttpClient, while other requests go to the URL-connection stack it extends. performRequest maps
 * the Volley method code to an Apache request, attaches a multipart entity for POST and PUT via
 * addMultipartBody, copies headers with addHeaders, applies the timeout, and returns a buffered
 * response from a fresh client.
 */
package com.free.rentalcar.modules.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ApacheHttpStack extends HurlStack {
    private static final String TAG = ApacheHttpStack.class.getSimpleName();

    /**
     * Builds the body from the request's file map first, then its string map, and sets it on the
     * given request; a request that is not a RequestParams gets no entity, and empty maps yield an
     * entity with no parts.
     */
    private static void addMultipartBody(HttpEntityEnclosingRequestBase route, Request<?> request) {
        if (request instanceof RequestParams) {
            MultipartEntityBuilder multiEntity = MultipartEntityBuilder.create();
            // Browser-compatible mode writes part headers as browser form uploads do.
            multiEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (Map.Entry<String, File> entityENtry : ((RequestParams) request).getFiles().entrySet()) {
                multiEntity.addPart(entityENtry.getKey(), new FileBody(entityENtry.getValue()));
            }
            // Each string field is sent as a text/plain part in UTF-8; a field whose part cannot
            // be built is printed and skipped, and the remaining fields are still added.
            ContentType type = ContentType.create("text/plain", "UTF-8");
            for (Map.Entry<String, String> entry : ((RequestParams) request).getStringParams().entrySet()) {
                try {
                    multiEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            multiEntity.build();
            route.setEntity(multiEntity.build());
        }
    }

    /**
     * setHeader replaces any header already set with the same name, so when this runs twice the
     * second map wins.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, (String) headers.get(key));
        }
    }

    // Multipart requests are sent through Apache HttpClient; all others use the default stack.
    @Override
    public final HttpResponse performRequest(Request<?> request, Map<String, String> headers) throws IOException, AuthFailureError {
        // The check is on the interface, so any request exposing files and string params takes the
        // Apache path, not only MultipartRequest.
        if (!(request instanceof RequestParams)) {
            return super.performRequest(request, headers);
        }
        HttpRequestBase httpRequest;
        // Switches on Volley's Request.Method codes: -1 is the legacy GET-or-POST, 0 GET, 1 POST,
        // 2 PUT, 3 DELETE and 7 PATCH; any other code throws.
        switch (request.getMethod()) {
            case -1:
                // Legacy method: no body means GET; with a body it becomes a POST whose raw bytes
                // are sent as they are, without the multipart builder.
                byte[] postBody = request.getBody();
                if (postBody == null) {
                    httpRequest = new HttpGet(request.getUrl());
                    break;
                }
                HttpPost postRequest = new HttpPost(request.getUrl());
                if (request.getBodyContentType() != null) {
                    postRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                postRequest.setEntity(new ByteArrayEntity(postBody));
                httpRequest = postRequest;
                break;
            case 0:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case 1:
                HttpPost postRequest2 = new HttpPost(request.getUrl());
                // A null content type adds no header here, and MultipartRequest always returns
                // null.
                if (request.getBodyContentType() != null) {
                    postRequest2.addHeader("Content-Type", request.getBodyContentType());
                }
                addMultipartBody(postRequest2, request);
                httpRequest = postRequest2;
                break;
            case 2:
                HttpPut putRequest = new HttpPut(request.getUrl());
                if (request.getBodyContentType() != null) {
                    putRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                addMultipartBody(putRequest, request);
                httpRequest = putRequest;
                break;
            case 3:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case 7:
                // PATCH gets headers but no body; the multipart fields are not attached.
                HttpPatch patchRequest = new HttpPatch(request.getUrl());
                if (request.getBodyContentType() != null) {
                    patchRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                httpRequest = patchRequest;
                break;
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        addHeaders(httpRequest, headers);
        // Request headers are applied after the passed-in ones so they override on a name clash.
        addHeaders(httpRequest, request.getHeaders());
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // -1 leaves HttpClient's default socket timeout; only the read timeout is set, not the
        // connect timeout.
        if (timeoutMs != -1) {
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }
        // A new client is built for each call from this request's own params, so the timeout
        // applies to this request alone. The response body is buffered so the client can be shut
        // down before returning.
        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpResponse response = client.execute(httpRequest);
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } finally {
            // Shutdown runs even when execute throws, releasing the connection manager of this
            // one-off client.
            client.getConnectionManager().shutdown();
        }
    }
}
