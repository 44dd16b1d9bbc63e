/*
 * Timer task that asks the input method manager to show the soft keyboard for the registration
 * screen's phone field; it runs on the Timer's thread.
 */
package com.free.rentalcar.modules.login.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class RegisterShowKeyboardTask extends TimerTask {
    final RegisterActivity activity;

    RegisterShowKeyboardTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager m = (InputMethodManager)
                activity.phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(activity.phoneEdit, 0);
    }
}
