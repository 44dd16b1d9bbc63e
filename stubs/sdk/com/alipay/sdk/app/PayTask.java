/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): not the real SDK; a billing stand-in that answers every payment "cancelled by user" (resultStatus 6001). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK, so called off the UI thread; returns "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={cancelled by user};result={}";
    }
}
