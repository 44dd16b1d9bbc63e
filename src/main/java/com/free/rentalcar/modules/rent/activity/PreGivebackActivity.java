/*
 * Pre-return check screen for a rental order. initListeners reads the order id, coordinates and
 * changed-car flag from the intent, builds the Giveback presenter and starts loading the order. A
 * successful local load shows the data and starts a remote refresh. The remote result records when
 * it arrived, sets from in_parking whether the car is already in a spot, and picks which bottom
 * buttons to show. The return button builds confirmation dialogs that depend on that state and on
 * how fresh it is. submitGivebackOrder sends orderId with returnType, and when onRequestFinished
 * gets code 15426 the screen closes with RESULT_OK.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.parking.SearchParkingActivity;
import com.free.rentalcar.modules.rent.entity.PreGivebackRentInfoEntity;
import com.free.rentalcar.modules.rent.entity.PreGivebackResponseEntity;
import com.free.rentalcar.modules.rent.entity.PreGivebackTaketInfoEntity;
import com.free.rentalcar.modules.rent.presenter.Giveback;
import com.free.rentalcar.modules.rent.presenter.Giveback.GivebackCallback;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 还车前检查
 */
public final class PreGivebackActivity extends BaseActivity implements GivebackCallback {

    private static final String TAG = PreGivebackActivity.class.getSimpleName();

    /**
     * Set from the "orderid" extra. It is package-private, is passed to every presenter call, and
     * is forwarded to the cash-detail screens.
     */
    String orderId;

    private String carId;

    private ImageView carImage;

    private TextView nameView;

    private TextView plateView;

    private TextView powerView;

    private TextView kmView;

    private TextView useTimeView;

    private TextView useTimeValueView;

    private TextView expensesView;

    private TextView billingRulesView;

    private TextView totalView;

    /**
     * Time of the last successful remote refresh, in milliseconds. It starts at 0, so a return tap
     * before any refresh always counts as stale.
     */
    private long lastRequestTime = 0;

    /**
     * Set to "1" on the in-spot and find-parking paths and to "0" on the not-in-spot path without
     * a changed car. submitGivebackOrder sends it as it stands.
     */
    String returnType = "1";

    private TextView changedCarsView;

    private TextView changedCostView;

    private TextView orderIdView;

    private TextView timeView;

    private TextView addressView;

    private Button findParkingButton;

    private Button returnCarButton;

    private TextView nopayView;

    private TextView takeCarView;

    /**
     * Shown while a remote refresh runs. bottomBtnsView is hidden for the same period, so the
     * return buttons cannot be tapped against old state.
     */
    View progressView;

    View bottomBtnsView;

    private View mainView;

    /**
     * Defaults to -1 when the intent lacks the extra, and is forwarded unchanged to
     * SearchParkingActivity.
     */
    private double lat;

    private double lng;

    private String carModel;

    private View dailyLayout;

    private View carsLayout;

    /**
     * Read from the "haschangecar" extra, default false. It decides which confirmation text or
     * dialog the return button shows.
     */
    private boolean hasChangedCar = false;

    private TextView totalPayView;

    /**
     * Only onRemotePreGivebackLoaded sets this, so it stays false until a remote refresh succeeds.
     */
    private boolean inParking;

    /**
     * Filled from the take-order info when the car is not in a spot. It stays empty until then and
     * is shown as "0" in the confirmation text if still empty.
     */
    String takeCarFee = "";

