/*
 * Login screen. It enables its button only while both phone and password fields are non-empty,
 * checks the number, and hands the credentials to the LoginModule presenter. When the request with
 * id 13370 finishes, it routes the user to the home screen or the personal-info screen and closes.
 * Its lifecycle callbacks (create, new intent, resume, save, stop) are forwarded to a
 * ConflictHandler. A Timer reschedules a delayed keyboard task on each onStart and cancels it in
 * onStop. Registration is started for a result, and a successful result closes this screen too,
 * provided the app is already logged in.
 */
package com.free.rentalcar.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.conflict.ConflictHandler;
import com.free.rentalcar.modules.login.account.LoginModule;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.PersonalInformationActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.stack.ActivityStack;

import java.util.Timer;

public final class LoginActivity extends BaseActivity {
    /**
     * Request code shared by startActivityForResult and the check in onActivityResult.
     */
    public static int REGISTER_REQUEST_CODE = 323;
    private AppCompatButton loginButton;
    private EditText phoneEdit;
    EditText passwordEdit;
    private ConflictHandler loginHelper;
    /**
     * True when the launching intent carried the "remote_login" extra; read only when restoreState
     * returns true.
     */
    private boolean fromRemoteLogin = false;
    private Timer focusTimer;

    /**
     * A cancelled Timer cannot be scheduled again, so a fresh one is made each time. Any earlier
     * pending task is cancelled first, leaving at most one, which runs LoginShowKeyboardTask for
     * the given field after 666 ms.
     */
    private void scheduleFocus(EditText t) {
        if (this.focusTimer != null) {
            this.focusTimer.cancel();
        }
        this.focusTimer = new Timer();
        this.focusTimer.schedule(new LoginShowKeyboardTask(this, t), 666);
    }

    @Override
    public final void initViews() {
        this.loginButton = (AppCompatButton) findViewById(R.id.login_btn);
        ButtonTintUtils.setBackgroundTintList(this.loginButton, this.getResources().getColorStateList(R.color.button_selector_color));

        this.phoneEdit = (EditText) findViewById(R.id.login_tel_phone);
        this.phoneEdit.setFocusable(true);
        this.phoneEdit.setFocusableInTouchMode(true);
        this.phoneEdit.requestFocus();
        this.passwordEdit = (EditText) findViewById(R.id.login_pwd_ed);
        // Both fields get a watcher, and the button starts disabled until each watcher sees both
        // fields non-empty.
        this.passwordEdit.addTextChangedListener(new LoginTextWatcher());
        this.phoneEdit.addTextChangedListener(new LoginTextWatcher());
        this.loginButton.setEnabled(false);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        CheckBox box = (CheckBox) this.findViewById(R.id.login_check_box);
        box.setOnCheckedChangeListener(new LoginVisibilityListener(this));
    }

    @Override
    public final void onRequestFinished(int id) {
        // Loading is dismissed for any finished request, but only id 13370 is acted on.
        this.dismissLoading();
        switch (id) {
            case 13370: {
                this.setResult(RESULT_OK);
                // A remote login clears every other activity and opens home. Otherwise the user
                // goes to the personal-info screen if it is flagged incomplete, or home only when
                // this is the last activity left. The screen finishes in every case.
                if (fromRemoteLogin) {
                    ActivityStack.getInstance().finishAllExcept(this);
                    this.openActivity(HomeActivity.class);
                } else if (PrefsUtils.shouldCompletePersonalInfo(this)) {
                    Intent i = new Intent(this, PersonalInformationActivity.class);
                    i.putExtra(PersonalInformationActivity.stateType, true);
                    this.startActivity(i);
                } else {
                    if (ActivityStack.getInstance().isLastActivity(this)) {
                        this.openActivity(HomeActivity.class);
                    }
                }
                this.finish();
                break;
            }
        }
    }

    @Override
    public final void initData() {
        // Login clicks are wired here rather than in initViews, so initViews must have set
        // loginButton first.
        this.loginButton.setOnClickListener(this);
    }

    @Override
    public final void initListeners() {
        this.presenter = new LoginModule(this, this);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When registration returns RESULT_OK and prefs already show the user logged in, the same
        // result is passed on to our caller and login is skipped.
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == RESULT_OK) {
            if (PrefsUtils.isLoggedIn(this)) {
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginHelper = new ConflictHandler(this);

        // The layout, title and remote-login flag are set up only when restoreState returns true.
        boolean result = this.loginHelper.restoreState(savedInstanceState);
        if (result) {
            this.loginHelper.checkPendingDialogs();
            this.setBaseContentView(R.layout.activity_login_lay);
            this.getSupportActionBar().setTitle(this.getString(R.string.login));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.fromRemoteLogin = this.getIntent().getBooleanExtra("remote_login", false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.action_bar_register, menu);
        return true;
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one.
        this.setIntent(intent);
        this.loginHelper.onHxNewIntent();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_reg: {
                // Its result comes back through onActivityResult with REGISTER_REQUEST_CODE.
                this.startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER_REQUEST_CODE);
                ret = true;
                break;
            }
            default: {
                ret = super.onOptionsItemSelected(item);
            }
        }
        return ret;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.loginHelper.onHxResume();
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.loginHelper.saveState(outState);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        String prevTel = PrefsUtils.getPhoneNum(this);
        // A saved number fills the phone field only if it is empty, and focus moves to the
        // password. Otherwise the keyboard is aimed at the phone field.
        if (!TextUtils.isEmpty(prevTel) && TextUtils.isEmpty(this.phoneEdit.getText().toString())) {
            this.phoneEdit.setText(prevTel);
            this.passwordEdit.requestFocus();
            this.scheduleFocus(this.passwordEdit);
        } else {
            this.scheduleFocus(this.phoneEdit);
        }
    }

    @Override
    protected final void onStop() {
        // Cancelling here keeps the delayed keyboard task from firing while the screen is stopped;
        // onStart schedules a new one.
        if (this.focusTimer != null) {
            this.focusTimer.cancel();
            this.focusTimer = null;
        }
        this.loginHelper.onHxStop();
        super.onStop();
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn: {
                // Values are trimmed here but not in LoginTextWatcher, so input of only spaces
                // enables the button and is then rejected here as empty.
                String pn = this.phoneEdit.getText().toString().trim();
                String pass = this.passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pn)) {
                    this.showToast(this.getString(R.string.empty_user_name));
                } else if (pn.length() != 11 || !ButtonTintUtils.isMobileNumber(pn)) {
                    this.showToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(pass)) {
                    this.showToast(this.getString(R.string.empty_pass));
                } else {
                    // The loading dialog is dismissed in onRequestFinished.
                    this.showLoading(this.getString(R.string.logining));
                    ((LoginModule) this.presenter).login(pn, pass);
                }
                break;
            }
            case R.id.forget_pwd: {
                this.startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            }
        }
    }

    /**
     * Two separate instances are used, one per field, and each recomputes the button state from
     * both fields on every change.
     */
    private final class LoginTextWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (LoginActivity.this.passwordEdit.getText().toString().length() == 0 ||
                    LoginActivity.this.phoneEdit.getText().toString().length() == 0) {
                LoginActivity.this.loginButton.setEnabled(false);
            } else {
                LoginActivity.this.loginButton.setEnabled(true);
            }
        }
    }
}
