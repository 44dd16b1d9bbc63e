/*
 * Switches both registration password fields together between plain and masked text, following the
 * check box state.
 */
package com.free.rentalcar.modules.login.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class RegisterVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterVisibilityListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.rePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Each field that is focusable gets its cursor moved to the end of its text independently,
        // since changing the transformation method can disturb the selection.
        if (activity.passwordEdit.isFocusable()) {
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }
        if (activity.rePasswordEdit.isFocusable()) {
            activity.rePasswordEdit.setSelection(activity.rePasswordEdit.getText().toString().length());
        }
    }
}
