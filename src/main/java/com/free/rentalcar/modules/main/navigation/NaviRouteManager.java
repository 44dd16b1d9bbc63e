/*
 * A lazily created singleton that starts the Baidu navigation engine and routes between two
 * BDLocation points. startNavigation converts both points from bd09ll to GCJ-02 nodes, then
 * branches. If the engine is already initialized, it plans at once. At initState 0 it queues a
 * PendingRoutePlan and starts init; at state 1 it replaces the queued plan, so only the latest
 * request is planned; any other state just shows a failure toast. NaviInitObserver moves initState
 * and fires readyCallback on success. planRoute passes start and end to launchNavigator with a
 * listener that opens BNavigatorActivity carrying the start node. activity, initState,
 * authMessage, readyCallback and loadingDialog are package-private and shared with the observer
 * classes.
 */
package com.free.rentalcar.modules.main.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.sui.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 初始化后可启动路线规划导航
 * 
 */
public final class NaviRouteManager {
	private static final String TAG = NaviRouteManager.class.getSimpleName();
	//本类是一个单例, 下面是单例设计模式的一般实现: 
	//双重检查加锁 + volatile
	private volatile static NaviRouteManager instance = null;

	/**
	 * 导航准备就绪 接口
	 */
	public interface NaviReadyCallback {
		/**
		 * Called by NaviInitObserver.initSuccess once the engine has finished initializing.
		 */
		void onNaviReady();
	}

