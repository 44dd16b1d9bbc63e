/*
 * Counts down the wait before another verification code can be requested on the forgot-password
 * screen, driven by message 18 on the activity's handler. Each tick lowers the activity's
 * countdown by one. It then either posts itself again one second later or, at zero, restores the
 * button label and enables the button.
 */
package com.free.rentalcar.modules.login.activity;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class ForgetPasswordCountdownHandler implements Handler.Callback {
    final ForgetPasswordActivity activity;

    ForgetPasswordCountdownHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18: { // 验证码倒计时
                // Drops any other queued 18 before posting the next one, so only one chain of
                // ticks runs and the count never falls faster than once a second.
                activity.handler.removeMessages(18);
                --activity.countdown;
                if (activity.countdown <= 0) {
                    activity.getCodeButton.setText(activity.getString(R.string.get_verify_code));
                    activity.getCodeButton.setEnabled(true);
                } else {
                    // Example: a countdown of 59 becomes 58, the label is formatted with 58, and
                    // the next tick is queued for 1000 ms later.
                    activity.getCodeButton.setText(String.format(activity.getString(R.string.access_vali_code), activity.countdown));
                    activity.handler.sendEmptyMessageDelayed(18, 1000);
                }
                break;
            }
        }
        return true;
    }
}
