/*
 * Runnable that logs a line and then finishes the NaviSearchActivity it was built with, so posting
 * it closes that screen.
 */
package com.free.rentalcar.modules.navi.activity;

import android.util.Log;

final class ExitRunnable implements Runnable {
	final NaviSearchActivity activity;

	ExitRunnable(NaviSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Log.i(NaviSearchActivity.TAG, "gggggggggggggg");
		this.activity.finish();
	}
}
