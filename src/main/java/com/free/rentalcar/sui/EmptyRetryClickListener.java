package com.free.rentalcar.sui;

import android.view.View;

/**
 * Hands a tap on the retry button to the layout's retry listener, when one is set.
 */
final class EmptyRetryClickListener implements View.OnClickListener {
    private final LoadingLayout layout;

    EmptyRetryClickListener(LoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.retryClickListener != null) {
            this.layout.retryClickListener.onClick(v);
        }
    }
}
