/*
 * Handler that shows or hides the navigation screen's customized layer on the given looper:
 * message code 1 shows it through BNavigatorActivity, and code 2 hides it through the route guide
 * manager.
 */
package com.free.rentalcar.modules.navi.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

final class NavigatorMessageHandler extends Handler {
	final BNavigatorActivity activity;

	NavigatorMessageHandler(BNavigatorActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		// Any other message code is dropped without effect.
		if (message.what == 1) {
			BNavigatorActivity navigatorActivity = this.activity;
			BNavigatorActivity.showCustomizedLayer();
		} else if (message.what == 2) {
			BNRouteGuideManager.getInstance().showCustomizedLayer(false);
		}

	}
}
