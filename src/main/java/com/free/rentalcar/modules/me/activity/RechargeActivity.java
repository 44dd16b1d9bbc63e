/*
 * Recharges the user's balance through two routes chosen by the radio rows. With the WeChat row
 * selected, a pay tap sends a PayEntity holding the typed amount to the PayModule presenter, and
 * the PayReq that comes back through onPayRequest is handed to the WeChat app. With the other row
 * selected, the user picks one of the bank cards the presenter loaded, or is asked to add one
 * first. A sign from onPayResponse is processed on a lazily started HandlerThread, and a pay URL
 * from onPayUrl opens YiBaoPayActivity. The success paths set RESULT_OK and finish, and onDestroy
 * stops the thread and clears pending handler messages.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.adapter.BankSelectAdapter;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.PayEntity;
import com.free.rentalcar.modules.me.entity.PayResponseEntity;
import com.free.rentalcar.modules.me.presenter.PayModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * @class RechargeActivity   // 充值
 * <p>
 * <p>1.支持微信和支付宝支付;<br>
 */
public final class RechargeActivity extends BaseActivity implements
        ImagePickListener, PayModule.PayCallback {

    /**
     * App id given to WXAPIFactory, and registered again in initData and before every WeChat pay
     * request.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Built on the first card-selection tap and reused after that, so later taps show the same
     * list.
     */
    android.support.v7.app.AlertDialog bankSelectDialog;

    /**
     * Null until onBankCards delivers the presenter's list; while it is null, a card-route pay tap
     * only shows a waiting toast.
     */
    private List<BankInfoEntity> bankList;

    /**
     * Starts from the "bank_card" intent extra and is set true when the add-card screen (request
     * 132) returns OK; while false, a card-route pay tap shows the add-account prompt.
     */
    private boolean hasBankCard = false;

    private RadioButton weixinRadio;

    private RadioButton alipayRadio;

    BankSelectAdapter bankSelectAdapter;

    /**
     * Started on the first onPayResponse and reused for later signs; quit in onDestroy.
     */
    private HandlerThread payThread;

    /**
     * Handler for the latest sign; each onPayResponse replaces it, and onDestroy clears its queue.
     */
    private Handler payHandler;

    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);

    EditText amountInput;

    /**
     * Re-entry guard: setText inside afterTextChanged fires the watcher again, and this flag makes
     * that nested call return at once instead of reformatting the text.
     */
    private boolean formattingAmount = false;

    private final Handler.Callback payCallback = new RechargeResultHandler(this);

    /**
     * Created with no Looper, so it runs RechargeResultHandler on the thread that constructs the
     * activity, the main thread; onDestroy removes its pending messages.
     */
    final Handler uiHandler = new Handler(payCallback);

    /**
     * Current balance taken from the "cash_type" extra and shown formatted in initViews; stays 0
     * when the extra is absent or empty.
     */
    private double cashAmount = 0;

    /**
     * Keeps the amount field a plain decimal with at most two fraction digits and no leading
     * zeros.
     */
    private final class AmountTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (formattingAmount) {
                return;
            }
            String amount = s.toString();
            formattingAmount = true;
            if (amount.contains(".")) {
                // Counts the digits after the point: "12.345" gives 6 - 1 - 2 = 3, which is over
                // 2, so the text is cut to "12.34" and the cursor moves to its end. The cut value
                // then flows into the checks below.
                if ((amount.length() - 1 - amount.indexOf(".")) > 2) {
                    amount = amount.substring(0, amount.indexOf(".") + 3);
                    amountInput.setText(amount);
                    amountInput.setSelection(amount.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the point.
            if (amount.trim().substring(0).equals(".")) {
                amount = "0" + amount;
                amountInput.setText(amount);
                amountInput.setSelection(2);
            }
            // A leading zero may only be followed by a point: "05" is reset to "0", while "0.5"
            // stays.
            if (amount.startsWith("0") && amount.trim().length() > 1) {
                if (!amount.substring(1, 2).equals(".")) {
                    amountInput.setText(amount.subSequence(0, 1));
                    amountInput.setSelection(1);
                }
            }
            // Cleared last so that the next user edit is processed.
            formattingAmount = false;
        }
    }

    /**
     * The sign returned by the server goes to an AlipayHandler on the "alipay" HandlerThread.
     * Message 1 starts the work there, off the UI thread. The thread is created lazily and then
     * reused; each sign gets its own handler.
     */
    @Override
    public void onPayResponse(PayResponseEntity payResponse) {
        String returnSign = payResponse.getSign();
        if (payThread == null) {
            payThread = new HandlerThread("alipay");
            payThread.start();
        }
        payHandler = new RechargePayHandler(this, payThread.getLooper(), returnSign);
        payHandler.sendEmptyMessage(1);
    }

    /**
     * Closes the loading dialog shown by the WeChat pay tap and registers this activity with
     * WXPayEntryActivity as the listener for the result, then hands the signed request to the
     * WeChat app.
     */
    @Override
    public void onPayRequest(PayReq payReq) {
        dismissLoading();
        wxApi.registerApp(WX_APP_ID);
        WXPayEntryActivity.setPayListener(this);
        wxApi.sendReq(payReq);
    }

    /**
     * Only caches the list; the card dialog reads it on the next pay tap.
     */
    @Override
    public void onBankCards(List<BankInfoEntity> list) {
        this.bankList = list;
    }

    /**
     * Opens the pay page; request code 2324 lets onActivityResult finish this screen with
     * RESULT_OK when that page returns OK.
     */
    @Override
    public void onPayUrl(String payUrl) {
        dismissLoading();
        Intent intent = new Intent(RechargeActivity.this, YiBaoPayActivity.class);
        intent.putExtra("payurl", payUrl);
        startActivityForResult(intent, 2324);
    }


    /**
     * Success path: reports the payment to WXPayEntryActivity, shows a toast, returns RESULT_OK to
     * the caller and closes the screen.
     */
    @Override
    public void onPickImage() {
        WXPayEntryActivity.handlePaySuccess(this);
        showToast(getString(R.string.pay_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // An empty amount stops here with a prompt; otherwise the checked radio selects either
            // the bank-card route or the WeChat route.
            case R.id.pay_btn: {
                String money = amountInput.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast(getString(R.string.input_recharge_num));
                } else {
                    if (alipayRadio.isChecked()) {
                        if (hasBankCard) {
                            if (this.bankList != null) {
                                // Once built, the dialog is shown again as it is. Its click
                                // listener reads the amount when a card is picked.
                                if (bankSelectDialog != null
                                        && bankSelectDialog.isShowing()) {
                                    bankSelectDialog.dismiss();
                                }
                                // Reuse path: the dialog already holds the list that was set when
                                // it was built.
                                if (bankSelectDialog != null) {
                                    bankSelectDialog.show();
                                    return;
                                }
                                View dialogContent = getLayoutInflater().inflate(
                                        R.layout.select_bank_card_lay, null);
                                ListView listView = (ListView) dialogContent
                                        .findViewById(R.id.bind_car_list);
                                // The adapter is kept across dialogs and gets the current bankList
                                // before the dialog is built.
                                if (bankSelectAdapter == null) {
                                    bankSelectAdapter = new BankSelectAdapter(this);
                                }
                                listView.setAdapter(bankSelectAdapter);
                                listView.setOnItemClickListener(new BankItemClickListener(this));
                                bankSelectAdapter.setBankList(bankList);
                                bankSelectDialog = new android.support.v7.app.AlertDialog.Builder(
                                        this).setTitle("选择银行卡")
                                        .setView(dialogContent).create();
                                bankSelectDialog.show();
                            } else {
                                showToast("正在获取银行卡信息");
                            }
                        } else {
                            // Without a card, the user is offered the add-account flow; OK runs
                            // RechargeAddAccountListener.
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.tip))
                                    .setMessage(getString(R.string.cannot_recharge_by_no_bankcard))
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .setPositiveButton(android.R.string.ok,
                                            new RechargeAddAccountListener(this))
                                    .create().show();
                        }
                    } else {
                        // The WeChat route needs the app installed. The request carries the raw
                        // typed amount as price and source type 2, and the loading dialog stays up
                        // until onPayRequest closes it.
                        if (wxApi.isWXAppInstalled()) {
                            PayEntity payEntity = new PayEntity();
                            payEntity.setPrice(money);
                            payEntity.setBody(getString(R.string.app_name));
                            payEntity.setSourcetype(2);
                            payEntity.setSubject(getString(R.string.app_recharge));
                            showLoading(getString(R.string.connecting_weixin_pay));
                            ((PayModule) presenter).requestPaySign(payEntity);
                        } else {
                            showToast(getString(R.string.no_weixin_installed));
                        }
                    }
                }
            }
            break;
            // The rows toggle both radios by hand so that exactly one stays checked.
            case R.id.radio_alipay:
                alipayRadio.setChecked(true);
                weixinRadio.setChecked(false);
                break;
            case R.id.radio_weixin:
                alipayRadio.setChecked(false);
                weixinRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 132 means a card was bound. Setting the flag and loading the cards lets the next pay
            // tap reach card selection. RESULT_OK is set at once so the caller sees it even if
            // the user backs out.
            case 132:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    hasBankCard = true;
                    ((PayModule) presenter).loadBankCards();
                }
                break;
            // 2324 is the pay page started in onPayUrl; an OK result finishes this screen with
            // RESULT_OK, and any other result keeps it open.
            case 2324:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                }
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.pay_btn).setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.buy_cash_num);
        amountInput.addTextChangedListener(new AmountTextWatcher());
        TextView currentCash = (TextView) findViewById(R.id.current_cash);
        // The balance shows cashAmount, which onCreate reads from the intent.
        currentCash.setText(ButtonTintUtils.formatMoney(String.valueOf(this.cashAmount)));
        AppCompatButton button = (AppCompatButton) findViewById(R.id.pay_btn);
        ButtonTintUtils.setBackgroundTintList(button, getResources().getColorStateList(R.color.button_selector_color));
        alipayRadio = (RadioButton) findViewById(R.id.radio_alipay_btn);
        weixinRadio = (RadioButton) findViewById(R.id.radio_weixin_btn);
        findViewById(R.id.radio_alipay).setOnClickListener(this);
        findViewById(R.id.radio_weixin).setOnClickListener(this);
        // The bank-card route is the default selection.
        alipayRadio.setChecked(true);
    }

    @Override
    public void initData() {
        wxApi.registerApp(WX_APP_ID);
    }

    @Override
    public void initListeners() {
        // The presenter gets this activity as its callback, and the card list is requested at once
        // so it can be cached before the first pay tap.
        presenter = new PayModule(this, this, this);
        ((PayModule) presenter).loadBankCards();
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "cash_type" holds the balance as text; a value that parseDouble cannot read throws
        // NumberFormatException.
        String money = getIntent().getStringExtra("cash_type");
        if (!TextUtils.isEmpty(money)) {
            this.cashAmount = Double.parseDouble(money);
        }
        setBaseContentView(R.layout.activity_pay_main);
        getSupportActionBar().setTitle(getString(R.string.recharge));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hasBankCard = getIntent().getBooleanExtra("bank_card", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the thread and clearing both handlers drops queued sign work and result
        // messages once the screen is gone.
        if (payThread != null) {
            payThread.quit();
        }
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow just closes the screen and leaves any result already set in place.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
