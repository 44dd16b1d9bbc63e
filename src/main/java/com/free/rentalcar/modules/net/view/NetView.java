/*
 * View-side presenter that, on initialize, builds a NetPresenter passing itself as both response
 * listener and view callback; detach and restore do nothing.
 */
package com.free.rentalcar.modules.net.view;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.presenter.BasePresenter;
import com.free.rentalcar.modules.net.presenter.NetPresenter;

public final class NetView extends BasePresenter implements NetPresenter.ViewCallback {
    private NetPresenter presenter;

    @Override
    public final void detach() {
    }

    @Override
    public final void initialize(Context context, Bundle bundle) {
        // Calling initialize again replaces the earlier presenter.
        this.presenter = new NetPresenter(context, this, this);
    }

    @Override
    public final void restore(Context context, Bundle bundle) {
    }
}
