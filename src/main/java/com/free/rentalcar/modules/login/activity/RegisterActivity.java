/*
 * Runs the two-step sign-up screen: first a phone number and verification code, then a password
 * and optional invite code. Clicks pass through onViewClick to the RegisterModule presenter, whose
 * results return through onVerifyCodeSent, onAccountExists, onRequestFinished and onRequestError.
 * Each result is keyed by a request code. When request 13374 finishes, the code layout is swapped
 * for the password layout. When 13372 finishes, a login starts with the kept phone and password.
 * When 13370 finishes, the personal-information page opens. The resend countdown is shared with
 * RegisterCountdownHandler through handler, countdownSeconds and codeButton.
 */
package com.free.rentalcar.modules.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.login.account.RegisterModule;
import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.login.entity.RegisterPwdEntity;
import com.free.rentalcar.modules.me.activity.PersonalInformationActivity;
import com.free.rentalcar.modules.me.activity.UserAgreementActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.Md5Utils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public final class RegisterActivity extends BaseActivity implements RegisterModule.RegisterListener {

    private static final String LOG_TAG = "RegisterActivity";

    /**
     * Phone number saved when a code is requested; the code check and registration send this
     * value, not whatever the phone field holds later.
     */
    private String telephone;
    /**
     * Set only after a password passes every check in onViewClick; used for the login that follows
     * request 13372.
     */
    private String password;

    private View codeLayout; // 验证码布局

    private TextInputLayout phoneLayout;
    /**
     * Package-private so RegisterCountdownHandler can relabel it and re-enable it.
     */
    AppCompatButton codeButton; // 获取验证码的按钮

    private AppCompatButton commitButton; // 提交按钮
    /**
     * Package-private so RegisterShowKeyboardTask can open the keyboard for it.
     */
    EditText phoneEdit; // 手机号编辑框
    private EditText codeEdit; // 验证码编辑框
    /**
     * passwordEdit and rePasswordEdit are assigned only when request 13374 finishes; they are
     * package-private for RegisterVisibilityListener.
     */
    EditText passwordEdit; // 密码编辑框
    EditText rePasswordEdit; // 重新输入密码
    private AppCompatButton commitPasswordButton; // 密码提交按钮

    private EditText inviteEdit; // 邀请码编辑框

    /**
     * Seconds left before another code may be requested: reset to 59 when a code is sent and
     * lowered once a second by RegisterCountdownHandler.
     */
    int countdownSeconds = 59;
    /**
     * True until the first code is sent; while true, the commit button stays disabled and the code
     * button needs only a non-empty phone field.
     */
    private boolean canRequestCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseContentView(R.layout.activity_register_lay);
        getSupportActionBar().setTitle(getString(R.string.register));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gives focus back to the phone field each time the screen becomes visible.
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending countdown ticks so none touch views after destroy; cancelling the timer
        // drops the keyboard task if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        keyboardTimer.cancel();
    }

    /**
     * Field initializers run in textual order, so callback already exists when the handler below
     * is built with it.
     */
    private final Handler.Callback callback = new RegisterCountdownHandler(this);

    Handler handler = new Handler(callback);

    private final Timer keyboardTimer = new Timer();

    @Override
    public final void initViews() {
        phoneLayout = (TextInputLayout) findViewById(R.id.reg_tel_phone_lay);
        phoneLayout.setError(null);

        codeButton = (AppCompatButton) findViewById(R.id.reg_code_btn);
        commitButton = (AppCompatButton) findViewById(R.id.reg_commit_btn);
        ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_color));
        ButtonTintUtils.setBackgroundTintList(codeButton, getResources().getColorStateList(R.color.button_selector_primary_color));

        phoneEdit = (EditText) findViewById(R.id.reg_tel_phone);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        // Opens the soft keyboard for the phone field 666 ms later, from the timer's thread.
        keyboardTimer.schedule(new RegisterShowKeyboardTask(RegisterActivity.this), 666);

        codeEdit = (EditText) findViewById(R.id.reg_code_ed);

        // Both fields use the same watcher logic, so a change in either one re-evaluates both
        // buttons.
        phoneEdit.addTextChangedListener(new RegisterInputWatcher());
        codeEdit.addTextChangedListener(new RegisterInputWatcher());

        // Both buttons start disabled until RegisterInputWatcher sees enough input.
        codeButton.setEnabled(false);
        commitButton.setEnabled(false);

        codeLayout = findViewById(R.id.register_code_lay);

        final CheckBox checkBox = (CheckBox) findViewById(R.id.reg_check_box);
        // The check box toggles visibility of the two password fields through
        // RegisterVisibilityListener.
        checkBox.setOnCheckedChangeListener(new RegisterVisibilityListener(RegisterActivity.this));

        // The activity is the click listener and dispatches in onViewClick; the code and commit
        // buttons get theirs in initData.
        findViewById(R.id.user_agreement_tx).setOnClickListener(this);
        inviteEdit = (EditText) findViewById(R.id.invite_ed);
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reg_code_btn: { // 获取验证码
                final String phone = phoneEdit.getText().toString().trim();
                // The trimmed number must be exactly 11 characters and then pass isMobileNumber.
                // For example, a 10-digit entry is rejected here with the same toast as a
                // malformed one.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast(getString(R.string.input_error_phone_num));
                    break;
                }
                if (!ButtonTintUtils.isMobileNumber(phone)) {
                    showToast(getString(R.string.input_error_phone_num));
                    break;
                }
                // Any loading indicator already showing is dismissed before the new one appears.
                dismissLoading();
                showLoading(getString(R.string.getting_verify_code));
                // Kept so later steps use the number that was checked, even if the field is edited
                // afterwards.
                telephone = phone;
                ((RegisterModule) presenter).checkTelephone(phone);

                codeEdit.setFocusable(true);
                break;
            }
            // Sends the typed code together with the saved telephone, not the current phone field.
            case R.id.reg_commit_btn: { // 提交验证码
                final String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.input_correct_verify_code));
                    break;
                }
                showLoading(getString(R.string.submiting));
                final CheckVerifyCodeRequest request = new CheckVerifyCodeRequest();
                request.setVerify_code(code);
                request.setTelephone(telephone);
                ((RegisterModule) presenter).verifyCode(request);
                break;
            }
            case R.id.user_agreement_tx: { // 用户服务协议
                final Intent intent = new Intent(this, UserAgreementActivity.class);
                startActivity(intent);
                break;
            }
            // Checks run in order: length 6–16 for both fields, only letters, digits and
            // underscore, then at least one digit and one letter, then equality. For example,
            // "abc12" fails the length check, and "abcdef" passes the first two checks but fails
            // the third.
            case R.id.reg_commit_pwd: { // 设置密码
                final String password = passwordEdit.getText().toString();
                final String rePassword = rePasswordEdit.getText().toString();
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) {
                    if (password.length() < 6 || password.length() > 16 || rePassword.length() < 6 || rePassword.length() > 16) {
                        showToast(getString(R.string.err_pass_length_16));
                        break;
                    }

                    if (!Pattern.matches("[0-9A-Za-z_]*", password)
                            || !Pattern.matches("[0-9A-Za-z_]*", rePassword)) {
                        showToast(getString(R.string.pass_has_illegal_char));
                        break;
                    }

                    if (!Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z_]{6,16}$", password)
                            || !Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z_]{6,16}$", rePassword)) {
                        showToast(getString(R.string.pass_must_has_num_and_char));
                        break;
                    }

                    if (!password.equals(rePassword)) {
                        showToast(getString(R.string.pass_not_same));
                        break;
                    }
                    // Plain password kept for the login after request 13372; only its MD5 is sent
                    // to register.
                    this.password = password;
                    showLoading(getString(R.string.submiting));
                    final RegisterPwdEntity entity = new RegisterPwdEntity();
                    entity.setTelephone(telephone);
                    // The invite code is sent as typed, so it may be empty.
                    entity.setInvite_code(inviteEdit.getText().toString());
                    // rePassword has already been checked equal to password, so this hashes the
                    // same text.
                    entity.setPassword(Md5Utils.md5(rePassword));
                    ((RegisterModule) presenter).register(entity);
                } else {
                    // Reached only when the first password field is empty.
                    showToast(getString(R.string.pass_err_format));
                }
                break;
            }
        }
    }

    @Override
    public final void initData() {
        codeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public final void initListeners() {
        // The presenter is created here, and every later cast in onViewClick and the callbacks
        // depends on it.
        presenter = new RegisterModule(this, this, this);

        // With no stored token, a default user is requested first.
        final String randomKey = PrefsUtils.getToken(this);
        if (TextUtils.isEmpty(randomKey)) {
            ((RegisterModule) presenter).requestDefaultUser();
        }
    }

    @Override
    public final boolean interceptBack() {
        finish();
        return true;
    }

    @Override
    public final void onRequestError(String message, int errCode, JSONObject jsonObject, Bundle extrasBundle) {
        // For error 13372, the default-user request is retried when there is still no token, and
        // then normal error handling runs. Error 13370 closes the screen and returns before the
        // superclass sees it.
        switch (errCode) {
            case 13372: // 请求失败，尝试再次请求一下
                final String random = PrefsUtils.getToken(this);
                if (TextUtils.isEmpty(random)) {
                    ((RegisterModule) presenter).requestDefaultUser();
                }
                break;
            case 13370:
                dismissLoading();
                showToast(getString(R.string.relogin_for_failed));
                finish();
                return;
        }
        super.onRequestError(message, errCode, jsonObject, extrasBundle);
    }

    @Override
    public final void onRequestFinished(int reqCode) {
        switch (reqCode) {
            // Code accepted: the code layout is hidden and the password layout is shown, and its
            // views are looked up and wired only now.
            case 13374: {
                super.onRequestFinished(reqCode);
                codeLayout.setVisibility(View.GONE);

                final View passwordLayout = findViewById(R.id.register_pwd_lay);
                passwordLayout.setVisibility(View.VISIBLE);

                passwordEdit = (EditText) findViewById(R.id.reg_pwd);
                rePasswordEdit = (EditText) findViewById(R.id.reg_re_pwd);
                passwordEdit.addTextChangedListener(new RegisterInputWatcher());
                rePasswordEdit.addTextChangedListener(new RegisterInputWatcher());

                commitPasswordButton = (AppCompatButton) findViewById(R.id.reg_commit_pwd);
                ButtonTintUtils.setBackgroundTintList(commitPasswordButton, getResources().getColorStateList(R.color.button_selector_color));

                // Stays disabled until the watcher sees at least 6 characters in both fields.
                commitPasswordButton.setEnabled(false);
                commitPasswordButton.setOnClickListener(this);
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                break;
            }
            // Logs in with the saved phone and plain password and marks the device registered; the
            // superclass result handling is not called here.
            case 13372:
                ((RegisterModule) presenter).login(telephone, password);
                PrefsUtils.setRegistered(this, true);
                break;
            // Opens personal information in its stateType mode, then reports RESULT_OK to the
            // caller and closes.
            case 13370: { // 进入个人信息页面
                super.onRequestFinished(reqCode);

                final Intent intent = new Intent(this, PersonalInformationActivity.class);
                intent.putExtra(PersonalInformationActivity.stateType, true);
                startActivity(intent);

                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
        }
    }

    /**
     * One watcher class for all four fields: visibility of codeLayout decides whether the code
     * step or the password step is evaluated.
     */
    private final class RegisterInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (codeLayout.getVisibility() == View.VISIBLE) {
                // After a code is sent, the button re-enables only once countdownSeconds reaches
                // 0. For example, at 30 seconds left it stays disabled even with a phone number
                // typed.
                if (phoneEdit.getText().length() > 0 && (canRequestCode || countdownSeconds <= 0)) {
                    codeButton.setEnabled(true);
                } else {
                    codeButton.setEnabled(false);
                }
                // Commit is possible only after a code has been requested and some code text is
                // entered.
                if (codeEdit.getText().length() == 0 || canRequestCode) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(true);
                }
            } else {
                // More than 5 means at least 6 characters, the same minimum checked on submit.
                if (passwordEdit.getText().length() > 5 && rePasswordEdit.getText().length() > 5) {
                    commitPasswordButton.setEnabled(true);
                } else {
                    commitPasswordButton.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    public final void onVerifyCodeSent() { // 验证码已经正确发送
        dismissLoading();
        showToast(getString(R.string.verify_code_sent));
        canRequestCode = false;

        // Clearing queued ticks restarts the countdown from 59 instead of running two chains.
        handler.removeMessages(18);
        // Shows 59 at once; the first tick, one second later, shows 58.
        codeButton.setText(String.format(getString(R.string.access_vali_code), 59));
        countdownSeconds = 59;
        codeButton.setEnabled(false);

        handler.sendEmptyMessageDelayed(18, 1000);
    }

    @Override
    public final void onAccountExists() { // 账户已存在
        dismissLoading();
        showToast(getString(R.string.phone_already_registered));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_login, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the login page and closes registration.
            case R.id.action_login: // 登录页面
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
