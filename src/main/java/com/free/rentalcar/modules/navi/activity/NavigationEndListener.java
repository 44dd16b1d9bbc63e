/*
 * Route-guidance listener for BNavigatorActivity: when guidance ends it finishes the activity, and
 * it ignores every other action the navigation SDK reports.
 */
package com.free.rentalcar.modules.navi.activity;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

final class NavigationEndListener implements BNRouteGuideManager.OnNavigationListener {
	final BNavigatorActivity activity;

	NavigationEndListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	public final void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
	}

	public final void onNaviGuideEnd() {
		this.activity.finish();
	}
}
