/*
 * Lets the user set an emergency contact phone number. Typing enables the commit button, and a
 * click checks the number locally before sending it through the AccountPasswordModule presenter
 * under a loading dialog. When request 14417 finishes, the stored number goes back to the calling
 * screen under the "emg_phone" extra and the screen closes.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.presenter.AccountPasswordModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

public class ModifyEmgActivity extends BaseActivity {
    /**
     * Set only after every check in onViewClick passes and read when request 14417 finishes, so
     * the result carries the number that was sent, not the field's later text.
     */
    private String emgPhone;
    private EditText phoneEditText;
    private AppCompatButton commitButton;

    @Override public final void initViews() {
        this.commitButton = (AppCompatButton) this.findViewById(R.id.commit_btn);
        ButtonTintUtils.setBackgroundTintList(this.commitButton, this.getResources().getColorStateList(R.color.button_selector_color));
        this.phoneEditText = (EditText) this.findViewById(R.id.tel_phone_text);
        this.phoneEditText.addTextChangedListener(new PhoneTextWatcher());
        // Starts disabled; PhoneTextWatcher turns it on once the field holds any character, so an
        // empty field can't be submitted.
        this.commitButton.setEnabled(false);
        this.commitButton.setOnClickListener(this);
    }

    @Override public final void onRequestFinished(final int requestId) {
        super.onRequestFinished(requestId);
        // Only this id ends the screen; other finished requests get just the superclass handling.
        if (requestId == 14417) {
            this.dismissLoading();
            Intent intent = new Intent();
            intent.putExtra("emg_phone", emgPhone);
            this.showToast("紧急联系人修改成功");
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override public final void initData() {
    }

    @Override public final void initListeners() {
        presenter = new AccountPasswordModule(this, this);
    }

    @Override public final boolean interceptBack() {
        return false;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBaseContentView(R.layout.activity_modify_emgphone_lay);
        this.getSupportActionBar().setTitle(this.getString(R.string.emergency_contact));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                String phone = phoneEditText.getText().toString().trim();

                // Trimming comes first, so leading or trailing spaces don't count toward the
                // required 11 characters.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    this.showToast(this.getString(R.string.input_correct_phone));
                    return;
                }

                if (!ButtonTintUtils.isMobileNumber(phone)) {
                    this.showToast(this.getString(R.string.input_error_phone));
                    return;
                }

                // Rejects a number equal to the account's bound phone as stored in preferences.
                final String bindPhone = PrefsUtils.getPhoneNum(this);
                if (TextUtils.equals(phone, bindPhone)) {
                    this.showToast(this.getString(R.string.err_emergency_phone_same_bind_phone));
                    return;
                }

                this.emgPhone = phone;
                // The JSON body is built by concatenation; by this point phone is 11 characters
                // and accepted by isMobileNumber.
                String requestDate = "{\"emergency_telephone\":\"" + phone + "\"}";
                ((AccountPasswordModule)this.presenter).setEmergencyTelephone(requestDate);
                this.showLoading(this.getString(R.string.submiting));
                break;
        }
    }

    /**
     * Only tracks whether the field is empty; the content itself is checked on click.
     */
    private final class PhoneTextWatcher implements TextWatcher {
        @Override public final void afterTextChanged(final Editable s) {
            if (s.length() > 0) {
                ModifyEmgActivity.this.commitButton.setEnabled(true);
            } else {
                ModifyEmgActivity.this.commitButton.setEnabled(false);
            }
        }

        @Override public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }
    }
}