    /**
     * Fills every order view from the rent info and keeps carId and carModel for the billing-rules
     * screen. Both the local load and the remote load call it, so the later call overwrites the
     * earlier one.
     */
    private void showRentInfo(PreGivebackRentInfoEntity rentInfo) {
        carId = rentInfo.getCar_id();
        carModel = rentInfo.getModel();
        nameView.setText(rentInfo.getModel());
        String licenseStr = String.format(getString(R.string.rent_car_plate),
                rentInfo.getCar_license_plate());
        plateView.setText(licenseStr);
        String powerStr = String.format(getString(R.string.power_leave_str),
                rentInfo.getPower());
        powerView.setText(powerStr);
        // The percent sign is appended after formatting rather than being part of the format
        // string.
        powerView.append("%");
        String drivelengthStr = String.format(getString(R.string.car_rent_mile),
                rentInfo.getCan_drive());
        kmView.setText(drivelengthStr);
        String useTimeStr = String.format(getString(R.string.order_rent_time),
                ButtonTintUtils.formatMinutes(rentInfo.getRent_time_long()));
        useTimeView.setText(useTimeStr);
        String useTimeVStr = String.format(getString(R.string.rent_money),
                rentInfo.getRent_time_cost());
        useTimeValueView.setText(useTimeVStr);
        String moneyStr = String.format(getString(R.string.rent_money),
                rentInfo.getRent_total_pay());
        expensesView.setText(moneyStr);
        String totalStr = String.format(getString(R.string.rent_money),
                rentInfo.getRent_time_total_cost());
        totalView.setText(totalStr);
        String changedCarsCount = rentInfo.getChanged_cars_count();
        // The changed-car views are only ever made visible here and never hidden again, so once
        // shown they stay visible through later refreshes.
        boolean isChangedCar = Integer.parseInt(changedCarsCount) > 0;
        // 加载更换车辆信息
        if (isChangedCar) {
            String changeCountStr = String.format(getString(R.string.order_change_cars),
                    rentInfo.getChanged_cars_count());
            changedCarsView.setText(changeCountStr);
            String changeMoneyStr = String.format(getString(R.string.rent_money),
                    rentInfo.getChanged_cars_cost());
            changedCostView.setText(changeMoneyStr);
            changedCarsView.setVisibility(View.VISIBLE);
            changedCostView.setVisibility(View.VISIBLE);
        }
        // 加载地址、订单号、时间
        String orderIdStr = String.format(getString(R.string.order_id),
                rentInfo.getOrder_number_id());
        orderIdView.setText(orderIdStr);
        String timeStr = String.format(getString(R.string.order_time), rentInfo.getStart());
        timeView.setText(timeStr);
        String addressStr = String.format(getString(R.string.order_address),
                rentInfo.getRent_address());
        addressView.setText(addressStr);
        String nopayTime = rentInfo.getRent_time_unpay();
        // The unpaid and take-car amounts go through formatMoney and get the yuan suffix, while
        // the total pay below is shown as returned.
        nopayView.setText(ButtonTintUtils.formatMoney(nopayTime));
        nopayView.append(getString(R.string.yuan));
        String totalPay = rentInfo.getRent_total_pay();
        totalPayView.setText(totalPay);
        String takeCar = rentInfo.getTakecar_money();
        takeCarView.setText(ButtonTintUtils.formatMoney(takeCar));
        takeCarView.append(getString(R.string.yuan));
        // 加载车图像
        String imageUrl = "http://203.0.113.10/free" + rentInfo.getImg_small();
        ImageLoader.getInstance().displayImage(imageUrl, carImage);
    }

