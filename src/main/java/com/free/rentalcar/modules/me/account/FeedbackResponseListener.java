/*
 * Receives the reply to the feedback request and ignores both the success callback and the error
 * callback. It keeps a reference to the fragment that sent the request.
 */
package com.free.rentalcar.modules.me.account;

import android.os.Bundle;

import com.free.rentalcar.modules.net.NetCenter;

/**
 * 反馈提交结果回调监听，结果不做处理
 */
final class FeedbackResponseListener implements NetCenter.ResponseCallback {

    final FeedbackFragment feedbackFragment;

    FeedbackResponseListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onResponse(int action, String command, Bundle data) {
    }

    @Override
    public final void onErrorResponse(int action, String command, Bundle data) {
    }
}
