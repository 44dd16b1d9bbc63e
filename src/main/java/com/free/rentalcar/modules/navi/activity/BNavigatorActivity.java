/*
 * Hosts the navigation SDK's route-guidance screen by forwarding each lifecycle callback to the
 * shared BNRouteGuideManager instance, whose onCreate supplies the content view. The launching
 * intent carries a route node under "routePlanNode", which NaviSearchActivity's route-plan
 * callback puts there. Each resume queues a delayed message on the handler created in onCreate.
 */
package com.free.rentalcar.modules.navi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.util.ArrayList;

public class BNavigatorActivity extends Activity {

	static final String TAG = BNavigatorActivity.class.getSimpleName();

	private BNRoutePlanNode routePlanNode = null;
	private Handler handler = null;

	// Shows the navigation SDK's customized layer
	static void showCustomizedLayer() {
		new ArrayList<>();
		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}

	@Override
	public void onBackPressed() {
		// Back is passed only to the guidance SDK. Super is not called, so this method does not
		// finish the activity.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (handler == null) { 
			// Created once and bound to the main looper, so its messages are handled on the UI
			// thread.
			handler = new NavigatorMessageHandler(this, this.getMainLooper());
		}
		
		int sdkVersion = Build.VERSION.SDK_INT;
		View mView = BNRouteGuideManager.getInstance().onCreate(this, new NavigationEndListener(BNavigatorActivity.this));
		// When the SDK returns no view, no content view is set.
		if (mView != null) {
			setContentView(mView);
		}
		
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
            	routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
	}
	
	@Override
	protected void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}
	
	@Override
	protected void onResume() {
		BNRouteGuideManager.getInstance().onResume();
		super.onResume();
		
		// Each resume queues another message with code 2, delivered after 5000 ms.
		this.handler.sendEmptyMessageDelayed(2, 5000);
	}
	
	@Override
	protected void onStop() {
		BNRouteGuideManager.getInstance().onStop();
		super.onStop();
	}

}
