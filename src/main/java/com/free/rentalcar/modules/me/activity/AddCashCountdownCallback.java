/*
 * Drives the verification-code button countdown of AddCashAccountActivity. Each message 18 on the
 * activity's handler lowers countdown by one and either posts the next tick a second later or
 * restores the button.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class AddCashCountdownCallback implements Handler.Callback {

		final AddCashAccountActivity activity;
		
		AddCashCountdownCallback(AddCashAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 18:
					// Pending 18 messages are dropped before a new one is posted, so only one tick
					// chain runs even if the countdown was started twice.
					activity.handler.removeMessages(18);
					activity.countdown--;
					// Example: countdown 2 becomes 1, the label shows 1 and a tick is posted; the
					// next tick makes it 0, restoring get_verify_code and re-enabling the button.
					if (activity.countdown <= 0) {
						activity.codeButton.setText(activity.getString(R.string.get_verify_code));
						activity.codeButton.setEnabled(true);
					} else {
						activity.codeButton.setText(String.format(activity.getString(R.string.access_vali_code), activity.countdown));
						activity.handler.sendEmptyMessageDelayed(18, 1000L);
					}
					break;
			}
			// Returning true marks every message as handled here.
			return true;
		}
	
}
