/*
 * Timer task that asks the input method manager to show the soft keyboard for one given edit text
 * on the login screen. It runs on the Timer's own thread when its schedule fires, not on the main
 * thread.
 */
package com.free.rentalcar.modules.login.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class LoginShowKeyboardTask extends TimerTask {
    final LoginActivity activity;
    private final EditText editText;

    LoginShowKeyboardTask(LoginActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        InputMethodManager m = (InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, 0);
    }
}
