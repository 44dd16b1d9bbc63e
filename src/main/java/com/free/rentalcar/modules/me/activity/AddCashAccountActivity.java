/*
 * Walks the user through adding or deleting a bank card. The screen opens on a six-digit password
 * field. Once the password check succeeds, either a delete request goes out for the card given by
 * the "incode" extra, or step one (holder name and card number) appears. Committing step one asks
 * BankCardModule to check the number, and onBankNameResolved then switches to step two (bank,
 * reserved phone, SMS code), whose commit sends the add request. Results arrive as request codes
 * in onRequestFinished and onRequestError, and message 18 on the shared handler drives the resend
 * countdown of the code button.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.BankEntity;
import com.free.rentalcar.modules.me.entity.BankNameEntity;
import com.free.rentalcar.modules.me.presenter.BankCardModule;
import com.free.rentalcar.sui.PasswordInputView;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

public class AddCashAccountActivity extends BaseActivity implements BankCardModule.BankCardCallback {
    /**
     * Key of an intent extra read in onCreate; when it is true and no cash type is given, a
     * successful bind returns RESULT_OK to the caller.
     */
    public static String RECHARGE_STATE_KEY = "rechange_state";
    /**
     * Collects the card data across both steps; it is created on the first commit.
     */
    private BankEntity bankEntity;
    private EditText bankCardEdit;
    TextView bankNameView;
    private EditText cardNameEdit;
    private EditText cardNumberEdit;
    private AppCompatButton commitButton;
    private EditText phoneEdit;
    private EditText mobilePhoneEdit;
    Button codeButton;

    /**
     * Loaded from resources the first time the bank picker opens.
     */
    String[] bankNames;
    /**
     * Row checked in the bank picker; -1 makes the dialog open with no row checked.
     */
    int selectedBankIndex;
    private boolean rechargeState;
    /**
     * Seconds left on the code button; reset to 59 whenever a code is sent.
     */
    int countdown;
    private boolean deleteCard;
    private boolean sendable;
    private View stepOneLayout;
    private View stepTwoLayout;
    private String cashType;
    private String incode;
    private PasswordInputView passwordInput;
    private View passwordLayout;
    private final Handler.Callback callback = new AddCashCountdownCallback(this);
    /**
     * Created on the activity's thread with callback, so message 18 posted here is handled by
     * AddCashCountdownCallback.
     */
    Handler handler = new Handler(callback);

    private final class PasswordWatcher implements TextWatcher {
        private PasswordWatcher() {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change that leaves exactly six characters; an error reply clears the
            // field, so retyping six digits sends a new check.
            if (s.length() == 6) {
                ((BankCardModule) AddCashAccountActivity.this.presenter).verifyPassword(s.toString());
                AddCashAccountActivity.this.showLoading("正在校验...");
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }

    // Formats the card number into blocks of four digits separated by spaces
    private final class CardNumberWatcher implements TextWatcher {
        private char[] chars;
        /**
         * Field text as seen in onTextChanged, reformatted in afterTextChanged; beforeTextChanged
         * empties it at the start of every edit.
         */
        private StringBuffer digits;
        /**
         * Set by an onTextChanged that calls for reformatting and cleared at the end of
         * afterTextChanged; the nested edit caused by setText finds it already true and clears it,
         * so the reformatted text is not formatted a second time.
         */
        boolean formatting;
        /**
         * Spaces present before the edit; used to move the cursor past spaces that formatting
         * adds.
         */
        int spaceCount;
        int cursor;
        int currentLength;
        int lastLength;

        private CardNumberWatcher() {
            this.lastLength = 0;
            this.currentLength = 0;
            this.formatting = false;
            this.cursor = 0;
            this.digits = new StringBuffer();
            this.spaceCount = 0;
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            this.currentLength = s.toString().length();
            this.digits.append(s.toString());
            // Reformats only when the length changed, the text has more than three characters and
            // no reformat is in progress. E.g. going from "1234" to "12345" gives lastLength 4 and
            // currentLength 5, so formatting becomes true.
            if (this.currentLength == this.lastLength || this.currentLength <= 3 || this.formatting) {
                this.formatting = false;
            } else {
                this.formatting = true;
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.lastLength = s.toString().length();
            if (this.digits.length() > 0) {
                this.digits.delete(0, this.digits.length());
            }
            this.spaceCount = 0;
            for (int i = 0; i < s.toString().length(); i++) {
                if (s.toString().charAt(i) == ' ') {
                    this.spaceCount++;
                }
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
            int i;
            // Trace for "12345": spaces are stripped, a space is inserted at index 4 giving "1234
            // 5", and afterSpaceCount 1 exceeds spaceCount 0, so the cursor moves from 5 to 6.
            if (this.formatting) {
                this.cursor = cardNumberEdit.getSelectionEnd();
                i = 0;
                // i advances only when nothing was deleted, so runs of adjacent spaces are fully
                // removed.
                while (i < this.digits.length()) {
                    if (this.digits.charAt(i) == ' ') {
                        this.digits.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                int afterSpaceCount = 0;
                // The length grows with each insert and is re-read on every pass, so indices 4, 9,
                // 14 and so on get a space and the digits fall into groups of four.
                for (i = 0; i < this.digits.length(); i++) {
                    if (i % 5 == 4) {
                        this.digits.insert(i, ' ');
                        afterSpaceCount++;
                    }
                }
                if (afterSpaceCount > this.spaceCount) {
                    this.cursor = (afterSpaceCount - this.spaceCount) + this.cursor;
                }
                this.chars = new char[this.digits.length()];
                this.digits.getChars(0, this.digits.length(), this.chars, 0);
                String str = this.digits.toString();
                // Clamps the cursor: e.g. deleting the last digit of "1234 5" leaves "1234" with
                // the cursor at 5, which is pulled back to 4.
                if (this.cursor > str.length()) {
                    this.cursor = str.length();
                } else if (this.cursor < 0) {
                    this.cursor = 0;
                }
                // setText re-enters this watcher while formatting is still true, so the nested
                // onTextChanged resets the flag and the nested afterTextChanged does nothing.
                cardNumberEdit.setText(str);
                Selection.setSelection(cardNumberEdit.getText(), this.cursor);
                this.formatting = false;
            }
        }
    }

    public AddCashAccountActivity() {
        this.bankNames = null;
        this.selectedBankIndex = -1;
        this.rechargeState = false;
        // Matches the 59 seconds shown on the button when a code is sent.
        this.countdown = 59;
        this.deleteCard = false;
        this.sendable = true;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bank_name_va:
                if (this.bankNames == null) {
                    this.bankNames = getResources().getStringArray(R.array.bank_card_va);
                }
                // A tap on a bank in the list is handled by AddCashBankPickListener.
                android.support.v7.app.AlertDialog bankPickDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.select_bank)).setSingleChoiceItems(this.bankNames, this.selectedBankIndex, new AddCashBankPickListener(this)).create();
                // Skips showing the picker while the activity is finishing.
                if (!isFinishing()) {
                    bankPickDialog.show();
                }
                break;
            case R.id.btn_code:
                String phoneNumber = this.phoneEdit.getText().toString().trim();
                // Only the length of the trimmed text is checked; it must be exactly 11
                // characters.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    showToast(getString(R.string.input_error_phone_num));
                } else {
                    // Removes any loading indicator already showing before showing the one for
                    // this request.
                    dismissLoading();
                    showLoading(getString(R.string.getting_verify_code));
                    ((BankCardModule) this.presenter).sendBankVerifyCode(phoneNumber);
                }
                break;
            case R.id.take_cash_commit_btn:
                if (this.bankEntity == null) {
                    this.bankEntity = new BankEntity();
                }
                // 0 is View.VISIBLE: which step is showing decides which fields are validated and
                // which request is sent.
                if (this.stepOneLayout.getVisibility() == 0) {
                    String cardName = this.cardNameEdit.getText().toString();
                    if (TextUtils.isEmpty(cardName)) {
                        showToast(getString(R.string.input_account_name));
                    } else {
                        this.bankEntity.setCardName(cardName);
                        // Spaces added by CardNumberWatcher are removed before the number is
                        // stored and checked, e.g. "1234 5678" becomes "12345678"; the reply
                        // arrives in onBankNameResolved.
                        String cardNumber = this.cardNumberEdit.getText().toString().replace(" ", "");
                        if (TextUtils.isEmpty(cardNumber)) {
                            showToast(getString(R.string.input_bank_card_num));
                        } else {
                            this.bankEntity.setBankNumber(cardNumber);
                            showLoading(getString(R.string.submit_data));
                            ((BankCardModule) this.presenter).checkBankCard(cardNumber);
                        }
                    }
                } else {
                    // Step two: the bank name is read from the label that onBankNameResolved
                    // filled.
                    this.bankEntity.setBankName(this.bankNameView.getText().toString());
                    String cardPhone = this.phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(cardPhone)) {
                        showToast(getString(R.string.input_reserved_phone));
                    } else if (cardPhone.length() != 11) {
                        showToast(getString(R.string.input_correct_phone));
                    } else {
                        this.bankEntity.setCardPhone(cardPhone);
                        String code = this.mobilePhoneEdit.getText().toString();
                        // The SMS code needs at least six characters; longer input also passes.
                        if (TextUtils.isEmpty(code) || code.length() < 6) {
                            showToast("验证码错误");
                        } else {
                            this.bankEntity.setCode(code);
                            showLoading("正在添加...");
                            ((BankCardModule) this.presenter).addBankCard(this.bankEntity);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_add_cash_account_lay);
        // These extras decide what happens after success: cash_type and the recharge flag choose
        // where a bind leads, and delete_card turns the password step into deleting the card given
        // by incode.
        this.cashType = getIntent().getStringExtra("cash_type");
        this.rechargeState = getIntent().getBooleanExtra(RECHARGE_STATE_KEY, false);
        this.deleteCard = getIntent().getBooleanExtra("delete_card", false);
        this.incode = getIntent().getStringExtra("incode");
        if (this.deleteCard) {
            getSupportActionBar().setTitle("删除银行卡");
        } else {
            getSupportActionBar().setTitle(getString(R.string.add_bank_card));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initViews() {
        this.cardNameEdit = (EditText) findViewById(R.id.card_name_va);
        this.cardNumberEdit = (EditText) findViewById(R.id.bank_card_num_va);
        this.phoneEdit = (EditText) findViewById(R.id.bank_sub_phone_va);
        this.bankCardEdit = (EditText) findViewById(R.id.bank_card_va);
        this.bankNameView = (TextView) findViewById(R.id.bank_name_va);
        this.bankNameView.setOnClickListener(this);
        this.commitButton = (AppCompatButton) findViewById(R.id.take_cash_commit_btn);
        ButtonTintUtils.setBackgroundTintList(this.commitButton, getResources().getColorStateList(R.color.button_selector_color));
        this.commitButton.setOnClickListener(this);
        this.stepTwoLayout = findViewById(R.id.add_bank_step_two_lay);
        this.stepOneLayout = findViewById(R.id.add_bank_lay);
        // The holder name is fixed to the stored real name and cannot be edited.
        this.cardNameEdit.setText(PrefsUtils.getRealName(this));
        this.cardNameEdit.setEnabled(false);
        this.cardNumberEdit.setFocusable(true);
        this.cardNumberEdit.setFocusableInTouchMode(true);
        this.cardNumberEdit.requestFocus();
        this.cardNumberEdit.addTextChangedListener(new CardNumberWatcher());
        // Step one and the commit button stay hidden until the password check succeeds.
        this.stepOneLayout.setVisibility(View.GONE);
        this.passwordLayout = findViewById(R.id.password_lay);
        this.commitButton.setVisibility(View.GONE);
        this.passwordInput = (PasswordInputView) findViewById(R.id.password_text);
        this.passwordInput.addTextChangedListener(new PasswordWatcher());
        this.codeButton = (Button) findViewById(R.id.btn_code);
        ButtonTintUtils.setBackgroundTintList(this.codeButton, getResources().getColorStateList(R.color.button_selector_primary_color));
        this.codeButton.setOnClickListener(this);
        this.mobilePhoneEdit = (EditText) findViewById(R.id.bank_moble_phone_va);
        getWindow().setSoftInputMode(20);
    }

    @Override
    public final void initData() {
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it cannot update the button after the activity is
        // destroyed.
        this.handler.removeMessages(18);
        super.onDestroy();
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void onRequestFinished(int requestCode) {
        super.onRequestFinished(requestCode);
        Intent intent;
        // Bind succeeded. With a cash type, the wallet picker opens with that type and RESULT_OK
        // (-1) is set. In recharge mode, only RESULT_OK is set. Otherwise the activity just
        // finishes and the caller gets the default result.
        if (14408 == requestCode) {
            if (!TextUtils.isEmpty(this.cashType)) {
                showToast(getString(R.string.bind_success));
                intent = new Intent(this, WalletPickActivity.class);
                intent.putExtra("cash_type", this.cashType);
                setResult(-1);
                startActivity(intent);
                finish();
            } else if (this.rechargeState) {
                showToast(getString(R.string.bind_success));
                setResult(-1);
                finish();
            } else {
                showToast("银行卡绑定成功");
                finish();
            }
        } else if (14426 == requestCode) {
            if (this.deleteCard) {
                ((BankCardModule) this.presenter).deleteBankCard(incode);
                showLoading("删除银行...");
            } else {
                this.stepOneLayout.setVisibility(View.VISIBLE);
                this.passwordLayout.setVisibility(View.GONE);
                this.commitButton.setVisibility(View.VISIBLE);
            }
        } else if (13371 == requestCode) {
            dismissLoading();
            showToast(getString(R.string.verify_code_sent));
            this.sendable = false;
            this.handler.removeMessages(18);
            this.codeButton.setText(String.format(getString(R.string.access_vali_code), new Object[]{Integer.valueOf(59)}));
            this.countdown = 59;
            this.codeButton.setEnabled(false);
            this.handler.sendEmptyMessageDelayed(18, 1000);
        } else if (14411 == requestCode) {
            showToast("删除成功");
            finish();
        }
    }

    @Override
    public final void onRequestError(String result, int requestCode, JSONObject jSONObject, Bundle data) {
        // A wrong password is handled here; clearing the field lets the watcher fire again on the
        // next six digits. Other errors go to the base handling.
        if (requestCode == 14426) {
            dismissLoading();
            showToast("交易密码错误！");
            this.passwordInput.setText("");
            return;
        }
        super.onRequestError(result, requestCode, jSONObject, data);
    }

    @Override
    public final void initListeners() {
        // Every request path in this class casts presenter to BankCardModule, so the presenter set
        // here must keep that type.
        this.presenter = new BankCardModule(this, this, this);
    }

    @Override
    public final void onBankNameResolved(BankNameEntity entity) {
        dismissLoading();
        // A card_type of -1 marks an unrecognized number, and the user stays on step one.
        if (entity.getCard_type() == -1) {
            showToast(getString(R.string.err_bank_card_num));
            return;
        }
        this.bankNameView.setText(entity.getBank_name());
        this.stepOneLayout.setVisibility(View.GONE);
        this.stepTwoLayout.setVisibility(View.VISIBLE);
        // Copies the number as displayed, spaces included, into the step-two field; the bank
        // entity already holds it without spaces.
        this.bankCardEdit.setText(this.cardNumberEdit.getText());
        this.commitButton.setText(getString(R.string.ok));
        this.phoneEdit.clearFocus();
        this.phoneEdit.setFocusable(true);
        this.phoneEdit.setFocusableInTouchMode(true);
        this.phoneEdit.requestFocus();
    }
}
