/*
 * Settings menu: four rows each open another screen, and a PayStatusModule presenter is created
 * with this activity as its callback. Status replies and request errors both close the loading
 * dialog.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.download.activity.DownloadActivity;
import com.free.rentalcar.modules.me.presenter.PayStatusModule;

/**
 * @class SettingActivity  // 设置
 * <p>
 * <p>1.设置;<br>
 */
public class SettingActivity extends BaseActivity implements PayStatusModule.PayStatusCallback {

    private static final String TAG = SettingActivity.class.getSimpleName();


    @Override
    public void initViews() {
        findViewById(R.id.seting_lay_2).setOnClickListener(this);
        findViewById(R.id.seting_lay_3).setOnClickListener(this);
        findViewById(R.id.seting_lay_4).setOnClickListener(this);
        findViewById(R.id.seting_lay_5).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        presenter = new PayStatusModule(this, this, this);
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_set_lay);
        getSupportActionBar().setTitle(getString(R.string.setting));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Opens WalletSetPwdActivity with "tab" 6; TakeCashAccountActivity opens the same
            // screen with tab 2.
            case R.id.seting_lay_2:
                Intent mIntent = new Intent(this, WalletSetPwdActivity.class);
                mIntent.putExtra("tab", 6);
                startActivity(mIntent);
                break;
            case R.id.seting_lay_3:
                Intent mIntent3 = new Intent(this, UserAgreementActivity.class);
                startActivity(mIntent3);
                break;
            case R.id.seting_lay_4:
                Intent mIntent4 = new Intent(this, DownloadActivity.class);
                startActivity(mIntent4);
                break;
            // Views without a case here do nothing when clicked.
            case  R.id.seting_lay_5:
                Intent mIntent5 = new Intent(this,AboutActivity.class);
                startActivity(mIntent5);
                break;
        }
    }

    @Override
    public void onStatus(String Status) {
        dismissLoading();
        Integer.parseInt(Status);
    }

    @Override
    public void onRequestError(String error, int requestCode, JSONObject responseStr, Bundle extras) {
        dismissLoading();
        switch (requestCode) {
            case 14423:
                showToast(error);
                break;
        }
    }

}
