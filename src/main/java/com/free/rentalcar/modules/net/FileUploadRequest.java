/*
 * Multipart request for file uploads whose file parts and string fields are the two maps given at
 * construction; getFiles and getStringParams return those same map objects.
 */
package com.free.rentalcar.modules.net;

import com.free.rentalcar.modules.net.request.MultipartRequest;
import com.android.volley.Response;

import java.io.File;
import java.util.Map;

final class FileUploadRequest extends MultipartRequest {
    final NetCenter.RequestBuilder builder;
    /**
     * These are raw maps: their entries must be String to File here and String to String below, or
     * callers of the typed getters fail at runtime.
     */
    private final Map files;
    private final Map params;

    FileUploadRequest(NetCenter.RequestBuilder builder, String url, Response.Listener listener, Response.ErrorListener errorListener, Map files, Map params) {
        super(url, listener, errorListener);
        this.builder = builder;
        this.files = files;
        this.params = params;
    }

    @Override
    public final Map<String, File> getFiles() {
        return this.files;
    }

    @Override
    public final Map<String, String> getStringParams() {
        return this.params;
    }
}
