/*
 * Counts down the verification-code button of UserIdActivity. Each message 18 lowers countdown by
 * one, shows the remaining seconds and posts the next tick one second later. At zero the button
 * gets its original text back and is enabled again, e.g. a countdown of 1 becomes 0 and stops.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Handler;
import android.os.Message;

import com.free.rentalcar.R;

final class UserIdCountdownCallback implements Handler.Callback {
    final UserIdActivity activity;

    UserIdCountdownCallback(UserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // Clears other queued ticks so that only one chain of ticks runs.
                activity.handler.removeMessages(18);
                UserIdActivity userIdActivity = activity;
                userIdActivity.countdown = userIdActivity.countdown - 1;
                if (activity.countdown <= 0) {
                    activity.codeButton.setText(activity.getString(R.string.get_verify_code));
                    activity.codeButton.setEnabled(true);
                } else {
                    activity.codeButton.setText(String.format(activity.getString(R.string.access_vali_code), new Object[]{Integer.valueOf(activity.countdown)}));
                    activity.handler.sendEmptyMessageDelayed(18, 1000);
                }
                break;
        }
        // Returning true for every message means the handler's own handleMessage is never called.
        return true;
    }
}
