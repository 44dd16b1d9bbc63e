/*
 * Shows a charging station's queue and lets the user join it. The presenter's wantQueue result
 * arrives in onWantQueue. That method fills in the counts and shows the offered pile types with
 * the first one selected. For a positive estimate it also starts a one-minute Handler countdown:
 * TimerRunnable decrements the shared timeCount and reloads the queue when it reaches zero. onCars
 * builds the plate list for the car picker dialog, and the queue button sends the station id, the
 * selected types and the chosen car id to doQueue. onQueueJoined ends the screen with RESULT_OK,
 * and onDestroy cancels any pending countdown.
 */
package com.free.rentalcar.modules.charge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.charge.entity.ChargeCarsEntity;
import com.free.rentalcar.modules.charge.entity.WantChargeQueueResponseEntity;
import com.free.rentalcar.modules.charge.request.ChargeQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排号界面
 *
 * @see ChargeQueue.QueueCallback
 */
public final class ChargeQueueActivity extends BaseLoadActivity implements ChargeQueue.QueueCallback {
    private static final String TAG = ChargeQueueActivity.class.getSimpleName();
    private TextView personsText;
    private TextView totalNumText;
    private TextView idleNumText;
    TextView quickText;
    TextView slowText;
    TextView bydText;
    private TextView timeEstimateText;
    private AppCompatButton queueButton;

    /**
     * Maps each pile type string to its toggle view; built in initViews and read by
     * setTypeSelected and onWantQueue.
     */
    private Map<String, TextView> typeViews;
    /**
     * 充电站id
     */
    private String stationId;
    /**
     * 已选的充电桩类型
     */
    private List<String> selectedTypes = new ArrayList<>();
    /**
     * 绑定车辆列表
     */
    List<ChargeCarsEntity> cars;
    /**
     * 绑定车辆的车牌号码列表
     */
    private String[] carPlates;
    /**
     * 被选择车辆索引
     */
    int selectedCarIndex = -1;
    /**
     * 选择车辆TextView
     */
    TextView selectCarIdText;
    /**
     * 剩余等待时间
     */
    private int timeCount;
    /**
     * 车辆数据是否过期
     */
    private boolean carsNeedRefresh = false;

    /**
     * 加载等待队列
     *
     * @param stationId 充电站的id
     */
    private void loadQueue(String stationId) {
        ((ChargeQueue) presenter).wantQueue(stationId);
    }

    /**
     * 更新充电桩类型的选中状态
     *
     * @param type     充电桩类型
     * @param selected 是否选中
     */
    private void setTypeSelected(String type, boolean selected) {
        TextView view = typeViews.get(type);
        if (selected) {
            // Selecting an already selected type adds nothing, so each type appears at most once
            // in selectedTypes.
            if (!selectedTypes.contains(type)) {
                selectedTypes.add(type);
            }
            view.setTextColor(getResources().getColor(R.color.white));
            view.setSelected(true);
        } else {
            // 至少保留一个选中的类型
            if (selectedTypes.size() != 1 || !selectedTypes.get(0).equals(type)) {
                // Example: with only quick selected, tapping quick skips this block and quick
                // stays selected; with quick and slow selected, quick is removed and its view
                // greyed. A type that is not in the list is still drawn unselected.
                if (selectedTypes.contains(type)) {
                    selectedTypes.remove(type);
                }
                view.setSelected(false);
                view.setTextColor(getResources().getColor(R.color.black1));
            }
        }
    }

    /**
     * True from the first post until stopTimer runs; onWantQueue checks it so that a reload never
     * posts a second runnable beside a running one.
     */
    private boolean timerRunning = false;
    /**
     * Created by the no-argument constructor while the activity is built, so the posted runnable
     * runs on that thread's looper; stopTimer sets it to null and onWantQueue makes a new one.
     */
    Handler handler = new Handler();

