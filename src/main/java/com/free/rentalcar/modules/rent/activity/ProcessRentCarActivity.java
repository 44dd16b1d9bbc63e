/*
 * Shows the car on an existing rental order and lets the user cancel that order. initListeners
 * reads the "rentorderid" and "carid" extras, creates the RentCar presenter with this activity as
 * its callback and requests the car detail, which arrives in onCarDetailLoaded or fails into
 * onRequestError. The cancel button opens a confirmation dialog whose buttons are handled by
 * separate listener objects, and cancelRentOrder shows a loading overlay before asking the
 * presenter to cancel. presenter is only assigned in initListeners, so cancelling and retrying
 * both depend on it having run.
 */
package com.free.rentalcar.modules.rent.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.order.entity.CancelRentOrderResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarDetailInfoResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarUnitPrice;
import com.free.rentalcar.modules.rent.entity.RentCarResponseEntity;
import com.free.rentalcar.modules.rent.presenter.RentCar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProcessRentCarActivity extends BaseLoadActivity implements RentCar.RentCarCallback {

    /**
     * Read from the "rentorderid" extra in initListeners and sent with the cancel request;
     * getStringExtra gives null when the extra is absent.
     */
    String rentOrderId;
    private String carId;

    /**
     * This is static so the dialog's positive-button listener can start the cancel. The loading
     * overlay shown here is dismissed by onRequestError or by onCancelRentOrder for any code.
     */
    static void cancelRentOrder(ProcessRentCarActivity activity, String reason) {
        activity.showLoading("正在取消租车订单...");
        ((RentCar) activity.presenter).cancelRentOrder(activity.rentOrderId, reason);
    }

    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您的租车订单已经生成，是否继续取消？")
                .setNegativeButton(android.R.string.cancel, new ProcessRentCarDismissListener(this))
                .setPositiveButton(android.R.string.ok, new ProcessRentCarConfirmListener(this));
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!isFinishing()) builder.create().show();
    }

    @Override
    public void initViews() {
        Button btn = (Button) findViewById(R.id.order_rent_cancle_btn);
        // Passing this sends the click to this activity, where onViewClick tells the buttons apart
        // by view id.
        btn.setOnClickListener(this);
        btn.setEnabled(true);
        ViewCompat.setBackgroundTintList(btn, getResources()
                .getColorStateList(R.color.button_selector_color));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        rentOrderId = getIntent().getStringExtra("rentorderid");

        presenter = new RentCar(this, this, this);
        // The loading view stays until onCarDetailLoaded fills the page or onRequestError switches
        // to the error view.
        loadingLayout.showLoadingView();

        carId = getIntent().getStringExtra("carid");
        ((RentCar) presenter).loadCarDetail(carId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_process_rent_order);
        getSupportActionBar().setTitle(R.string.order_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.order_rent_cancle_btn) {
            showCancelDialog();
        } else if (id == R.id.btn_error_retry) {
            loadingLayout.showLoadingView();
            ((RentCar) presenter).loadCarDetail(carId);
        }
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode, JSONObject object, Bundle extra) {
        // Dismissed before the switch so the overlay from a cancel never stays up, whatever the
        // request code.
        dismissLoading();
        switch (requestCode) {
            // Request code 15428 swaps the page for the error view with the server message, 18492
            // only shows a toast, and any other code just drops the overlay.
            case 15428:
                loadingLayout.setErrorText(errorMsg);
                loadingLayout.showErrorView();
                break;
            case 18492:
                showToast("取消订单失败: " + errorMsg);
                break;
        }
    }

    @Override
    public void onRentOrderCancelled(CancelRentOrderResponseEntity info) {
        Log.i("hhhhhhhhh", "hhhhhhhh on cancel success...");
        // Only the code string "0" counts as success; any other code, including null, reopens the
        // confirmation dialog so the user can decide again.
        if ("0".equals(info.getCode())) {
            dismissLoading();
            showToast("订单取消成功");
            // Returned without data before closing, so the caller can tell a successful cancel
            // from a back press, which yields RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        } else {
            dismissLoading();
            showCancelDialog();
        }
    }

    @Override
    public void onCarRented(RentCarResponseEntity info) {

    }

    @Override
    public void onCarDetailLoaded(CarDetailInfoResponseEntity info) {
        loadingLayout.showFourthView();
        ((TextView) findViewById(R.id.car_name)).setText(info.getModel());
        ((TextView) findViewById(R.id.car_number))
                .setText(String.format(getString(R.string.rent_car_plate), info.getCar_licence_plate()));
        ((TextView) findViewById(R.id.car_distance))
                .setText(String.format(getString(R.string.car_rent_mile), info.getCan_drive()));
        TextView powerText = (TextView) findViewById(R.id.car_power);
        powerText.setText(String.format(getString(R.string.power_leave_str), info.getPower()));
        powerText.append("%");

        ImageView carImg = (ImageView) findViewById(R.id.order_rent_img);
        // The image value is joined to a fixed base URL by plain concatenation, with no separator
        // added.
        String imgUrl = "http://203.0.113.10/free" + info.getImg();
        ImageLoader.getInstance().displayImage(imgUrl, carImg);
    }

    @Override
    public void onCarChanged() {

    }

    @Override
    public void onCarUnitPriceLoaded(CarUnitPrice info) {

    }
}
