/*
 * Handler that turns posted messages into manager calls: what 100 resets to search with an alert,
 * what 101 shows an alert, both taking their text from obj; other codes are ignored.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 * 
 */
final class InfoWindowHandler extends Handler {

	final RentMapManager owner;

	InfoWindowHandler(RentMapManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// status message
		case 100:
			owner.resetToSearchWithAlert((String) msg.obj);
			break;

		// poll message
		case 101:
			owner.showAlert((String) msg.obj);
			break;

		default:
			break;
		}
	}
	
}
