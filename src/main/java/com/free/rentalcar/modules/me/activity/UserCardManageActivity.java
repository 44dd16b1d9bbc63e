/*
 * Manages the user's ID card. The "card_state" extra decides which of the two buttons are enabled;
 * the unbind button reports the card lost, and the activate button starts re-activation in
 * ModifyActivity. Reporting a loss is refused with a dialog while PrefsUtils reports renting or
 * charging; otherwise UserIdActivity handles it, and an OK result updates the buttons. A receiver
 * for "action_complete" is registered in onCreate and unregistered in onDestroy.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.PrefsUtils;

/**
 * @class UserCardManageActivity   // 用户卡管理
 * <p>
 * <p>1.用户卡管理;<br>
 */
public class UserCardManageActivity extends BaseActivity {

    private android.support.v7.app.AlertDialog confirmDialog;

    private AppCompatButton unbindButton;

    private AppCompatButton activateButton;

    /**
     * Set from the "card_state" extra in onCreate, 0 when absent, before the layout is applied;
     * initViews maps it to button states.
     */
    private int cardState = 0;

    @Override
    public void initViews() {
        unbindButton = (AppCompatButton) findViewById(R.id.account_unbind_btn);
        ButtonTintUtils.setBackgroundTintList(unbindButton , getResources().getColorStateList(R.color.button_selector_color));
        unbindButton.setOnClickListener(this);
        activateButton = (AppCompatButton) findViewById(R.id.account_activate_btn);
        ButtonTintUtils.setBackgroundTintList(activateButton , getResources().getColorStateList(R.color.button_selector_color));
        activateButton.setOnClickListener(this);
        // State 5 shows the card as reported lost. State 6 also shows activation under review, so
        // both buttons are off. Any other state leaves only unbind usable.
        if (cardState == 5) {
            unbindButton.setText(getString(R.string.idcard_reported_loss));
            unbindButton.setEnabled(false);
        } else if (cardState == 6) {
            unbindButton.setText(getString(R.string.idcard_reported_loss));
            unbindButton.setEnabled(false);
            activateButton.setText(getString(R.string.idcard_active_reviewing));
            activateButton.setEnabled(false);
        } else {
            activateButton.setEnabled(false);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardState = getIntent().getIntExtra("card_state", 0);
        setBaseContentView(R.layout.activity_id_card_mag_lay);
        getSupportActionBar().setTitle(getString(R.string.idcard_mgr));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_complete");
        // Paired with unregisterReceiver in onDestroy; receiver is set by a field initializer, so
        // it already exists here.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.account_unbind_btn:
                if (PrefsUtils.isRenting(this) || PrefsUtils.isCharging(this)) {
                    // The dialog is skipped on a finishing activity; it is built once and shown
                    // again on later taps.
                    if (!isFinishing()) {
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        if (confirmDialog == null) {
                            confirmDialog = new android.support.v7.app.AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("租车过程中不能挂失身份证，请结束用车后再来挂失身份证。")
                                    .setNegativeButton(android.R.string.ok, new UserCardManageDismissListener(this)).create();
                        }
                        confirmDialog.show();
                    }
                } else {
                    // The "user_card" extra is forwarded only when it is non-empty, and request 66
                    // carries the result back.
                    String userCard = getIntent().getStringExtra("user_card");
                    Intent intent = new Intent(this, UserIdActivity.class);
                    if (!TextUtils.isEmpty(userCard)) {
                        intent.putExtra("user_card", userCard);
                    }
                    startActivityForResult(intent, 66);
                }
                break;
            case R.id.account_activate_btn:
                // Activation opens ModifyActivity with key "user_cardid" and "id_active" true; no
                // result is awaited.
                Intent intent = new Intent(this, ModifyActivity.class);
                intent.putExtra("key", "user_cardid");
                intent.putExtra("id_active", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new UserCardManageReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of request 66 changes the buttons: the card now shows as reported
        // lost, unbind is off and activation is on, unlike state 5 in initViews, which leaves
        // activation off.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 66:
                    unbindButton.setText(getString(R.string.idcard_reported_loss));
                    unbindButton.setEnabled(false);
                    activateButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

}
