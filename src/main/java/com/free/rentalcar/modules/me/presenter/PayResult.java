package com.free.rentalcar.modules.me.presenter;

import android.text.TextUtils;

/**
 * Alipay's PayTask.pay() answer, "resultStatus={9000};memo={...};result={...}": its resultStatus.
 */
public final class PayResult {
    private static final String STATUS = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS) && part.endsWith("}")) {
                resultStatus = part.substring(STATUS.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
