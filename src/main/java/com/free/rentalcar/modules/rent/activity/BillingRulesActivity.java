/*
 * Shows the per-minute cost range for one car. initListeners reads the car id and model from the
 * intent, creates the BillingRules presenter and starts the request behind a loading view.
 * onBillingRulesLoaded hides loading and renders the range as "min-max" followed by the currency
 * and minute strings. A request error with status 15438 opens a dialog whose buttons either finish
 * the screen or reload.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.rent.entity.BillingRulesResponseEntity;
import com.free.rentalcar.modules.rent.presenter.BillingRules;

public final class BillingRulesActivity extends BaseLoadActivity implements BillingRules.BillingRulesCallback {

    /**
     * Filled from the "carid" and "carmodel" extras: carId is sent with the request, and carModel
     * is shown as given.
     */
    private String      carId;
    private String      carModel;

    private TextView    carModelText;
    private TextView    costMinText;

    @Override
    public void initViews() {
        carModelText = (TextView) findViewById(R.id.billing_rules_car_model_txt);
        costMinText = (TextView) findViewById(R.id.billing_rules_cost_min_txt);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        carId = intent.getStringExtra("carid");
        carModel = intent.getStringExtra("carmodel");

        // presenter is inherited; it must hold a BillingRules before requestBillingRules casts it,
        // so this assignment has to come before the first request.
        presenter = new BillingRules(this, this, this);
        requestBillingRules();
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_billingrules_lay);

        getSupportActionBar().setTitle(R.string.billing_rule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View view) {

    }

    final void requestBillingRules() {
        // The loading view stays up until onBillingRulesLoaded calls showFourthView.
        loadingLayout.showLoadingView();
        ((BillingRules) presenter).loadBillingRules(carId);
    }

    @Override
    public void onBillingRulesLoaded(BillingRulesResponseEntity entity) {
        dismissLoading();
        loadingLayout.showFourthView();

        carModelText.setText(carModel);
        // With a min of 0.5 and a max of 1.0, the text reads "0.5-1.0", then the yuan string, a
        // slash and the minute string.
        costMinText.setText(entity.getTime_unit_cost_min() + "-" + entity.getTime_unit_cost_max() + getString(R.string.yuan) + "/"
            + getString(R.string.minute));
    }

    @Override
    public void onRequestError(String response, int statusCode, JSONObject jsonObject, Bundle bundle) {
        // The base handler always runs first. Only status 15438 adds a dialog here, and every
        // other code gets only the base behavior.
        super.onRequestError(response, statusCode, jsonObject, bundle);
        switch (statusCode) {
            case 15438: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(R.string.get_billingrule_failed)
                    .setNegativeButton(android.R.string.cancel, new DismissFinishListener(this))
                    .setPositiveButton(R.string.load, new DismissReloadListener(this));
                // Showing a dialog on a finishing activity would attach it to a window that is
                // going away, so in that case it is skipped.
                if (!isFinishing()) {
                    builder.create().show();
                }
                break;
            }
            default:
                break;
        }
    }
}
