/*
 * Switches the login screen's password field between plain and masked text to follow a compound
 * button's checked state. Checked shows the characters; unchecked hides them.
 */
package com.free.rentalcar.modules.login.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class LoginVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the current text after the transformation method is
        // replaced.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
    }
}
