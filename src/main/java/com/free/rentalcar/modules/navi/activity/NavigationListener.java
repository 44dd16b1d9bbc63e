/*
 * Navigation-SDK listener tied to one navigator activity. When route guidance ends, it logs the
 * event and finishes that activity; other action notifications are ignored.
 */
package com.free.rentalcar.modules.navi.activity;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

final class NavigationListener implements BNRouteGuideManager.OnNavigationListener {

	final BNavigatorActivity activity;
	
	NavigationListener(BNavigatorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void notifyOtherAction(int actionType, int arg1, int arg2,
			Object obj) {
		
	}

	@Override
	public final void onNaviGuideEnd() {
		Log.i(BNavigatorActivity.TAG, "onNaviGuideEnd");
		this.activity.finish();
	}

}
