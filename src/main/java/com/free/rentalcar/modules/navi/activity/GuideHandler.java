/*
 * Handler on a caller-supplied looper that keeps the navigator activity it serves; handleMessage
 * only reads codes other than 1 and acts on none of them.
 */
package com.free.rentalcar.modules.navi.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GuideHandler extends Handler {

	final BNavigatorActivity activity;

	GuideHandler(BNavigatorActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
	
	@Override
	public final void handleMessage(Message msg) {
        if (msg.what != 1) {
        	int what = msg.what;
        }
	}
	
}
