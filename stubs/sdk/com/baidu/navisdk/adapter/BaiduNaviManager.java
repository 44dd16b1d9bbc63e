/* Stand-in for the Baidu navigation SDK's BaiduNaviManager (com.baidu.navisdk.adapter): not the real SDK; a plain engine with no maps or voice that initialises at once and accepts any route of two or more stops. It has no key server, so its key check always refuses (the app only shows the answer). */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static final int AUTH_REFUSED = 1;

	private boolean inited;
	private String nativeLibraryPath;
	/** The stops of the route launched last; the guidance shows it. */
	private List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return INSTANCE.inited;
	}

	public void setNativeLibraryPath(String path) {
		nativeLibraryPath = path;
	}

	/** Starts the engine: initStart, initSuccess and the key check's answer follow on the main looper. */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
			Object ttsCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				inited = true;
				listener.initSuccess();
				listener.onAuthResult(AUTH_REFUSED, "no key server in the stand-in");
			}
		});
	}

	public void uninit() {
		inited = false;
	}

	/** Plans the route on the main looper: an initialised engine and two or more stops lead to the navigator. */
	public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference,
			boolean isGPSNav, final RoutePlanListener listener) {
		final boolean planned = inited && nodes != null && nodes.size() >= 2;
		if (planned) {
			route = new ArrayList<BNRoutePlanNode>(nodes);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (planned) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return planned;
	}

	List<BNRoutePlanNode> getRoute() {
		return route;
	}

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}
}
