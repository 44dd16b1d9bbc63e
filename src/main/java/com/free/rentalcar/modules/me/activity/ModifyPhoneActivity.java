/*
 * Changes the account's bound phone number in two steps that share one code field and one code
 * button. First a code is requested for the current number, which is prefilled and locked when the
 * "phone_type" extra is set, and the code is checked with verifyCode. When request 13374 finishes
 * the screen switches to the new-number step, where the code button runs checkUser and the commit
 * runs modifyPhone. Finishing request 13371 restarts the code button's countdown at 59 via
 * timerHandler message 18, and any other finished request returns the new number under
 * "modify_phone" and closes the screen.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.login.entity.CheckVerifyCodeRequest;
import com.free.rentalcar.modules.login.entity.PhoneModifyModule;
import com.free.rentalcar.modules.me.entity.ModifyPhoneEntity;
import com.free.rentalcar.utils.ButtonTintUtils;

public class ModifyPhoneActivity extends BaseActivity implements PhoneModifyModule.ICheckExistListener {
    private AppCompatButton commitButton;
    private EditText phoneEditText;
    private EditText codeEditText;
    AppCompatButton codeButton;
    private String newPhone;
    private EditText newPhoneEditText;
    private TextInputLayout regPhoneLayout;
    private TextInputLayout newPhoneLayout;

    /**
     * Handles only a failed request 14405 whose reqData "info" JSON holds a non-empty "code": it
     * re-enables the code button, stops the countdown messages and shows errStr in a dialog, which
     * is skipped while the activity is finishing. All other errors go to the superclass.
     */
    @Override public final void onRequestError(final String errStr, final int requestId, final JSONObject reqData, final Bundle bundle) {
        if (requestId == 14405 && !TextUtils.isEmpty(JSONObject.parseObject(reqData.getString("info")).getString("code"))) {
            this.codeButton.setText(this.getString(R.string.get_verify_code));
            this.codeButton.setEnabled(true);
            this.timerHandler.removeMessages(18);

            if (!this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getString(R.string.tip)).setMessage(errStr).setNegativeButton(this.getString(R.string.ok), null).create().show();
            }
        } else {
            super.onRequestError(errStr, requestId, reqData, bundle);
        }
    }

    @Override public final void initViews() {
        this.regPhoneLayout = (TextInputLayout) this.findViewById(R.id.reg_tel_phone_lay);
        this.regPhoneLayout.setError(null);
        this.newPhoneLayout = (TextInputLayout) this.findViewById(R.id.new_tel_phone_lay);
        this.newPhoneLayout.setError(null);

        this.codeButton = (AppCompatButton) this.findViewById(R.id.reg_code_btn);
        this.commitButton = (AppCompatButton) this.findViewById(R.id.reg_commit_btn);

        ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_color));
        ButtonTintUtils.setBackgroundTintList(codeButton, getResources().getColorStateList(R.color.button_selector_primary_color));

        this.phoneEditText = (EditText) this.findViewById(R.id.reg_tel_phone);
        this.newPhoneEditText = (EditText) this.findViewById(R.id.new_tel_phone);

        // A non-empty "phone_type" extra fills the current-number field and disables it, so the
        // user can't change which number receives the first code.
        final Intent intent = this.getIntent();
        String phoneType = intent.getStringExtra("phone_type");
        if (!TextUtils.isEmpty(phoneType)) {
            this.phoneEditText.setText(phoneType);
            this.phoneEditText.setEnabled(false);
        }

        this.codeButton.setOnClickListener(this);
        this.commitButton.setOnClickListener(this);
        this.codeEditText = (EditText) this.findViewById(R.id.reg_code_ed);
    }

    /**
     * Value shown on the code button; reset to 59 each time a code is sent. It, codeButton and
     * timerHandler are package-visible, and PhoneCountdownCallback is built with this activity.
     */
    int countdown = 59;

    /**
     * False during the current-number step, true once request 13374 has finished; it picks the
     * branch both buttons take.
     */
    private boolean newPhoneStep = false;

    private final Handler.Callback callback = new PhoneCountdownCallback(this);

    /**
     * Delayed message 18 drives the code button countdown; each place that resets the button
     * removes pending 18 messages first.
     */
    Handler timerHandler = new Handler(this.callback);

    @Override public final void onRequestFinished(final int requestId) {
        super.onRequestFinished(requestId);
        if (requestId == 13371) {
            this.showToast(this.getString(R.string.verify_code_sent));

            // Removing before sending leaves at most one message 18 queued from here.
            this.timerHandler.removeMessages(18);
            this.codeButton.setText(String.format(this.getString(R.string.access_vali_code), 59));
            this.countdown = 59;
            this.codeButton.setEnabled(false);
            this.timerHandler.sendEmptyMessageDelayed(18, 1000L);
        } else if (requestId == 13374) {
            // Step one passed: the shared code field is cleared for the new number's code, the
            // current-number layout is hidden and the new one shown, and the code button is reset
            // so a fresh code can be requested.
            this.dismissLoading();
            this.codeEditText.setText("");
            this.commitButton.setText(this.getString(R.string.complete));
            this.codeEditText.clearFocus();
            this.phoneEditText.clearFocus();

            newPhoneStep = true;

            this.regPhoneLayout.setVisibility(View.GONE);
            this.newPhoneLayout.setVisibility(View.VISIBLE);
            this.newPhoneLayout.setFocusable(true);
            this.newPhoneLayout.requestFocus();

            this.timerHandler.removeMessages(18);
            this.codeButton.setEnabled(true);
            this.codeButton.setText(this.getString(R.string.get_verify_code));
        } else {
            // Any finished request other than 13371 and 13374 is taken as the completed change.
            showToast(this.getString(R.string.bind_phone_success));

            Intent intent = new Intent();
            intent.putExtra("modify_phone", newPhone);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override public final void initData() {
    }

    @Override public final void initListeners() {
        presenter = new PhoneModifyModule(this, this, this);
    }

    @Override public final boolean interceptBack() {
        return false;
    }

    /**
     * codeSent is set by the first code request and newCodeSent by the second; the commit checks
     * both, so each step needs its own request.
     */
    private boolean codeSent = false;
    private boolean newCodeSent = false;
    @Override public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.reg_code_btn:
                if (newPhoneStep) {
                    newCodeSent = true;

                    // Not trimmed, so a number with spaces fails the 11-character check.
                    String newPhoneNum = this.newPhoneEditText.getText().toString();

                    if (TextUtils.isEmpty(newPhoneNum) || newPhoneNum.length() != 11) {
                        this.showToast(this.getString(R.string.input_correct_phone));
                        return;
                    }

                    if (!ButtonTintUtils.isMobileNumber(newPhoneNum)) {
                        this.showToast("请输入有效的手机号码");
                        return;
                    }


                    ((PhoneModifyModule)this.presenter).checkUser(newPhoneNum);
                    this.showLoading(this.getString(R.string.getting_verify_code));

                    // Stored after the request starts; this is the value the commit later sends.
                    newPhone = newPhoneNum;
                } else {
                    codeSent = true;

                    // The current-number field text is passed to verify as is.
                    String countryCode = this.phoneEditText.getText().toString();

                    ((PhoneModifyModule)this.presenter).verify(countryCode);

                    this.showLoading(this.getString(R.string.getting_verify_code));
                }

                break;

            case R.id.reg_commit_btn:
                // Applies in both steps; in the second step codeSent is already true from the
                // first, and newCodeSent is checked further down.
                if (!this.codeSent) {
                    this.showToast(this.getString(R.string.get_verify_code_first));
                    return;
                }

                String verify = this.codeEditText.getText().toString();

                if (TextUtils.isEmpty(verify)) {
                    this.showToast(this.getString(R.string.input_correct_verify_code));
                    return;
                }

                if (newPhoneStep) {
                    final String phone = this.newPhoneEditText.getText().toString();

                    if (TextUtils.isEmpty(phone)) {
                        this.showToast("请输入手机号");
                        return;
                    }

                    if (!newCodeSent) {
                        this.showToast(this.getString(R.string.get_verify_code_first));
                        return;
                    }

                    final ModifyPhoneEntity modifyPhoneEntity = new ModifyPhoneEntity();
                    // Uses newPhone from the code request, so editing the field afterwards doesn't
                    // change what is submitted.
                    modifyPhoneEntity.setNewtelephone(newPhone);
                    modifyPhoneEntity.setVerifycode(verify);

                    ((PhoneModifyModule)this.presenter).modifyPhone(modifyPhoneEntity);
                    this.showLoading(this.getString(R.string.submiting));
                } else {
                    CheckVerifyCodeRequest verifyCodeRequest = new CheckVerifyCodeRequest();
                    verifyCodeRequest.setTelephone(this.phoneEditText.getText().toString());
                    verifyCodeRequest.setVerify_code(verify);
                    ((PhoneModifyModule)this.presenter).verifyCode(verifyCodeRequest);

                    this.showLoading(this.getString(R.string.verifing));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called by PhoneModifyModule when the checked number already exists; it closes the loading
     * dialog and shows a toast, leaving the screen in the second step.
     */
    @Override public void onCheckExist() {
        this.dismissLoading();
        this.showToast(this.getString(R.string.phone_already_registered));
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBaseContentView(R.layout.activity_modify_phone_lay);
        this.getSupportActionBar().setTitle(this.getString(R.string.modify_phone));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The Up arrow closes the screen without setting a result.
            case android.R.id.home:
                this.finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler receives none after the activity is
        // gone.
        this.timerHandler.removeMessages(18);
        super.onDestroy();
    }
}
