/*
 * Counts down the resend delay on the registration screen, driven by message 18 on the activity's
 * handler. Each tick lowers countdownSeconds by one. It then either posts itself again after one
 * second or, at zero, restores the code button's label and enables it.
 */
package com.free.rentalcar.modules.login.activity;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class RegisterCountdownHandler implements Handler.Callback {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18: { // 验证码倒计时
                // Removing any other queued 18 keeps a single tick chain, so the count drops once
                // per second.
                activity.handler.removeMessages(18);
                --activity.countdownSeconds;
                if (activity.countdownSeconds <= 0) {
                    activity.codeButton.setText(activity.getString(R.string.get_verify_code));
                    activity.codeButton.setEnabled(true);
                } else {
                    // Example: 59 becomes 58, the label shows 58, and another tick is queued 1000
                    // ms later.
                    activity.codeButton.setText(String.format(activity.getString(R.string.access_vali_code), activity.countdownSeconds));
                    activity.handler.sendEmptyMessageDelayed(18, 1000);
                }
                break;
            }
        }
        return true;
    }
}
