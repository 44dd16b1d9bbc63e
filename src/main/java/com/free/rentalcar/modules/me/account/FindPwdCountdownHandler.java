/*
 * Drives the once-a-second countdown on the verify-code button of FindPwdFragment. It reads and
 * updates that fragment's countdown field, Handler and button through package-level access.
 */
package com.free.rentalcar.modules.me.account;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class FindPwdCountdownHandler implements Handler.Callback {

	final FindPwdFragment findPwdFragment;

	FindPwdCountdownHandler(FindPwdFragment findPwdFragment) {
		this.findPwdFragment = findPwdFragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// handler接收到消息后就会执行此方法
		switch (msg.what) {
			case 18:
				// Any pending message 18 is removed first, so only one tick is queued at a time.
				// Each tick lowers countdown, for example from 59 to 58, and schedules the next
				// tick one second later. At 0 the button gets its original text back and is
				// enabled again.
				findPwdFragment.countdownHandler.removeMessages(18);
				findPwdFragment.countdown--;
				if (findPwdFragment.countdown <= 0) {

					findPwdFragment.valiButton.setText(R.string.get_verify_code);
					findPwdFragment.valiButton.setEnabled(true);
				} else {
					// If the fragment is no longer attached, the countdown stops here and the
					// button stays disabled.
					if (findPwdFragment.getActivity() != null) {
						findPwdFragment.valiButton.setText(String.format(findPwdFragment.getString(R.string.access_vali_code), findPwdFragment.countdown));
						findPwdFragment.countdownHandler.sendEmptyMessageDelayed(18, 1000);
					}
				}
				break;
		}
		return true;
	}

}
