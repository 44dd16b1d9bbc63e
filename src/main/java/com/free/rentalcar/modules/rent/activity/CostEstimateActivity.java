/*
 * Screen that estimates the rental cost of one car from an hours value, a kilometre value, or
 * both. The car id comes from the "carid" intent extra. A button click validates the two inputs,
 * turns hours into minutes and asks the CostEstimate presenter for an estimate. The result comes
 * back through onCostEstimateLoaded, which fills the three money views, or through onRequestError.
 */
package com.free.rentalcar.modules.rent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.rent.entity.CostEstimateResponseEntity;
import com.free.rentalcar.modules.rent.presenter.CostEstimate;
import com.free.rentalcar.modules.rent.presenter.CostEstimate.CostEstimateCallback;

import java.util.regex.Pattern;

/**
 * 费用预估
 */
public class CostEstimateActivity extends BaseActivity implements CostEstimateCallback {

    /**
     * Read from the "carid" extra in initListeners and passed unchanged to the presenter;
     * getStringExtra gives null when the extra is missing.
     */
    private String carId;

    private Button estimateButton;

    private EditText timeEdit;

    private EditText kmEdit;

    private TextView timeMoneyView;

    private TextView kmMoneyView;

    private TextView totalMoneyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_costestimate_lay);
        getSupportActionBar().setTitle(R.string.cost_estimate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void initViews() {
        estimateButton = (Button) findViewById(R.id.costestimate_btn);
        timeEdit = (EditText) findViewById(R.id.costestimate_time_edit);
        kmEdit = (EditText) findViewById(R.id.costestimate_km_edit);
        timeMoneyView = (TextView) findViewById(R.id.costestimate_time_money);
        kmMoneyView = (TextView) findViewById(R.id.costestimate_km_money);
        totalMoneyView = (TextView) findViewById(R.id.costestimate_total_money);
    }

    @Override
    public final void initData() {
        estimateButton.setOnClickListener(this);
    }

    @Override
    public final void initListeners() {
        carId = getIntent().getStringExtra("carid");
        // presenter is an inherited field, and onViewClick casts it to CostEstimate, so it must be
        // assigned before the estimate button can send anything.
        presenter = new CostEstimate(this, this, this);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.costestimate_btn:
                // Both inputs are trimmed, so text made only of spaces counts as empty in the
                // checks below.
                String hour = timeEdit.getText().toString().trim();
                String km = kmEdit.getText().toString().trim();
                boolean isHourEmpty = TextUtils.isEmpty(hour);
                boolean isKmEmpty = TextUtils.isEmpty(km);
                boolean isValidated = false;
                // When both fields are empty nothing is sent, and the toast asks for hours.
                if (isHourEmpty && isKmEmpty) {// 都为空
                    isValidated = false;
                    showToastRes(R.string.input_hour);
                } else if (isHourEmpty) {// 只有公里数
                    // The pattern accepts 1 to 5 digits with no leading zero, so 1 through 99999
                    // pass, while "0", "012", "1.5" and "-3" fail.
                    String kmRegex = "^[1-9]\\d{0,4}$";
                    isValidated = Pattern.matches(kmRegex, km);
                    // A missing field is sent as "0" so the request always carries both numbers;
                    // for example, km "50" alone becomes hour "0", km "50".
                    hour = "0";
                    if (!isValidated) {
                        showToastRes(R.string.cost_estimate_input_km_err);
                        // Only the invalid field is cleared, so the user keeps whatever valid text
                        // was in the other field.
                        kmEdit.setText("");
                    }
                } else if (isKmEmpty) {// 只有小时
                    String hourRegex = "^[1-9]\\d{0,4}$";
                    isValidated = Pattern.matches(hourRegex, hour);
                    km = "0";
                    if (!isValidated) {
                        showToastRes(R.string.cost_estimate_input_hour_err);
                        timeEdit.setText("");
                    }
                } else {// 都不空
                    // With both fields filled, hours are checked first and km only if hours pass,
                    // so a click shows at most one error toast.
                    String hourRegex = "^[1-9]\\d{0,4}$";
                    isValidated = Pattern.matches(hourRegex, hour);
                    if (!isValidated) {
                        showToastRes(R.string.cost_estimate_input_hour_err);
                        timeEdit.setText("");
                    } else {
                        String kmRegex = "^[1-9]\\d{0,4}$";
                        isValidated = Pattern.matches(kmRegex, km);
                        if (!isValidated) {
                            showToastRes(R.string.cost_estimate_input_km_err);
                            kmEdit.setText("");
                        }
                    }
                }
                if (isValidated) {
                    showLoadingRes(R.string.cost_estimating);
                    // Hours are sent as minutes: "3" becomes "180". The largest accepted value,
                    // 99999, gives 5999940, which fits in an int, and "0" stays "0".
                    hour = String.valueOf(Integer.parseInt(hour) * 60);
                    ((CostEstimate) presenter).loadCostEstimate(carId, hour, km);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCostEstimateLoaded(CostEstimateResponseEntity data) {
        // Closes the loader that onViewClick opened before the request.
        dismissLoading();
        // Each amount is shown exactly as the entity returns it, with only the ￥ sign put in
        // front; no rounding or formatting is applied.
        String time = "￥" + data.getTime_cost();
        String km = "￥" + data.getDistance_cost();
        String total = "￥" + data.getTotal();
        timeMoneyView.setText(time);
        kmMoneyView.setText(km);
        totalMoneyView.setText(total);
    }

    @Override
    public final void onRequestError(String info, int code, JSONObject json, Bundle data) {
        super.onRequestError(info, code, json, data);
        // For code 15430 the earlier results are cleared so old amounts do not sit next to the
        // failure message, which gets the cost_estimate_failed prefix. Any other code shows the
        // message text unchanged.
        switch (code) {
            case 15430:
                timeMoneyView.setText("");
                kmMoneyView.setText("");
                totalMoneyView.setText("");
                String msg = getString(R.string.cost_estimate_failed) + "：" + info;
                showToast(msg);
                break;
            default:
                showToast(info);
                break;
        }
    }

}
