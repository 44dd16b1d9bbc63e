/*
 * Process-wide entry point for HTTP calls to the server. Callers send parameter maps through
 * sendRequest or uploadFiles and get the answer in a ResponseCallback, keyed by the sub id they
 * passed. Plain requests go as form POSTs on a default Volley queue with decrypting listeners.
 * Uploads go as multipart requests on a second queue built on ApacheHttpStack, with plain
 * listeners. Each request is tagged with its main id, so one call to cancelRequests covers both
 * queues.
 */
package com.free.rentalcar.modules.net;

import android.os.Bundle;
import android.util.Log;

import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.request.ApacheHttpStack;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public final class NetCenter {
  static final String TAG = "NetCenter";
  /**
   * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile NetCenter instance;
  private RequestQueue mEncryptedQueue;
  private RequestQueue mQueue;
  Response.Listener<JSONObject> responseListener = new NetCenterJsonListener(this);

  public static NetCenter getInstance() {
    if (instance == null) {
      synchronized (NetCenter.class) {
        if (instance == null) {
          instance = new NetCenter();
        }
      }
    }
    return instance;
  }

  /**
   * Marks as cancelled every request tagged with this main id in both queues, because send and
   * upload both tag with String.valueOf(main).
   */
  public final void cancelRequests(int main) {
    String str = String.valueOf(main);
    this.mQueue.cancelAll(str);
    this.mEncryptedQueue.cancelAll(str);
  }

  /**
   * Both queues are created on the first getInstance call, so MainApplication must already be
   * initialised by then.
   */
  private NetCenter() {
    this.mQueue = Volley.newRequestQueue(MainApplication.getInstance().getAppContext(), null);
    this.mEncryptedQueue = Volley.newRequestQueue(MainApplication.getInstance().getAppContext(), new ApacheHttpStack());
  }

  public final void sendRequest(int main, int subid, String url, Map<String, String> params, ResponseCallback callback) {
    sendRequest(main, subid, url, params, null, callback);
  }
  /** The extras come back with the answer (the Bundle of onResponse and onErrorResponse). */
  public final void sendRequest(int main, int subid, String url, Map<String, String> params, Bundle extras, ResponseCallback callback) {
    RequestBuilder builder = new RequestBuilder(callback, subid);
    builder.extras = extras;
    // only the keys are logged, the values carry the session token
    Log.i(TAG, "params: " + params.keySet().toString());
    Request createRequest = builder.createRequest(ServerSetting.rewrite(url), params, 1);
    // The first attempt times out after 26000 ms, and with one retry and a backoff of 1.0 the
    // retry is allowed up to 52000 ms.
    createRequest.setRetryPolicy(new DefaultRetryPolicy(26000, 1, 1.0F));
    createRequest.setTag(String.valueOf(main));
    this.mQueue.add(createRequest);
  }
  public final void uploadFiles(int main, int subid, String url, Map<String, String> params, Map<String, File> files, ResponseCallback callback) {
    RequestBuilder builder = new RequestBuilder(callback, subid);
    // Upload builders leave extras null, so upload callbacks receive a null Bundle.
    builder.setFiles(files);
    // only the keys are logged, the values carry the session token
    Log.i(TAG, "params: " + params.keySet().toString());
    Log.i(TAG, "url: " + url);
    Log.i(TAG, "files: " + files.keySet().toString());
    Request createRequest = builder.createRequest(ServerSetting.rewrite(url), params, 3);
    createRequest.setRetryPolicy(new DefaultRetryPolicy(26000, 1, 1.0F));
    createRequest.setTag(String.valueOf(main));
    this.mEncryptedQueue.add(createRequest);
  }
  public final void postRequest(int main, int subid, String url, Map<String, String> params, ResponseCallback callback) {
    sendRequest(main, subid, url, params, callback);
  }
  /**
   * Holds one request's callback, sub id, extras and files, and is shared by the request and its
   * listeners so that they can report back.
   */
  final class RequestBuilder {
    private Map<String, File> files;
    int requestId;
    ResponseCallback listener;
    Bundle extras;
    public RequestBuilder(ResponseCallback listener, int subId) {
      this.listener = listener;
      this.requestId = subId;
      this.extras = null;
    }

    public final void setFiles(Map<String, File> files) {
      this.files = files;
    }

    /**
     * Method code 1 builds a form POST whose answer is decrypted, and code 3 builds a multipart
     * upload answered in plain text; files must be set before using code 3.
     */
    public final Request createRequest(String url, Map<String, String> params, int method) {
      Request<String> request = null;
      switch (method) {
        case 1:
          request = new ParamsStringRequest(this, url, new DecryptingResponseListener(this), new ErrorResponseListener(this), params);
          break;
        case 3:
          request = new FileUploadRequest(this, url, new PlainResponseListener(this), new PlainErrorListener(this), files, params);
          break;
        default:
          break;
      }
      return request;
    }
  }
  /**
   * The int is the sub id given when sending, and the String is the response body, or a display
   * message on error.
   */
  public interface ResponseCallback {
    void onErrorResponse(int i, String str, Bundle bundle);

    void onResponse(int i, String str, Bundle bundle);
  }
}
