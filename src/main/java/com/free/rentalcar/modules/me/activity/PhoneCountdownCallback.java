/*
 * Counts down the verification-code button of ModifyPhoneActivity, one step per message 18 on its
 * timerHandler, until the button is restored.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class PhoneCountdownCallback implements Handler.Callback {

		final ModifyPhoneActivity activity;
		
		PhoneCountdownCallback(ModifyPhoneActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 18:
					// Removing queued 18 messages first leaves a single pending tick, so starting
					// twice cannot double the countdown speed.
					activity.timerHandler.removeMessages(18);
					activity.countdown--;
					// Example: countdown 1 drops to 0, so the label returns to get_verify_code,
					// the button is enabled and no further tick is posted.
					if (activity.countdown <= 0) {
						activity.codeButton.setText(activity.getString(R.string.get_verify_code));
						activity.codeButton.setEnabled(true);
					} else {
						activity.codeButton.setText(String.format
								(activity.getString(R.string.access_vali_code), activity.countdown));
						activity.timerHandler.sendEmptyMessageDelayed(18, 1000L);
					}
					break;
			}
			// Every message is reported as handled.
			return true;
		}
	
}
