/*
 * Manages the user's bound bank cards. The TakeCashModule presenter loads them on every resume and
 * on retry, and onBankCardsLoaded fills the adapter and records whether a card exists. The single
 * button adds a card, first sending the user through WalletSetPwdActivity when no card is recorded
 * yet. A delete tap in a row remembers that card and opens AddCashAccountActivity in delete mode;
 * when request 14411 finishes, the card is dropped from the list.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ListView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.me.adapter.BankCardAdapter;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;
import com.free.rentalcar.modules.me.entity.TakeCashCalEntity;
import com.free.rentalcar.modules.me.presenter.TakeCashModule;
import com.free.rentalcar.utils.ButtonTintUtils;

import java.util.List;

/**
 * @class TakeCashAccountActivity      // 银行卡管理
 * 银行卡管理及提现设置
 * <p>
 * <p>1.银行卡管理及提现设置;<br>
 */
public class TakeCashAccountActivity extends BaseLoadActivity implements
        BankCardAdapter.BankCardListener, TakeCashModule.TakeCashCallback {

    private BankCardAdapter bankAdapter;

    private ListView bankListView;

    /**
     * Card whose delete was tapped last; onRequestFinished removes it when request 14411
     * completes.
     */
    private BankInfoEntity selectedBank;

    private AppCompatButton commitButton;

    private List<BankInfoEntity> bankList;

    /**
     * Set by each load and by an OK result of request 19; it decides where the button leads.
     */
    private boolean hasBankCard = false;

    @Override
    public void onTakeCashCalculated(TakeCashCalEntity calEntity) {
    }

    @Override
    public void onBankCardsLoaded(List<BankInfoEntity> bankCards,
                                  boolean hasBankCard) {
        // The fourth view of the loading layout is shown after each load. A null list keeps the
        // previous cards on screen, while hasBankCard is still updated.
        this.loadingLayout.showFourthView();
        if (bankCards != null) {
            this.bankList = bankCards;
            bankAdapter.setBankList(this.bankList);
            bankAdapter.notifyDataSetChanged();
        }
        this.hasBankCard = hasBankCard;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Retry reloads the cards and returns to the loading view until onBankCardsLoaded
            // runs.
            case R.id.btn_error_retry:
                ((TakeCashModule) this.presenter).loadBankCards();
                this.loadingLayout.showLoadingView();
                break;
            case R.id.take_cash_commit_btn:
                if (this.hasBankCard) {
                    Intent intent = new Intent(this,
                            AddCashAccountActivity.class);
                    startActivity(intent);
                } else {
                    // No card yet: WalletSetPwdActivity is opened first with tab 2 and key
                    // "bank_key". An OK result (request 19) marks a card, so the next tap opens
                    // AddCashAccountActivity directly.
                    Intent intent = new Intent(this,
                            WalletSetPwdActivity.class);
                    intent.putExtra("tab", 2);
                    intent.putExtra("key", "bank_key");
                    startActivityForResult(intent, 19);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19:
                if (RESULT_OK == resultCode) {
                    hasBankCard = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinished(int requestCode) {
        super.onRequestFinished(requestCode);
        switch (requestCode) {
            case 14411:
                // Only a card chosen through onDeleteClick is removed; with none chosen, the
                // finished request changes nothing.
                if (selectedBank != null) {
                    bankList.remove(selectedBank);
                    bankAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        commitButton = (AppCompatButton) findViewById(R.id.take_cash_commit_btn);
        ButtonTintUtils.setBackgroundTintList(commitButton , getResources().getColorStateList(R.color.button_selector_color));
        // The loading view stays up until the first load reaches onBankCardsLoaded.
        loadingLayout.showLoadingView();
        bankListView = (ListView) findViewById(R.id.bind_car_list);
        bankAdapter = new BankCardAdapter(this);
        bankAdapter.setListener(this);
        bankListView.setAdapter(bankAdapter);
        commitButton.setText(getString(R.string.add_bank_card));
        commitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        presenter = new TakeCashModule(this, this, this);
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_take_cash_account_lay);
        getSupportActionBar().setTitle(getString(R.string.bank_cards_mgr));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TakeCashModule) this.presenter).loadBankCards();
    }

    @Override
    public void onDeleteClick(int position) {
        // The row's card is kept so the list can drop it later; the intent carries "delete_card"
        // true and the card's incode.
        this.selectedBank = (BankInfoEntity) bankAdapter.getItem(position);
        if (selectedBank != null) {
            Intent intent = new Intent(this, AddCashAccountActivity.class);
            intent.putExtra("delete_card", true);
            intent.putExtra("incode", this.selectedBank.getIncode());
            startActivity(intent);
        }
    }

}
