/*
 * Runs a three-step cash withdrawal screen backed by a TakeCashModule presenter. In step one the
 * user types an amount and picks a bank card loaded in onStart; take_account_btn checks the amount
 * against the available balance and asks the presenter for the fee. onTakeCashCalculated shows fee
 * and net amount and switches to step two, where the same button hashes a six-character trading
 * password and submits. onRequestFinished with code 14399 shows the step-three result. The chosen
 * card lives in bankInfo, read by the card dialog, refreshBankCard and both button steps.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.adapter.BankSelectAdapter;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.TakeCashCalEntity;
import com.free.rentalcar.modules.me.entity.TakeMoneyEntity;
import com.free.rentalcar.modules.me.presenter.TakeCashModule;
import com.free.rentalcar.utils.Md5Utils;
import com.free.rentalcar.utils.ButtonTintUtils;

import java.util.List;

public class WalletPickActivity extends BaseActivity implements TakeCashModule.TakeCashCallback {
	
    private TextView currentCashText;
    /**
     * Balance taken from the cash_type extra; it stays 0.0 when the extra is missing, so every
     * positive amount is then refused as too large.
     */
    private double availableCash = 0.0;
    private EditText cashInput;
    private AppCompatButton takeAccountButton;
    /**
     * Amount parsed in step one and reused for the fee math, the submitted money value and the
     * success message.
     */
    private double cashAmount;
    /**
     * Step-two container; its visibility tells the main button whether to calculate or submit.
     */
    private View cashTwoLayout;
    /**
     * Built in onTakeCashCalculated with the money value; the step-two click adds the hashed
     * password and incode before submitting.
     */
    TakeMoneyEntity takeMoneyEntity;
    /**
     * Net amount: cashAmount minus the service fee from the calculation.
     */
    private double realArrival = 0.00;
    private EditText pwdInput;
    List<BankInfoEntity> bankInfoList;
    /**
     * Card currently chosen; each successful load resets it to the first card of the list.
     */
    BankInfoEntity bankInfo;
    BankSelectAdapter bankCardAdapter;
    /**
     * Built on first use and reused; the adapter receives bankInfoList only when the dialog is
     * first built.
     */
    AlertDialog bankCardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_take_cash_lay);
        getSupportActionBar().setTitle(getString(R.string.take_cash));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TakeCashModule) presenter).loadBankCards();
    }

    @Override
    public void initViews() {
        takeAccountButton = (AppCompatButton) findViewById(R.id.take_account_btn);
        takeAccountButton.setVisibility(View.VISIBLE);
        // Stays disabled until the amount field has text; AmountTextWatcher toggles it.
        takeAccountButton.setEnabled(false);
        ButtonTintUtils.setBackgroundTintList(takeAccountButton, getResources().getColorStateList(R.color.button_selector_color));
        takeAccountButton.setOnClickListener(this);
        currentCashText = (TextView) findViewById(R.id.current_cash);
        // The extra carries the balance as text, e.g. "150.5", which Double.parseDouble turns into
        // availableCash.
        final String typeCash = getIntent().getStringExtra("cash_type");
        if (!TextUtils.isEmpty(typeCash)) {
            this.availableCash = Double.parseDouble(typeCash);
            currentCashText.setText(ButtonTintUtils.formatMoney(typeCash));
            currentCashText.append(getString(R.string.yuan));
        }
        cashInput = (EditText) findViewById(R.id.take_cash_num);
        cashInput.addTextChangedListener(new AmountTextWatcher());
        findViewById(R.id.tacke_account_tv).setOnClickListener(this);
        cashTwoLayout = findViewById(R.id.take_cash_two);
        findViewById(R.id.back_info_lay).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // The activity is passed for all three arguments; every presenter call casts to
        // TakeCashModule and relies on this assignment.
        presenter = new TakeCashModule(this, this, this);
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onTakeCashCalculated(TakeCashCalEntity takeCashCalEntity) {
        dismissLoading();
        findViewById(R.id.take_money_fee_lay).setVisibility(View.VISIBLE);
        findViewById(R.id.take_money_arrival_lay).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_take_fee)).setText((takeCashCalEntity.getCreditServiceMoney() + "元"));
        TextView realText = (TextView) findViewById(R.id.text_take_real);
        // Example: an amount of 100 with a fee of 2 gives 98, shown here and as the step-two
        // total.
        realArrival = cashAmount - takeCashCalEntity.getCreditServiceMoney();
        realText.setText(new StringBuilder(ButtonTintUtils.formatMoney(String.valueOf(realArrival))).append("元").toString());
        double sum = realArrival;
        findViewById(R.id.take_cash_step_one).setVisibility(View.GONE);
        findViewById(R.id.take_cash_two).setVisibility(View.VISIBLE);
        final TextView takeText = (TextView) findViewById(R.id.take_cash_num_tv);
        takeText.setText(new StringBuilder(ButtonTintUtils.formatMoney(String.valueOf(sum))).append("元").toString());
        final TextView accountText = (TextView) findViewById(R.id.take_cash_bank_num);
        // bankInfo is non-null here because step one only calls calculateTakeCash after checking
        // it.
        accountText.setText(bankInfo.getBankname());
        accountText.append(bankInfo.getBanknum());
        final TextInputLayout tilPayPassword = (TextInputLayout) findViewById(R.id.take_cash_input_lay);
        tilPayPassword.setHint(getString(R.string.input_trading_pass));
        pwdInput = (EditText) findViewById(R.id.take_cash_pwd);
        pwdInput.setFocusable(true);
        pwdInput.setFocusableInTouchMode(true);
        pwdInput.requestFocus();
        // A fresh entity per calculation holds the gross amount, e.g. "100.0" from String.valueOf,
        // not the net value.
        takeMoneyEntity = new TakeMoneyEntity();
        takeMoneyEntity.setMoney(new StringBuilder(String.valueOf(cashAmount)).toString());
    }

    @Override
    public void onBankCardsLoaded(List<BankInfoEntity> bankInfoEntities, boolean flag) {
        // A null or empty result keeps any earlier card and list.
        if (bankInfoEntities == null || bankInfoEntities.size() <= 0) {
            return;
        }
        this.bankInfo = bankInfoEntities.get(0);
        this.bankInfoList = bankInfoEntities;
        ((TextView) findViewById(R.id.bank_name)).setText(bankInfo.getBankname());
        TextView bankNumText = (TextView) findViewById(R.id.bank_num);
        bankNumText.setText(getString(R.string.tail_num));
        bankNumText.append(bankInfo.getBanknum());
        bankNumText.append(getString(R.string.savings_card));
        TextView view = (TextView) findViewById(R.id.bank_status);
        // Status 0 shows review_status_ing, 2 shows review_status_failed and any other value hides
        // the label; only status 1 lets step one calculate.
        if (bankInfo.getStatus() == 0) {
            view.setText(getString(R.string.review_status_ing));
        } else if (bankInfo.getStatus() == 2) {
            view.setText(getString(R.string.review_status_failed));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tacke_account_tv:
                final Intent takeIntent = new Intent(this, TakeCashAccountActivity.class);
                if (bankInfo != null) {
                    // The card travels as its toString text under bank_key; without a selected
                    // card the extra is left out.
                    takeIntent.putExtra("bank_key", bankInfo.toString());
                }
                startActivity(takeIntent);
                break;
            case R.id.take_account_btn:
                // Step two is visible once a calculation has arrived, so this branch submits
                // rather than calculates.
                if (cashTwoLayout.getVisibility() == View.VISIBLE) {
                    String pwd = pwdInput.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        showToast(getString(R.string.input_trading_pass));
                        return;
                    } else if (pwd.length() != 6) {
                        showToast(getString(R.string.input_trading_pass_len));
                        return;
                    }
                    // Only the MD5 hash of the password goes into the request.
                    takeMoneyEntity.setPassword(Md5Utils.md5(pwd));
                    if (bankInfo != null) {
                        takeMoneyEntity.setIncode(bankInfo.getIncode());
                        ((TakeCashModule) presenter).submitTakeCash(takeMoneyEntity);
                        showLoading(getString(R.string.dealing_1));
                    } else {
                        showToast("没有选择银行信息");
                    }
                } else if (bankInfo != null && bankInfo.getStatus() == 1) {
                    final String getText = cashInput.getText().toString();
                    // A lone "." has already been turned into "0." by the watcher, which parses to
                    // 0 and is refused below as too small.
                    cashAmount = Double.parseDouble(getText);
                    if (cashAmount <= 0.0) {
                        showToast(getString(R.string.cannot_takecash_by_too_less));
                        return;
                    } else if (availableCash < cashAmount) {
                        showToast(getString(R.string.cannot_takecash_by_too_large));
                        return;
                    }
                    ((TakeCashModule) presenter).calculateTakeCash(getText);
                    showLoading("正在获取数据");
                } else {
                    showToast(getString(R.string.cannot_takecash_by_bankcard_review_failed));
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_info_lay:
                if (bankInfoList != null) {
                    // An open dialog is closed before it is shown again.
                    if (bankCardDialog != null && bankCardDialog.isShowing()) {
                        bankCardDialog.dismiss();
                    }
                    if (bankCardDialog != null) {
                        bankCardDialog.show();
                    } else {
                        final View bankcarLay = getLayoutInflater().inflate(R.layout.select_bank_card_lay, null);
                        final ListView lv = (ListView) bankcarLay.findViewById(R.id.bind_car_list);
                        if (bankCardAdapter == null) {
                            bankCardAdapter = new BankSelectAdapter(this);
                        }
                        lv.setAdapter(bankCardAdapter);
                        lv.setOnItemClickListener(new BankPickItemClickListener(this));
                        bankCardAdapter.setBankList(bankInfoList);
                        // The dialog is kept in bankCardDialog, so later taps reuse it instead of
                        // inflating a new layout.
                        bankCardDialog = new AlertDialog.Builder(WalletPickActivity.this).setTitle("选择银行卡").setView(bankcarLay).create();
                        bankCardDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Redraws the card row from bankInfo; it makes the status label visible before choosing its
     * text, so a status 0 or 2 card shows its label even after a status-1 card hid it.
     */
    public void refreshBankCard() {
        ((TextView) findViewById(R.id.bank_name)).setText(bankInfo.getBankname());
        TextView bankNumText = (TextView) findViewById(R.id.bank_num);
        bankNumText.setText(getString(R.string.tail_num));
        bankNumText.append(bankInfo.getBanknum());
        bankNumText.append(getString(R.string.savings_card));
        TextView view = (TextView) findViewById(R.id.bank_status);
        view.setVisibility(View.VISIBLE);
        if (bankInfo.getStatus() == 0) {
            view.setText(getString(R.string.review_status_ing));
        } else if (bankInfo.getStatus() == 2) {
            view.setText(getString(R.string.review_status_failed));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Set while AmountTextWatcher edits the field; its setText calls re-enter afterTextChanged,
     * and the flag makes those nested calls do nothing.
     */
    private boolean isFormatting = false;

    // Keeps the amount input to at most two decimals, prefixes a leading "." with "0"
    // and drops digits after a leading "0" that is not followed by ".".
    private final class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (!isFormatting) {
                // The button follows only whether the field is empty; value checks happen on
                // click.
                if (cashInput.length() > 0) {
                    takeAccountButton.setEnabled(true);
                } else {
                    takeAccountButton.setEnabled(false);
                }
                String content = s.toString();
                isFormatting = true;
                // Example: "12.345" has three digits after the point and is cut to "12.34".
                if (content.contains(".") && (content.length() - 1 - content.indexOf(".")) > 2) {
                    content = content.substring(0, content.indexOf(".") + 3);
                    cashInput.setText(content);
                    cashInput.setSelection(content.length());
                }
                // A lone "." becomes "0." with the cursor after it.
                if (content.trim().substring(0).equals(".")) {
                    content = "0" + content;
                    cashInput.setText(content);
                    cashInput.setSelection(2);
                }
                // Example: "05" is cut back to "0", while "0.5" is kept because a point follows
                // the zero.
                if (content.startsWith("0") && content.trim().length() > 1) {
                    if (!content.substring(1, 2).equals(".")) {
                        cashInput.setText(content.subSequence(0, 1));
                        cashInput.setSelection(1);
                    }
                }
                isFormatting = false;
            }
        }

    }

    @Override
    public void onRequestFinished(final int requestCode) {
        super.onRequestFinished(requestCode);
        // Code 14399 switches the screen to step three.
        if (requestCode == 14399) {
            // The wallet (request 18) reloads its balances on RESULT_OK.
            setResult(RESULT_OK);
            final AppCompatButton sureButton = (AppCompatButton) findViewById(R.id.back_btn);
            ButtonTintUtils.setBackgroundTintList(sureButton, getResources().getColorStateList(R.color.button_selector_color));
            sureButton.setOnClickListener(this);
            final TextView messageText = (TextView) findViewById(R.id.take_cash_text);
            messageText.setText(getString(R.string.takecash_amount));
            // Shows the gross amount, e.g. 100.0, not the net amount.
            messageText.append(new StringBuilder(String.valueOf(cashAmount)).toString());
            messageText.append(getString(R.string.yuan));
            findViewById(R.id.step_three_lay).setVisibility(View.VISIBLE);
            // With step two and the main button hidden, back_btn is the remaining action, and
            // onViewClick finishes on it.
            cashTwoLayout.setVisibility(View.GONE);
            takeAccountButton.setVisibility(View.GONE);
        }
    }

}
