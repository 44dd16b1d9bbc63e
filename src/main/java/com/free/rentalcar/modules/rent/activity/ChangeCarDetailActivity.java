/*
 * Shows one car-change order and lets the user confirm or cancel it while a countdown supplied by
 * the server runs. initListeners reads the order id and the notification flag, creates the
 * ChangeCar presenter and loads the details. onChangeCarDetailLoaded fills the views and, for
 * status 1, starts a one-second countdown on handler through CountdownRunnable; when the countdown
 * runs out, the timer stops and the details are loaded again. The static requestChangeCar and
 * requestCancelChange show a loading message and send the confirm or cancel request. The presenter
 * callbacks then finish the screen with result 100 or 200, or open HomeActivity when the screen
 * was launched from a notification.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.modules.rent.entity.ChangeCarDetailResponseEntity;
import com.free.rentalcar.modules.rent.presenter.ChangeCar;
import com.free.rentalcar.utils.StatusMaps;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ChangeCarDetailActivity extends BaseActivity implements ChangeCar.ChangeCarCallback {

    /**
     * Starting from timeCount 2, the first tick shows 0 min 1 s, the second shows 0 min 0 s, and
     * the third sees 0, so it shows zero, stops the timer and reloads. A value of N therefore ends
     * after N+1 ticks.
     */
    final class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            Log.i(TAG, "timer count runnable running, mTimeCount: " + timeCount);
            // the check uses the value before the decrement
            int count = timeCount;
            timeCount = count - 1;
            if (count <= 0) {
                endTimerText.setText(String.format(getString(R.string.min_sec_format_1), 0, 0));
                stopTimer();
                requestChangeOrderDetail();
            } else {
                endTimerText.setText(formatTimeCount(ChangeCarDetailActivity.this));
                // Reposting through the field means stopTimer, which removes that same runnable,
                // can cancel the next tick.
                handler.postDelayed(timerRunnable, 1000L);
            }
        }
    }

    private static final String TAG     = ChangeCarDetailActivity.class.getSimpleName();

    /**
     * timerRunnable, handler and timerRunning change together: they are set when a countdown
     * starts and cleared by stopTimer.
     */
    Runnable                    timerRunnable;
    String                      changeOrderId;

    /**
     * Taken from the "fromnoti" extra; it decides whether cancel or confirm opens HomeActivity
     * instead of returning a result code.
     */
    private boolean             fromNotification = false;

    private View                detailView;
    private View                errView;

    private ImageView           carImage;
    private TextView            errText;
    private TextView            stateText;
    private TextView            nameText;
    private TextView            structText;
    private TextView            colorText;
    private TextView            plateText;
    private TextView            powerText;
    private TextView            kmText;
    private TextView            startTimeText;
    private View                endTimerLabel;
    private TextView            endTimerText;
    private Button              cancelBtn;
    private Button              doBtn;
    private TextView            rentTimeText;

    /**
     * Seconds left, taken from the order's timeout. The final tick drives it to -1.
     */
    private int                 timeCount;
    Handler                     handler          = new Handler();

    private boolean             timerRunning     = false;

    /**
     * Splits the seconds into minutes and seconds for the format string; for example, 125 gives 2
     * and 5.
     */
    static String formatTimeCount(ChangeCarDetailActivity activity) {
        return String.format(activity.getString(R.string.min_sec_format_1), activity.timeCount / 60,
            activity.timeCount % 60);
    }

    /**
     * The cast needs presenter to already hold a ChangeCar, which initListeners sets.
     */
    static void requestChangeCar(ChangeCarDetailActivity activity) {
        activity.showLoadingRes(R.string.requesting_changecar);
        ((ChangeCar) activity.presenter).confirmChangeCar(activity.changeOrderId);
    }

    static void requestCancelChange(ChangeCarDetailActivity activity) {
        activity.showLoadingRes(R.string.canceling_changeorder);
        ((ChangeCar) activity.presenter).cancelChangeCar(activity.changeOrderId);
    }

    @Override
    public void initViews() {
        detailView = findViewById(R.id.order_change_detail_view);
        errView = findViewById(R.id.order_change_err_view);

        carImage = (ImageView) findViewById(R.id.order_change_img);
        errText = (TextView) findViewById(R.id.order_change_err_txt);
        stateText = (TextView) findViewById(R.id.order_change_state);
        nameText = (TextView) findViewById(R.id.order_change_name);
        structText = (TextView) findViewById(R.id.order_change_struct);
        colorText = (TextView) findViewById(R.id.order_change_color);
        plateText = (TextView) findViewById(R.id.order_change_plate);
        powerText = (TextView) findViewById(R.id.order_change_power);
        kmText = (TextView) findViewById(R.id.order_change_km);

        startTimeText = (TextView) findViewById(R.id.order_change_start_time);
        endTimerLabel = (TextView) findViewById(R.id.order_change_end_timer_label);
        endTimerText = (TextView) findViewById(R.id.order_change_end_timer);

        cancelBtn = (Button) findViewById(R.id.order_change_cancel_btn);
        doBtn = (Button) findViewById(R.id.order_change_do_btn);
    }

    @Override
    public void initData() {
        cancelBtn.setOnClickListener(this);
        doBtn.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        changeOrderId = intent.getStringExtra("changeorderid");
        fromNotification = intent.getBooleanExtra("fromnoti", false);

        presenter = new ChangeCar(this, this, this);
        requestChangeOrderDetail();
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onChangeCarDetailLoaded(ChangeCarDetailResponseEntity entity) {
        dismissLoading();
        detailView.setVisibility(View.VISIBLE);
        errView.setVisibility(View.GONE);

        CarEntity newCar = entity.getNewCar();
        ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + newCar.getImg_small(), carImage);
        // The same status string is looked up in StatusMaps for display and then parsed as an int
        // below; a non-numeric status makes Integer.parseInt throw NumberFormatException.
        stateText.setText(StatusMaps.orderStatusMap.get(entity.getStatus()));
        nameText.setText(newCar.getModel());
        structText.setText(getString(R.string.car_carriage_1) + newCar.getCarriage());
        colorText.setText(getString(R.string.car_color_1) + newCar.getColor());
        plateText.setText(getString(R.string.car_plate_1) + newCar.getCar_licence_plate());
        startTimeText.setText(getString(R.string.book_car_time) + entity.getCreate_time());
        powerText.setText(getString(R.string.surplus_power) + newCar.getPower() + "%");
        kmText.setText(getString(R.string.mileage) + newCar.getCan_drive() + getString(R.string.km));

        int status = Integer.parseInt(entity.getStatus());
        // Only status 1 shows the countdown and keeps both buttons; every other status hides the
        // timer row and both action buttons.
        if (status == 1) {
            endTimerLabel.setVisibility(View.VISIBLE);
            endTimerText.setVisibility(View.VISIBLE);

            // The timeout is reset on every load that has status 1, even when a countdown is
            // already running.
            timeCount = Integer.parseInt(entity.getTimeout());
            // A second load during a countdown only logs here. Because timeCount was just reset
            // above, the running countdown carries on from the new value.
            if (timerRunning) {
                Log.w(TAG, "restart timer count runnable failed, is already running!");
            } else {
                timerRunning = true;
                // stopTimer nulls both handler and timerRunnable, so a reload after the countdown
                // ends must rebuild them before posting.
                if (handler == null) {
                    handler = new Handler();
                }
                if (timerRunnable == null) {
                    timerRunnable = new CountdownRunnable();
                }
                // The first update comes one second later and already shows one second less; a
                // timeout of 60 first displays 0 min 59 s.
                handler.postDelayed(timerRunnable, 1000L);
            }
        } else {
            endTimerLabel.setVisibility(View.GONE);
            endTimerText.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            doBtn.setVisibility(View.GONE);
        }

        // A cancel time takes precedence over an end time. When neither is set, the rent-time row
        // keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(entity.getCancel_time())) {
            findViewById(R.id.order_rent_time).setVisibility(View.VISIBLE);
            rentTimeText = (TextView) findViewById(R.id.order_rent_time_text);
            rentTimeText.setText("取消预订时间：");
            rentTimeText.append(entity.getCancel_time());
        } else if (!TextUtils.isEmpty(entity.getEnd_time())) {
            findViewById(R.id.order_rent_time).setVisibility(View.VISIBLE);
            rentTimeText = (TextView) findViewById(R.id.order_rent_time_text);
            rentTimeText.setText("起租时间：");
            rentTimeText.append(entity.getEnd_time());
        }
    }

    @Override
    public void onRequestError(String response, int statusCode, JSONObject jsonObject, Bundle bundle) {
        // Loading is dismissed before the switch, so every error status clears it, including the
        // default toast path.
        dismissLoading();
        switch (statusCode) {
            // Status 15431 swaps the detail view for the error view and shows the get_order_failed
            // text followed by the server response.
            case 15431: {
                detailView.setVisibility(View.GONE);
                errView.setVisibility(View.VISIBLE);
                errText.setText(getString(R.string.get_order_failed) + "：" + response);
                break;
            }
            case 15432: {
                showToast(getString(R.string.cancel_order_failed) + "：" + response);
                break;
            }
            case 15433: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(response)
                    .setPositiveButton(android.R.string.ok, new ChangeCarCloseListener(this));
                if (!isFinishing()) {
                    builder.create().show();
                }
                break;
            }
            default:
                showToast(response);
                break;
        }
    }

    @Override
    public void onChangeCarCancelled() {
        dismissLoading();
        // When launched from a notification, the screen opens HomeActivity; otherwise it returns
        // 200 for a cancellation, while onChangeCarConfirmed returns 100, so the caller can tell
        // the two outcomes apart.
        if (fromNotification) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            setResult(200);
        }
        finish();
    }

    @Override
    public void onChangeCarConfirmed() {
        dismissLoading();
        if (fromNotification) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            setResult(100);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_changecardetail_lay);

        getSupportActionBar().setTitle(R.string.car_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy removes any pending tick, so a tick cannot update the
        // views after the activity is destroyed.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_change_cancel_btn: {
                //first, confirm with user 
                Log.i(TAG, "on cancel change btn cliecked...");
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(R.string.cancel_order_ask)
                    .setNegativeButton(android.R.string.cancel, new ChangeCarCancelListener(this))
                    .setPositiveButton(android.R.string.ok, new ChangeCarSecondConfirmListener(this));
                if (!isFinishing()) {
                    builder.create().show();
                }
                break;
            }
            case R.id.order_change_do_btn: {
                //first, confirm with user 
                Log.i(TAG, "on do change btn cliecked...");
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(R.string.tip_to_change).setNegativeButton(android.R.string.cancel, new ChangeCarNoopListener(this))
                    .setPositiveButton(android.R.string.ok, new ChangeCarConfirmListener(this));
                if (!isFinishing()) {
                    builder.create().show();
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestChangeOrderDetail() {
        showLoadingRes(R.string.getting_changeorder_detail);
        ((ChangeCar) presenter).loadChangeCarDetail(changeOrderId);
    }

    /**
     * Does nothing unless both handler and timerRunnable exist. Afterwards both are null and
     * timerRunning is false, so onChangeCarDetailLoaded can start a fresh countdown.
     */
    private void stopTimer() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
            handler = null;
            timerRunning = false;
        }
    }
}