    /**
     * 停止定时器，并销毁
     */
    private void stopTimer() {
        // Acts only when both handler and runnable exist, so later calls from the runnable,
        // onWantQueue, onQueueJoined or onDestroy have no further effect; onWantQueue must
        // recreate both before posting again.
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            handler = null;
            timerRunnable = null;
            timerRunning = false;
        }
    }

    @Override
    public final void onWantQueue(WantChargeQueueResponseEntity queueResponseEntity) {
        dismissLoading();
        // A null response shows the error view instead, whose retry button reloads through
        // loadQueue.
        if (queueResponseEntity != null) {
            loadingLayout.showFourthView();
            personsText.setText(queueResponseEntity.getPersons() + "人");
            totalNumText.setText("共" + queueResponseEntity.getTotal_num() + "个充电桩");
            idleNumText.setText(queueResponseEntity.getIdle_num());
            List<String> types = queueResponseEntity.getTypes();
            // Each offered type's toggle becomes visible and only the first is selected;
            // selections from an earlier load are not cleared, so after a reload several types can
            // be selected.
            for (int i = 0; i < types.size(); i++) {
                String type = types.get(i);
                typeViews.get(type).setVisibility(View.VISIBLE);
                if (i == 0) {
                    setTypeSelected(type, true);
                }
            }
            // The countdown later takes one off this value per minute; Integer.parseInt throws
            // NumberFormatException on a non-numeric string.
            timeCount = Integer.parseInt(queueResponseEntity.getTime_estimate());
            if (timeCount > 0) {
                queueButton.setEnabled(true);
                // 保证不能并发执行runnable
                if (!timerRunning) {
                    timerRunning = true;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // 为了保证不会一直创建新的runnable
                    if (timerRunnable == null) {
                        timerRunnable = new TimerRunnable();
                    }
                    // The estimate text is first written by the runnable, one minute after this
                    // post.
                    handler.postDelayed(timerRunnable, 60000);
                } else {
                    // timeCount has already been overwritten above, so the running countdown
                    // continues from the new estimate.
                    Log.w(TAG, "restart  timer count runnable failed, is already running!");
                }
            } else {
                // 0 and -1 get fixed messages and any other negative value leaves the text as it
                // was; the countdown is stopped in each of these cases.
                if (timeCount == 0) {
                    timeEstimateText.setText("不需要等待");
                } else if (timeCount == -1) {
                    timeEstimateText.setText("无法预估等待时间");
                }
                stopTimer();
            }
        } else {
            loadingLayout.setErrorText("数据获取失败");
            loadingLayout.showErrorView();
        }
    }

    @Override
    public final void onRequestError(String error, int identify, JSONObject jsonObj, Bundle bundle) {
        dismissLoading();
        // Only these three identify codes are handled; 16455 only marks the car list to be fetched
        // again on the next tap of the car picker.
        switch (identify) {
            case 16452:
                loadingLayout.setErrorText(error);
                loadingLayout.showErrorView();
                break;
            case 16453:
                showToast(error);
                break;
            case 16455:
                carsNeedRefresh = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCars(List<ChargeCarsEntity> cars) {
        // A null or empty list leaves cars unchanged and offers only the 其他 entry.
        if (cars != null && cars.size() > 0) {
            this.cars = cars;
            // The extra last slot holds 其他 at index cars.size(). Example: two cars give [plateA,
            // plateB, 其他]; picking index 2 later yields a null carId in onViewClick, because
            // cars.size() is not greater than 2.
            carPlates = new String[cars.size() + 1];
            int i;
            for (i = 0; i < cars.size(); i++) {
                carPlates[i] = cars.get(i).getCar_plate();
            }
            carPlates[i] = "其他";
        } else {
            carPlates = new String[]{"其他"};
        }
    }

    /**
     * 定时器任务
     */
    final class TimerRunnable implements Runnable {
        /**
         * Runs on the handler once a minute, reading and decrementing the shared timeCount.
         */
        @Override
        public final void run() {
            Log.i(TAG, " timer count runnable running, mTimeCount: " + timeCount);
            // timeTo keeps the value before the decrement, while the display below uses the value
            // after it. Example: timeCount 61 shows 1 and 0 and reposts; at 1 it shows 0 and 0 and
            // reposts; the next run sees timeTo 0, stops the timer, disables the button and
            // reloads.
            int timeTo = timeCount--;
            if (timeTo <= 0) {
                timeEstimateText.setText(String.format(getString(R.string.min_sec_format_1), 0, 0));
                // stopTimer nulls handler and timerRunnable, so the onWantQueue that follows the
                // reload creates fresh ones.
                stopTimer();
                queueButton.setEnabled(false);
                loadQueue(stationId);// 等待时间到了，重新加载排队信息
            } else {
                int minCount = timeCount / 60;
                int secCount = timeCount % 60;
                timeEstimateText.setText(String.format("%d小时%d分钟", minCount, secCount));
                // Reposts the same instance through the field, so that removeCallbacks in
                // stopTimer can cancel the pending run.
                handler.postDelayed(timerRunnable, 60000); // 一分钟后执行
            }
        }
    }

    /**
     * Reused across reloads while non-null and removed by stopTimer; it is null whenever no
     * countdown exists.
     */
    Runnable timerRunnable;

    @Override
    public final void initViews() {
        personsText = (TextView) findViewById(R.id.chargequeue_persons);
        totalNumText = (TextView) findViewById(R.id.chargequeue_total_num);
        idleNumText = (TextView) findViewById(R.id.chargequeue_idle_num);
        quickText = (TextView) findViewById(R.id.chargequeue_quick);
        slowText = (TextView) findViewById(R.id.chargequeue_slow);
        bydText = (TextView) findViewById(R.id.chargequeue_byd);
        typeViews = new QueueTextViewMap(this);

        timeEstimateText = (TextView) findViewById(R.id.chargequeue_time_estimate);
        queueButton = (AppCompatButton) findViewById(R.id.chargequeue_doqueue_btn);
        com.free.rentalcar.utils.ButtonTintUtils.setBackgroundTintList(queueButton, getResources().getColorStateList(R.color.button_selector_primary_color));

        // The car picker row; a tap opens the plate dialog in onViewClick once onCars has run.
        findViewById(R.id.select_car_lay).setOnClickListener(this);
        selectCarIdText = (TextView) findViewById(R.id.select_car_id);
    }

    @Override
    public final void initData() {
        // Registers the activity itself as the click listener; onViewClick switches on the view
        // id.
        quickText.setOnClickListener(this);
        slowText.setOnClickListener(this);
        bydText.setOnClickListener(this);
        queueButton.setOnClickListener(this);
    }

    @Override
    public final void initListeners() {
        // stationId must be read and the presenter created before loadQueue, which casts presenter
        // to ChargeQueue.
        stationId = getIntent().getStringExtra("stationid");
        presenter = new ChargeQueue(this, this, this);
        loadingLayout.showLoadingView();
        loadQueue(stationId);
        ((ChargeQueue) presenter).selectCars();
    }

    @Override
    public final void onQueueJoined() {
        dismissLoading();
        // Stops the countdown so that no reload fires after the join, then returns RESULT_OK to
        // the caller.
        stopTimer();
        queueButton.setEnabled(false);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_chargequeue_lay);
        getSupportActionBar().setTitle("排号");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending runnable before the activity is destroyed, so the countdown no
        // longer touches its views.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.select_car_lay:
                // carPlates stays null until onCars runs. If a request error set carsNeedRefresh,
                // the next tap fetches the cars again; otherwise the user is told they are still
                // loading.
                if (carPlates != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("选择绑定的车辆");
                    builder.setItems(carPlates, new ChargeQueueDialogListener(this));
                    builder.create().show();
                } else {
                    if (carsNeedRefresh) {
                        // 再次重新获取
                        ((ChargeQueue) presenter).selectCars();
                        carsNeedRefresh = false;
                    } else {
                        showToast("正在获取绑定的车辆");
                    }
                }
                break;
            case R.id.chargequeue_quick:
                // Each tap toggles the type; setTypeSelected refuses to clear the last selected
                // one.
                setTypeSelected("quick", !selectedTypes.contains("quick"));
                break;
            case R.id.chargequeue_slow:
                setTypeSelected("slow", !selectedTypes.contains("slow"));
                break;
            case R.id.chargequeue_byd:
                setTypeSelected("byd", !selectedTypes.contains("byd"));
                break;
            case R.id.chargequeue_doqueue_btn:
                // selectedCarIndex of -1 means no car was picked. With no types selected, the tap
                // does nothing; the 其他 entry or a missing car list sends a null carId.
                if (selectedCarIndex != -1) {
                    if (selectedTypes.size() > 0) {
                        String carId = null;
                        if (cars != null && cars.size() > selectedCarIndex) {
                            carId = cars.get(selectedCarIndex).getCar_id();
                        }
                        String stationId = this.stationId;
                        // types refers to the same list object as selectedTypes.
                        List<String> types = selectedTypes;
                        showLoading("正在排队...");
                        ((ChargeQueue) presenter).doQueue(stationId, types, carId);
                    }
                } else {
                    showToast("请选择要充电的车牌号");
                }
                break;
            // Retry from the error view reloads only the queue, not the car list.
            case R.id.btn_error_retry:
                loadingLayout.showLoadingView();
                loadQueue(stationId);
                break;
            default:
                break;
        }
    }
}
