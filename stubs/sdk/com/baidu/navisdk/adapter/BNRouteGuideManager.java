/* Stand-in for the Baidu navigation SDK's BNRouteGuideManager (com.baidu.navisdk.adapter): not the real SDK; its guidance view is a plain text naming the route, and a back press ends guidance. */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	private OnNavigationListener listener;
	private boolean customizedLayerShown;

	private BNRouteGuideManager() {
	}

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	/** The guidance view for the route launched last. */
	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getRoute();
		StringBuilder text = new StringBuilder("导航");
		for (int i = 0; i < route.size(); i++) {
			text.append(i == 0 ? ": " : " → ").append(route.get(i).getName());
		}
		TextView view = new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		return view;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	/** Ends guidance: the listener hears onNaviGuideEnd. */
	public void onBackPressed(boolean confirm) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void showCustomizedLayer(boolean show) {
		customizedLayerShown = show;
	}

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}
}