	/**
	 * 规划线路
	 * 
	 * @param sNode
	 *            起点
	 * @param eNode
	 *            终点
	 */
	final void planRoute(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
		// A null node only logs and returns: no listener is registered and the user sees no toast.
		if (sNode == null) {
			Log.e(TAG, "route plan to navi for null sNode...");
			return;
		}
		if (eNode == null) {
			Log.e(TAG, "route plan to navi for null eNode...");
			return;
		}

		// debug: log information
		Log.i(TAG,
				"route plan to navie, start node: (" + sNode.getLatitude() + ", " + sNode.getLongitude()
						+ ") name: " + sNode.getName() + ", cotype: " + sNode.getCoordinateType());
		Log.i(
				TAG,
				"route plan to navie,   end node: (" + eNode.getLatitude() + ", " + eNode.getLongitude()
						+ ") name: " + eNode.getName() + ", cotype: " + eNode.getCoordinateType());

		// The list order is start then end, which gives the route its direction.
		List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
		list.add(sNode);
		list.add(eNode);
		// The listener keeps sNode so the navigator screen receives the start point.
		BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true,
				new NaviRoutePlanListener(sNode));
	}

	/**
	 * 路径规划监听器:用于接收引擎对路线规划和导航事件的反馈
	 */
	private final class NaviRoutePlanListener implements
			BaiduNaviManager.RoutePlanListener {
		/**
		 * Start node handed to BNavigatorActivity when the engine jumps to navigation.
		 */
		private BNRoutePlanNode node = null;

		/**
		 * @param node 起点, 传给导航页面
		 */
		public NaviRoutePlanListener(BNRoutePlanNode node) {
			this.node = node;
		}

		/**
		 * 路线规划成功后跳转到导航页面
		 */
		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(activity, BNavigatorActivity.class);
			Bundle bundle = new Bundle();
			// Stored as a Serializable extra, so any screen reading it must use the key
			// "routePlanNode".
			bundle.putSerializable("routePlanNode", node);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

		/**
		 * 在创建路线规划时，如果失败，就执行这里
		 */
		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(activity, "路线规划失败！", Toast.LENGTH_SHORT).show();
		}

	}

	// 状态参数
	int initState = 0; // 0: 未初始化, 1: 初始化中, 2: 初始化失败, 3: 初始化成功
	/**
	 * The activity from the most recent initEngine or startNavigation call; it backs the dialogs,
	 * toasts, engine init, launchNavigator and the navigator intent.
	 */
	Activity activity; // 父 activity
	String authMessage = null;
	/**
	 * Replaced on each queued request; initSuccess calls whichever instance is set last.
	 */
	NaviReadyCallback readyCallback;
	/**
	 * Set by prepareSdkFolder to the external storage root, or to null when storage is not
	 * mounted.
	 */
	private String storagePath = null; // 外部存储根目录
	/**
	 * Created in initStart and dismissed and nulled by initSuccess or initFailed.
	 */
	LoadingDialog loadingDialog; // 初始化中的进度对话框

	private NaviRouteManager() {
		initState = 0;
	}

	public static NaviRouteManager getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (NaviRouteManager.class) {
				if (instance == null) {
					instance = new NaviRouteManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 准备sd卡路径
	 */
	private boolean prepareSdkFolder() {
		String sdcardState = Environment.getExternalStorageState();
		// When storage is not mounted, storagePath is null and the method returns false, so no
		// engine init happens and initState stays 0 for a later retry.
		storagePath = sdcardState.equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : null;
		// 检测状态通过
		if (storagePath != null) {
			// 创建SDK目录
			String dir = storagePath + "/" + "BNSDKFolder";
			File file = new File(dir);
			// An existing folder is reused as is; only a missing one triggers mkdir.
			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts the navigation engine with no route waiting for it: the home screen does at launch, for
	 * the screens that ask the engine directly (destination search, parking).
	 */
	public final void initEngine(Activity activity) {
		// Any nonzero state counts as already attempted, so after a failure (state 2) this also
		// returns without retrying.
		if (BaiduNaviManager.isNaviInited() || initState != 0) {
			return;
		}
		this.activity = activity;
		// A no-op callback lets initSuccess call readyCallback without a null check. A
		// startNavigation call during init replaces it with a PendingRoutePlan.
		readyCallback = new NaviReadyCallback() {
			@Override
			public void onNaviReady() {
			}
		};
		if (prepareSdkFolder()) {
			// With a storage root of /sdcard, for example, the path becomes
			// /sdcard/BaiduNaviSDK_SO.
			BaiduNaviManager.getInstance().setNativeLibraryPath(storagePath + "/BaiduNaviSDK_SO");
			BaiduNaviManager.getInstance().init(activity, storagePath, "BNSDKFolder",
					new NaviInitObserver(this), null);
		}
	}

	/**
	 * 启动导航
	 * 
	 * @param activity
	 * @param curLoc
	 *            (bd09ll)
	 * @param curLocDesc
	 * @param aimLoc
	 *            (bd09ll)
	 * @param aimLocDesc
	 */
	public final void startNavigation(Activity activity, BDLocation curLoc, String curLocDesc,
			BDLocation aimLoc, String aimLocDesc) {
		// Replaced on every call, including calls that end in the failure toast.
		this.activity = activity;
		// Converts from bd09ll to GCJ-02 to match the CoordinateType.GCJ02 given to both nodes
		// below.
		curLoc = LocationClient.getBDLocationInCoorType(curLoc, "bd09ll2gcj");
		aimLoc = LocationClient.getBDLocationInCoorType(aimLoc, "bd09ll2gcj");

		// BNRoutePlanNode takes longitude before latitude.
		BNRoutePlanNode sNode = new BNRoutePlanNode(curLoc.getLongitude(), curLoc.getLatitude(),
				curLocDesc, null, BNRoutePlanNode.CoordinateType.GCJ02);
		BNRoutePlanNode eNode = new BNRoutePlanNode(aimLoc.getLongitude(), aimLoc.getLatitude(),
				aimLocDesc, null, BNRoutePlanNode.CoordinateType.GCJ02);
		// The engine's own flag is checked first, so initState is ignored once the engine reports
		// it is initialized.
		if (BaiduNaviManager.isNaviInited()) {
			// 已经初始化成功，调用规划线路
			planRoute(sNode, eNode);
		} else if (initState == 0) {
			// 未初始化时. 注册准备就绪回调
			this.activity = activity;
			// If another call arrives while initState is 1, this plan is overwritten and only the
			// newer route is planned.
			readyCallback = new PendingRoutePlan(this, sNode, eNode);

			// 准备存储, 并初始化导航引擎
			if (prepareSdkFolder()) {
				BaiduNaviManager.getInstance().setNativeLibraryPath(
						storagePath + "/BaiduNaviSDK_SO");
				BaiduNaviManager.getInstance().init(this.activity, storagePath,
						"BNSDKFolder", new NaviInitObserver(this), null);
			}
		} else if (initState == 1) {
			// 初始化中: 登记路线, 初始化成功后规划
			this.activity = activity;
			readyCallback = new PendingRoutePlan(this, sNode, eNode);
		} else {
		    // Reached when the engine is not initialized and initState is neither 0 nor 1, which
		    // in practice is 2 after initFailed.
		    Toast.makeText(this.activity, "导航引擎初始化失败!", Toast.LENGTH_SHORT).show();
		}
	}
}
