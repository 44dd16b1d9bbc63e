/*
 * Screen for resetting a forgotten password in two steps. First the user enters an 11-character
 * phone number and asks for a verification code. The RegisterModule presenter sends it and calls
 * back onVerifyCodeSent, which starts a one-second handler countdown on message 18. Then the code
 * and a new password are checked locally, the password is MD5-hashed and a reset request goes out.
 * The error and finish callbacks check request ids: error id 13371 restores the code button, and a
 * finished request with id 13375 shows a toast and closes the screen.
 */
package com.free.rentalcar.modules.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.login.account.RegisterModule;
import com.free.rentalcar.modules.login.entity.ForgetPasswordRequest;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.Md5Utils;

import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements RegisterModule.RegisterListener {
    AppCompatButton getCodeButton;
    EditText passwordEdit;
    /**
     * Reset to 59 each time a code is reported sent, before the first delayed message is posted.
     */
    int countdown = 59;
    private EditText codeEdit;
    private EditText phoneEdit;
    private AppCompatButton commitButton;
    private ForgetPasswordRequest request;
    /**
     * Must be declared before handler: field initializers run in textual order, so moving it below
     * would give the Handler a null callback.
     */
    private final Handler.Callback handlerCallback = new ForgetPasswordCountdownHandler(this);
    Handler handler = new Handler(handlerCallback);
    private TextInputLayout phoneLayout;
    /**
     * Set when the code request is issued, not when the server confirms it. Commit is refused
     * while false, and since request is created on that same path, request is never null at
     * submit.
     */
    private boolean codeSent = false;

    @Override
    public final void onRequestError(String s, int id, JSONObject json, Bundle bundle) {
        super.onRequestError(s, id, json, bundle);
        // Only for id 13371: drop the pending countdown message so it stops, then restore the
        // button label and re-enable it for another try.
        if (13371 == id) {
            this.handler.removeMessages(18);
            this.getCodeButton.setText(this.getString(R.string.get_verify_code));
            this.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public final void initViews() {
        this.phoneLayout = (TextInputLayout) this.findViewById(R.id.reg_tel_phone_lay);
        // Clears any error shown on the phone field.
        this.phoneLayout.setError(null);

        this.commitButton = (AppCompatButton) this.findViewById(R.id.reg_commit_btn);
        this.getCodeButton = (AppCompatButton) this.findViewById(R.id.reg_code_btn);

        ButtonTintUtils.setBackgroundTintList(this.commitButton, this.getResources().getColorStateList(R.color.button_selector_color));
        ButtonTintUtils.setBackgroundTintList(this.getCodeButton, this.getResources().getColorStateList(R.color.button_selector_primary_color));

        // The activity itself handles both clicks, and each one ends up in onViewClick keyed by
        // view id.
        this.getCodeButton.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);

        this.phoneEdit = (EditText) this.findViewById(R.id.reg_tel_phone);
        this.codeEdit = (EditText) this.findViewById(R.id.reg_code_ed);
        CheckBox check = (CheckBox) this.findViewById(R.id.reg_check_box);

        this.passwordEdit = (EditText) this.findViewById(R.id.forget_pwd_ed);

        check.setOnCheckedChangeListener(new ForgetPasswordVisibilityListener(this));
    }

    @Override
    public final void onRequestFinished(int id) {
        super.onRequestFinished(id);
        // Request id 13375 finishing means the reset went through: confirm with a toast and close
        // the screen.
        if (id == 13375) {
            this.showToast(this.getString(R.string.relogin_for_set_pass_success));
            this.finish();
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        // onViewClick casts presenter to RegisterModule, so this must run before any button click
        // is handled.
        this.presenter = new RegisterModule(this, this, this);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void onVerifyCodeSent() {
        this.dismissLoading();
        // Removing pending messages first keeps a single countdown chain when a code is requested
        // again before the previous countdown ends.
        this.handler.removeMessages(18);
        this.countdown = 59;
        this.getCodeButton.setEnabled(false);
        // First tick comes after 1000 ms, and the button stays disabled while it counts.
        this.handler.sendEmptyMessageDelayed(18, 1000);
        this.showToast(this.getString(R.string.verify_code_sent));
    }

    @Override
    public final void onAccountExists() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBaseContentView(R.layout.activity_forget_lay);
        this.getSupportActionBar().setTitle(this.getString(R.string.find_back_login_pass));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reg_code_btn: {
                String phoneStr = this.phoneEdit.getText().toString();
                // Length must be exactly 11; a 10-digit entry such as 1380013800 is rejected with
                // a toast and no request is sent.
                if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
                    this.showToast(this.getString(R.string.input_error_phone_num));
                } else {
                    ((RegisterModule) presenter).requestVerifyCode(phoneStr);
                    // Created once and reused. The telephone is overwritten on each code request,
                    // so the number submitted later is the one the code was requested for, not
                    // whatever the phone field holds at commit.
                    if (this.request == null) {
                        this.request = new ForgetPasswordRequest();
                    }
                    this.request.setTelephone(phoneStr);
                    this.codeEdit.setFocusable(true);
                    this.showLoading(getString(R.string.getting_verify_code));
                    this.codeSent = true;
                }
                break;
            }
            case R.id.reg_commit_btn: {
                // Commit only checks that the phone field is non-empty, because the number
                // actually sent comes from request.
                String str = this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    this.showToast("请输入手机号");
                } else if (!this.codeSent) {
                    this.showToast(this.getString(R.string.get_verify_code_first));
                } else if (TextUtils.isEmpty(this.codeEdit.getText().toString())) {
                    this.showToast(this.getString(R.string.input_correct_verify_code));
                } else {
                    String pass = this.passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(pass)) {
                        this.showToast(this.getString(R.string.input_correct_pwd));
                    } else if (pass.length() < 6 || pass.length() > 16) {
                        this.showToast(this.getString(R.string.err_pass_length_16));
                    } else if (!Pattern.matches("[0-9A-Za-z_]*", pass)) {
                        this.showToast(this.getString(R.string.pass_has_illegal_char));
                    } else if (!Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z_]{6,16}$", pass)) {
                        this.showToast(this.getString(R.string.pass_must_has_num_and_char));
                    } else {
                        this.showLoading(this.getString(R.string.submiting));
                        // Only the MD5 hash of the new password is placed in the request, never
                        // the plain text.
                        this.request.setNewpassword(Md5Utils.md5(pass));
                        this.request.setVerifycode(this.codeEdit.getText().toString());
                        ((RegisterModule) presenter).resetPassword(this.request);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler callback does not run after the activity
        // is destroyed.
        this.handler.removeMessages(18);
        super.onDestroy();
    }
}
