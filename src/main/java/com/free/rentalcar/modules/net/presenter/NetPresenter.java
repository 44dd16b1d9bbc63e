/*
 * Builds a module around a context and response listener handed to the base class, keeping a view
 * callback; it reports component id 0 and ignores successful responses.
 */
package com.free.rentalcar.modules.net.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;

public final class NetPresenter extends BaseModule {
    private ViewCallback view;

    public NetPresenter(Context context, ResponseListener listener, ViewCallback view) {
        super(context, listener);
        this.view = view;
    }

    @Override
    public final int getComponentId() {
        return 0;
    }

    @Override
    public final void onResponseSuccess(int requestId, String response, Bundle bundle) {
    }

    public interface ViewCallback {
    }
}
