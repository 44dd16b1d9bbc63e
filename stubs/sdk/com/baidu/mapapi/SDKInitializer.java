/* Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): not the real SDK; only records the application context. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	static Context context;

	public static void initialize(Context appContext) {
		context = appContext;
	}
}