    /**
     * Used when loading the order fails. The cancel button, the retry button and cancelling the
     * dialog each get their own listener. The dialog is skipped while the activity is finishing,
     * so no window is attached to an activity that is going away.
     */
    private void showErrorDialog(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(info)
                .setNegativeButton(android.R.string.cancel, new PreGivebackExitListener(this))
                .setPositiveButton(R.string.retry, new PreGivebackReloadListener(this))
                .setOnCancelListener(new PreGivebackCancelListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Used when reaching the car fails, either with code 15437 or with an error code on the remote
     * load. Unlike showErrorDialog it sets no cancel listener.
     */
    private void showRetryDialog(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(info)
                .setNegativeButton(android.R.string.cancel, new PreGivebackHideListener(this))
                .setPositiveButton(R.string.retry, new PreGivebackReloadCarListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Common confirmation dialog for the in-spot return paths and for the return in place without
     * a changed car. It is package-private.
     */
    void showConfirmDialog(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(info)
                .setNegativeButton(android.R.string.cancel, new PreGivebackCloseListener(this))
                .setPositiveButton(android.R.string.ok, new PreGivebackConfirmListener(this));
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Sends the current returnType, so the branch that opened the confirmation must already have
     * set it.
     */
    final void submitGivebackOrder() {
        showLoadingRes(R.string.submit_giveback_order);
        ((Giveback) presenter).doGiveback(orderId, returnType);
    }

    /**
     * Opens a blocking loader before asking for the order; the GivebackCallback methods below
     * receive the outcome.
     */
    final void loadOrderDetail() {
        showLoadingRes(R.string.getting_order_detail);
        ((Giveback) presenter).loadPreGiveback(orderId);
    }

    /**
     * Shows no loader dialog; callers show progressView and hide the buttons instead.
     */
    final void refreshOrderState() {
        ((Giveback) presenter).loadRemotePreGiveback(orderId);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_detail_order_lay);
        getSupportActionBar().setTitle(R.string.order_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean interceptBack() {
        Log.i(TAG, "on back key down...");
        return false;
    }

    @Override
    public final void initViews() {
        mainView = findViewById(R.id.pre_giveback_main_view);
        mainView.setVisibility(View.GONE);// 初始化必须隐藏
        progressView = findViewById(R.id.order_rent_bottom_pro_view);
        bottomBtnsView = findViewById(R.id.order_rent_bottom_btns_view);
        findParkingButton = (Button) findViewById(R.id.order_rent_carback_btn);
        findParkingButton.setOnClickListener(this);
        // Both buttons get the same color state list as a background tint through ViewCompat,
        // which also applies the tint on older platform levels.
        int stateList = R.color.button_selector_color;
        ColorStateList colorList = getResources().getColorStateList(stateList);
        ViewCompat.setBackgroundTintList(findParkingButton, colorList);
        nameView = (TextView) findViewById(R.id.order_rent_name);
        returnCarButton = (Button) findViewById(R.id.return_car_btn);
        returnCarButton.setOnClickListener(this);
        ViewCompat.setBackgroundTintList(returnCarButton, getResources().getColorStateList(stateList));
        nameView = (TextView) findViewById(R.id.order_rent_name);
        plateView = (TextView) findViewById(R.id.order_rent_plate);
        powerView = (TextView) findViewById(R.id.order_rent_power);
        kmView = (TextView) findViewById(R.id.order_rent_km);
        useTimeView = (TextView) findViewById(R.id.order_rent_usetime);
        useTimeValueView = (TextView) findViewById(R.id.order_rent_usetime_va);
        expensesView = (TextView) findViewById(R.id.order_rent_expenses_va);
        findParkingButton.setText(R.string.find_parking);
        carImage = (ImageView) findViewById(R.id.order_rent_img);
        takeCarView = (TextView) findViewById(R.id.order_take_car_va);
        nopayView = (TextView) findViewById(R.id.order_rent_nopay_va);
        dailyLayout = findViewById(R.id.order_rent_daily_lay);
        dailyLayout.setOnClickListener(this);
        carsLayout = findViewById(R.id.order_rent_cars_lay);
        carsLayout.setOnClickListener(this);
        billingRulesView = (TextView) findViewById(R.id.order_rent_billing_rules);
        totalView = (TextView) findViewById(R.id.order_rent_total_va);
        addressView = (TextView) findViewById(R.id.order_address);
        orderIdView = (TextView) findViewById(R.id.order_idd);
        timeView = (TextView) findViewById(R.id.order_time);
        changedCarsView = (TextView) findViewById(R.id.order_changed_cars);
        changedCostView = (TextView) findViewById(R.id.order_changed_cost);
        totalPayView = (TextView) findViewById(R.id.order_total_pay);
    }

    @Override
    public final void initData() {
        billingRulesView.setOnClickListener(this);
    }

    @Override
    public final void initListeners() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        // -1 marks a coordinate missing from the intent.
        lat = intent.getDoubleExtra("lat", -1);
        lng = intent.getDoubleExtra("lng", -1);
        hasChangedCar = intent.getBooleanExtra("haschangecar", false);
        presenter = new Giveback(this, this, this);
        // The load starts only after the presenter is assigned, because loadOrderDetail casts
        // presenter.
        loadOrderDetail();
    }

    @Override
    public final void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            // Both rows open RentCashDetailActivity for this order. cash_key is false for the
            // daily row and true for the changed-cars row.
            case R.id.order_rent_daily_lay:
                Intent dailyIntent = new Intent(this, RentCashDetailActivity.class);
                dailyIntent.putExtra("cash_key", false);
                dailyIntent.putExtra("order_id", orderId);
                startActivity(dailyIntent);
                break;
            case R.id.order_rent_cars_lay:
                Intent carsIntent = new Intent(this, RentCashDetailActivity.class);
                carsIntent.putExtra("cash_key", true);
                carsIntent.putExtra("order_id", orderId);
                startActivity(carsIntent);
                break;
            case R.id.order_rent_carback_btn:
                // Choosing to look for a spot resets returnType to "1". Request code 100 is
                // matched again in onActivityResult.
                returnType = "1";
                Intent intent = new Intent(this, SearchParkingActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivityForResult(intent, 100);
                break;
            case R.id.return_car_btn:
                long cur = System.currentTimeMillis();
                // Remote state older than 20 * 1000 ms is not used for a return. For example, a
                // tap 25 s after the last refresh, or any tap before the first refresh, only
                // offers to reload.
                if (cur - lastRequestTime > 20 * 1000) {// 过期了，要重新刷新
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setMessage(R.string.tip_pregiveback_live_long)
                            .setNegativeButton(android.R.string.cancel, new PreGivebackDismissListener(this))
                            .setPositiveButton(R.string.load, new PreGivebackRetryListener(this));
                    if (!isFinishing()) {
                        builder.create().show();
                    }
                    break;
                }
                // In a spot, returnType is "1" and the confirmation text depends only on
                // hasChangedCar.
                if (inParking) {
                    returnType = "1";
                    if (hasChangedCar) {// 要换车吗
                        String tip1 = getString(R.string.tip_giveback_1);
                        showConfirmDialog(tip1);
                    } else {// 直接还车
                        String giveback_ask = getString(R.string.giveback_ask);
                        showConfirmDialog(giveback_ask);
                    }
                } else {// 不在车位上
                    if (hasChangedCar) {// 要换车吗
                        // Not in a spot with a changed car: this path uses its own dialog and
                        // listeners instead of showConfirmDialog, and leaves returnType as it was.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setMessage(R.string.tip_giveback_1)
                                .setNegativeButton(android.R.string.cancel, new PreGivebackIgnoreListener(this))
                                .setPositiveButton(android.R.string.ok, new PreGivebackEstimateListener(this));
                        if (!isFinishing()) {
                            builder.create().show();
                        }
                    } else {// 直接就地换车
                        // Not in a spot and no changed car: returnType becomes "0" and the
                        // take-car fee goes into the confirmation text. An empty fee becomes "0"
                        // first.
                        returnType = "0";
                        takeCarFee = TextUtils.isEmpty(takeCarFee) ? "0" : takeCarFee;
                        String format = getString(R.string.take_car_str);
                        showConfirmDialog(String.format(format, takeCarFee));
                    }
                }
                break;
            case R.id.order_rent_billing_rules:
                Intent intent2 = new Intent(this, BillingRulesActivity.class);
                intent2.putExtra("carid", carId);
                intent2.putExtra("carmodel", carModel);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful parking search from request 100 triggers a refresh. The buttons stay
        // hidden until the remote result arrives.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            progressView.setVisibility(View.VISIBLE);
            bottomBtnsView.setVisibility(View.GONE);
            refreshOrderState();
        }
    }

    @Override
    public final void onLocalPreGivebackLoaded(PreGivebackResponseEntity response) {
        dismissLoading();
        String code = response.getCode();
        if (code != null) {// 有错误
            int parseInt = Integer.parseInt(code);
            switch (parseInt) {
                // For 3001 and 3002 a toast is shown and the screen finishes; because
                // isFinishing() is then true, showErrorDialog below shows nothing. Other codes
                // reach the error dialog with the message appended.
                case 3001:
                case 3002:
                    String errorTip = getString(R.string.get_order_failed) + "：" + response.getMsg();
                    showToast(errorTip);
                    finish();
                    break;
                default:
                    break;
            }
            String toStr = getString(R.string.get_info_failed) + "：" + response.getMsg();
            showErrorDialog(toStr);
        } else {
            // On success the order is shown at once from this response, and a remote refresh
            // starts right away with the buttons hidden until it answers.
            getToolbar().setVisibility(View.VISIBLE);
            mainView.setVisibility(View.VISIBLE);
            PreGivebackRentInfoEntity rentInfo = response.getRentOrderInfo();
            showRentInfo(rentInfo);
            bottomBtnsView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            refreshOrderState();
        }
    }

    /**
     * Every code closes the loader. 15426 only shows the message. 15427 and 15437 open dialogs,
     * with the message appended when it is not empty. Other codes do nothing more.
     */
    @Override
    public final void onRequestError(String info, int code, JSONObject json, Bundle data) {
        dismissLoading();
        switch (code) {
            case 15426:
                showToast(info);
                break;
            case 15427:
                if (!TextUtils.isEmpty(info)) {
                    String str = getString(R.string.get_info_failed) + "：" + info;
                    showErrorDialog(str);
                } else {
                    showErrorDialog(getString(R.string.get_info_failed));
                }
                break;
            case 15437:
                if (!TextUtils.isEmpty(info)) {
                    String withGBStr = getString(R.string.contact_car_failed) + "：" + info;
                    showRetryDialog(withGBStr);
                } else {
                    showRetryDialog(getString(R.string.contact_car_failed));
                }
                // Stops the refresh spinner; the buttons stay as they were and the retry dialog is
                // left for the user.
                progressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * An error code hides the spinner and offers a retry. The method returns before
     * lastRequestTime is updated, so a failed refresh does not restart the 20-second window.
     */
    @Override
    public final void onRemotePreGivebackLoaded(PreGivebackResponseEntity response) {
        dismissLoading();
        String code = response.getCode();
        if (code != null) {// 有错误
            Integer.parseInt(code);
            String info = getString(R.string.contact_car_failed) + "：" + response.getMsg();
            progressView.setVisibility(View.GONE);
            showRetryDialog(info);
            return;
        }
        // This timestamp is what the return button later compares against.
        lastRequestTime = System.currentTimeMillis();
        getToolbar().setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);
        PreGivebackRentInfoEntity rentInfo = response.getRentOrderInfo();
        String inparking = rentInfo.getIn_parking();
        // Only the exact string "1" counts as being in a spot; any other value leads to the
        // not-in-spot path.
        inParking = inparking.equals("1");
        if (inParking) {// 已经在车位上了吗
            findParkingButton.setVisibility(View.GONE);
            returnCarButton.setVisibility(View.VISIBLE);
            returnCarButton.setText(R.string.giveback_car);
        } else {// 不在车位上
            // Take-order info is read only when the car is not in a spot, and it supplies the fee
            // used by the return-in-place confirmation.
            PreGivebackTaketInfoEntity taketInfo = response.getTakeOrder();
            takeCarFee = taketInfo.getFee();
            findParkingButton.setVisibility(View.VISIBLE);
            returnCarButton.setText("就地换车（D）");
            returnCarButton.setVisibility(View.VISIBLE);
        }
        // The rent info is applied after the buttons are chosen, and the buttons are revealed only
        // once everything is filled.
        showRentInfo(rentInfo);
        progressView.setVisibility(View.GONE);
        bottomBtnsView.setVisibility(View.VISIBLE);
    }

    /**
     * Code 15426 shows the submitted toast and closes the screen with RESULT_OK, which the calling
     * activity receives as the result.
     */
    @Override
    public final void onRequestFinished(int code) {
        super.onRequestFinished(code);
        switch (code) {
            case 15426:
                showToastRes(R.string.giveback_order_submitted);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
