/*
 * Shows one charging order. The presenter loads its detail, and onOrderDetail then shows only the
 * status view that matches the order status and fills it from the matching info block of the
 * response. Three Handler countdowns (queue, pre and charging) tick on the main thread and update
 * their estimate text. Each one reloads the order when it runs out and stops itself once its view
 * is hidden, so a status change ends the old view's countdown. A Baidu LocationClient runs between
 * onStart and onStop and keeps the latest fix for the navigation buttons. Cancelling calls the
 * presenter, and onCancelled reloads the order so the new status drives the screen.
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.charge.entity.CancelInfoEntity;
import com.free.rentalcar.modules.charge.entity.ChargeOrderDetailResponseEntity;
import com.free.rentalcar.modules.charge.entity.ChargeStationInfoEntity;
import com.free.rentalcar.modules.charge.entity.ChargingInfoEntity;
import com.free.rentalcar.modules.charge.entity.CompleteInfoEntity;
import com.free.rentalcar.modules.charge.entity.DiscountInfoEntity;
import com.free.rentalcar.modules.charge.entity.QueuingInfoEntity;
import com.free.rentalcar.modules.charge.entity.TimeoutInfoEntity;
import com.free.rentalcar.modules.charge.entity.WaitingInfoEntity;
import com.free.rentalcar.modules.charge.request.ChargeOrderDetail;
import com.free.rentalcar.modules.me.activity.AuthCarActivity;
import com.free.rentalcar.modules.me.activity.ModifyActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.ReverseGeocoder;
import com.free.rentalcar.utils.StatusMaps;

import java.util.List;
import java.util.Map;

/**
 * 充电订单详细
 */
public final class ChargeOrderDetailActivity extends BaseLoadActivity implements ChargeOrderDetail.OrderCallback {
	private static final String TAG = ChargeOrderDetailActivity.class.getSimpleName();

	/**
	 * Set to true before the first load in initData, and back to false at the end of onOrderDetail
	 * and onRequestError.
	 */
	private boolean loading = true;

	/**
	 * Order id from the "orderid" intent extra. Every load, reload and cancel request uses it.
	 */
	String orderId;
	/**
	 * Station id copied from the station block by each show method. The station rows pass it as
	 * the "stationid" extra to PilesListActivity.
	 */
	private String stationId;
	/**
	 * Station address and coordinates. onOrderDetail updates them only when the response has a
	 * station block, and it gets the coordinates by parsing that block's lat and lng strings.
	 */
	String stationAddress;
	double stationLat;
	double stationLng;
	/**
	 * Last status string from the server. It picks the visible status view and the branch taken in
	 * onOrderDetail.
	 */
	private String orderStatus;
	/** The start label for navigation: the name of the place at the current fix. */
	String placeholderText;

	/**
	 * Started in onStart and stopped in onStop, so fixes arrive only while the activity is
	 * visible. The listener is unregistered in onDestroy.
	 */
	LocationClient locationClient;
	private LocationReceiver locationReceiver;
	/**
	 * Latest fix kept by LocationReceiver. It stays null until a usable fix arrives, and while it
	 * is null the navigation buttons show a toast instead.
	 */
	BDLocation currentLocation;
	/**
	 * Cleared on the first usable fix.
	 */
	private boolean waitingForFirstLocation = true;

	private TextView statusText;

	/**
	 * Queue countdown state. stopQueueTimer sets the handler and the runnable to null, so a later
	 * start builds fresh ones. queueTimerRunning keeps a second tick chain from being posted.
	 */
	View queuingView;
	private TextView queuingTimeEstimateText;
	Handler queueHandler = new Handler();
	/**
	 * Counted in whole minutes and decremented once per 60000 ms tick.
	 */
	private int queueTimeCount;
	Runnable queueTimerRunnable;
	private boolean queueTimerRunning = false;

	/**
	 * Pre countdown state. It follows the same start and stop rules as the queue countdown.
	 */
	View preView;
	private TextView preTimeEstimateText;
	Handler preHandler = new Handler();
	/**
	 * Counted in seconds and decremented once per 1000 ms tick.
	 */
	int preTimeCount;
	private boolean preTimerRunning = false;
	Runnable preTimerRunnable;

	/**
	 * Charging countdown state. It counts seconds and ticks every 1000 ms, but the display shows
	 * only hours and minutes.
	 */
	View chargingView;
	private TextView chargingTimeEstimateText;
	Handler chargingHandler = new Handler();
	private int chargingTimeCount;
	private boolean chargingTimerRunning = false;
	Runnable chargingTimerRunnable;

	/**
	 * The complete, cancel and timeout views have no timers; they are only filled and shown.
	 */
	View completeView;

	View cancelView;

	View timeoutView;

	/**
	 * Holds the cancel button. It is visible for the queuing and waiting states and after a failed
	 * cancel, and hidden for the other states.
	 */
	private View bottomView;
	private AppCompatButton cancelButton;

	/**
	 * Maps each status key to its view. onOrderDetail compares the keys with the order status to
	 * pick the single visible view.
	 */
	private Map<String, View> statusViews;

	/**
	 * Configures the location client for high accuracy, bd09ll coordinates, a 2000 ms scan span
	 * and address data. It is not started here; onStart starts it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_chargedetail_lay);
		getSupportActionBar().setTitle(R.string.order_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(2000); // 设置发起定位请求的间隔时间为2000ms
		option.setNeedDeviceDirect(true); // 设置需要设备方向（即指南针数据）
		option.setIsNeedAddress(true); // 需要地址信息
		locationClient.setLocOption(option);
	}

	/**
	 * Timers are stopped here and not in onStop, so countdowns keep posting while the activity is
	 * in the background. Each one stops on its own only once its view is hidden.
	 */
	@Override
	protected void onDestroy() {
		stopAllTimers();

		locationClient.unRegisterLocationListener(locationReceiver);
		super.onDestroy();
	}

	/**
	 * The isStarted check avoids starting a client that is already running. requestLocation asks
	 * for a fix right after the start.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	@Override
	protected void onStop() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onStop();
	}

	/**
	 * Sends the detail request through the presenter; the result comes back in onOrderDetail or
	 * onRequestError. It is called from initData, from the retry click, from onCancelled and
	 * whenever a countdown runs out.
	 */
	private void loadOrder(String orderId) {
		((ChargeOrderDetail) presenter).getOrderDetail(orderId);
	}

	/**
	 * 根据未认证类型打开对应的认证页面
	 */
	static void startAuth(ChargeOrderDetailActivity activity, String unAuthType) {
		// Only "0" and "1" are handled. "0" opens AuthCarActivity, and "1" opens ModifyActivity
		// with the key "user_cardid". Any other value, null included, falls through both checks
		// and opens nothing.
		if ("0".equals(unAuthType)) {
			activity.openActivity(AuthCarActivity.class);
		} else if ("1".equals(unAuthType)) {
			Bundle bundle = new Bundle();
			bundle.putString("key", "user_cardid");
			activity.openActivityWithExtras(ModifyActivity.class, bundle);
		}
	}

	/**
	 * Each stop call does nothing unless its timer was started, so this can run in any state and
	 * more than once.
	 */
	private void stopAllTimers() {
		stopQueueTimer();
		stopPreTimer();
		stopChargingTimer();
	}

	/**
	 * Acts only when both the handler and the runnable are set. It removes the pending tick and
	 * sets both to null, so the next start builds a new Handler and task. Before the first start
	 * the runnable is null, so the call does nothing.
	 */
	private void stopQueueTimer() {
		if (queueHandler != null && queueTimerRunnable != null) {
			queueHandler.removeCallbacks(queueTimerRunnable); // 停止Timer
			queueTimerRunnable = null;
			queueHandler = null;
			queueTimerRunning = false;
		}
	}

	/**
	 * Same rule as stopQueueTimer, applied to the pre countdown.
	 */
	private void stopPreTimer() {
		if (preHandler != null && preTimerRunnable != null) {
			preHandler.removeCallbacks(preTimerRunnable);
			preTimerRunnable = null;
			preHandler = null;
			preTimerRunning = false;
		}
	}

	/**
	 * Same rule as stopQueueTimer, applied to the charging countdown.
	 */
	private void stopChargingTimer() {
		if (chargingHandler != null && chargingTimerRunnable != null) {
			chargingHandler.removeCallbacks(chargingTimerRunnable);
			chargingTimerRunnable = null;
			chargingHandler = null;
			chargingTimerRunning = false;
		}
	}

	/**
	 * Each estimate TextView is looked up inside its own status view, so every status layout needs
	 * its own estimate id.
	 */
	@Override
	public void initViews() {
		statusText = (TextView) findViewById(R.id.chargeorder_status_txt);

		queuingView = findViewById(R.id.chargeorder_detail_queuing_view);
		queuingTimeEstimateText = (TextView) queuingView.findViewById(R.id.chargeorder_queuing_time_estimate);

		preView = findViewById(R.id.chargeorder_detail_pre_view);
		preTimeEstimateText = (TextView) preView.findViewById(R.id.chargeorder_pre_time_estimate);

		chargingView = findViewById(R.id.chargeorder_detail_charging_view);
		chargingTimeEstimateText = (TextView) chargingView.findViewById(R.id.chargeorder_charging_time_estimate);

		completeView = findViewById(R.id.chargeorder_detail_complete_view);

		cancelView = findViewById(R.id.chargeorder_detail_cancel_view);

		timeoutView = findViewById(R.id.chargeorder_detail_timeout_view);

		bottomView = findViewById(R.id.chargeorder_bottom_view);

		cancelButton = (AppCompatButton) findViewById(R.id.chargeorder_cancel_btn);
		ButtonTintUtils.setBackgroundTintList(cancelButton, getResources().getColorStateList(R.color.button_selector_primary_color));

		statusViews = new StatusViewMap(this);
	}

	@Override
	public void initListeners() {
		cancelButton.setOnClickListener(this);
	}

	/**
	 * The presenter must exist before loadOrder runs, because loadOrder casts presenter to
	 * ChargeOrderDetail.
	 */
	@Override
	public void initData() {
		orderId = getIntent().getStringExtra("orderid");
		presenter = new ChargeOrderDetail(this, this, this);
		loadingLayout.showLoadingView();
		loading = true;
		loadOrder(orderId);
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		// Shows the loading view again and repeats the detail request for the same order id.
		case R.id.btn_error_retry:
			loadingLayout.showLoadingView();
			loadOrder(orderId);
			break;
		// Disabling the button blocks repeat taps while the request runs. Only the cancel error
		// branch in onRequestError enables it again.
		case R.id.chargeorder_cancel_btn:
			showLoading("正在取消订单...");
			cancelButton.setEnabled(false);
			((ChargeOrderDetail) presenter).cancelQueue(orderId);
			break;
		// Navigation needs a fix. The current position is reverse geocoded, and the result goes to
		// ReverseGeoCodeCallback.
		case R.id.chargeorder_pre_navi_btn:
		case R.id.chargeorder_queuing_navi_btn:
			if (currentLocation == null) {
				showToast("获取位置信息失败...");
			} else {
				LatLng currentLoc = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
				ReverseGeocoder.getInstance().reverseGeocode(null, currentLoc, new ReverseGeoCodeCallback(this));
			}
			break;
		// All six station rows open the pile list for stationId, the value set by the last show
		// method that ran.
		case R.id.chargeorder_cancel_station:
		case R.id.chargeorder_charging_station:
		case R.id.chargeorder_complete_station:
		case R.id.chargeorder_pre_station:
		case R.id.chargeorder_queuing_station:
		case R.id.chargeorder_timeout_station:
			Bundle extras = new Bundle();
			extras.putString("stationid", stationId);
			openActivityWithExtras(PilesListActivity.class, extras);
			break;
		}
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	/**
	 * Leaves the screen as it is and reloads the order, so the status the server returns decides
	 * what is shown.
	 */
	@Override
	public void onCancelled() {
		Log.i(TAG, "get charge order for cancel success...");
		loadOrder(orderId);
	}

	@Override
	public void onOrderDetail(ChargeOrderDetailResponseEntity info) {
		dismissLoading();
		loadingLayout.showFourthView();
		orderStatus = info.getStatus();
		// The label comes from StatusMaps.queueStatusMap, keyed by the raw status string.
		statusText.setText(StatusMaps.queueStatusMap.get(orderStatus));

		String status = orderStatus;
		Log.i(TAG, "rrrrrrrrr status: " + status);
		// Every key is visited, so only the view whose key equals the status is visible and all
		// others are gone. An unknown status leaves every status view gone.
		for (String key : statusViews.keySet()) {
			Log.i(TAG, "rrrrrrrrr rrrkey: " + key);
			if (key.equals(status)) {
				Log.i(TAG, "rrrrrrrrr show view key: " + key);
				statusViews.get(key).setVisibility(View.VISIBLE);
			} else {
				Log.i(TAG, "rrrrrrrrr hide view key: " + key);
				statusViews.get(key).setVisibility(View.GONE);
			}
		}

		String hotLine = info.getHotline();
		ChargeStationInfoEntity station = info.getStation_info();
		// The station fields are refreshed only when the block is present. Double.parseDouble
		// throws NumberFormatException for a coordinate that is not a number.
		if (station != null) {
			stationAddress = station.getAddress();
			stationLat = Double.parseDouble(station.getLat());
			stationLng = Double.parseDouble(station.getLng());
		}
		// Each branch stops the timers that cannot belong to the new status, then fills that
		// status's view. The delete, timeout and finish states and any unknown status stop all
		// three timers.
		switch (orderStatus) {
		case "delete":
			stopAllTimers();
			showCancelInfo(info.getCancel_info(), station, hotLine);
			break;
		case "timeout":
			stopAllTimers();
			showTimeoutInfo(info.getTimeout_info(), station, hotLine);
			break;
		case "inactive":
			// Nothing is stopped here. A pending pre or charging tick finds its view hidden and
			// stops itself.
			showQueuingInfo(info.getQueuing_info(), station, hotLine);
			break;
		case "active":
			// The pre timer is kept, so a running countdown carries into showWaitingInfo, which
			// then only replaces its count.
			stopQueueTimer();
			stopChargingTimer();
			showWaitingInfo(info.getWaiting_info(), station, hotLine);
			break;
		case "charging":
			stopQueueTimer();
			stopPreTimer();
			ChargingInfoEntity chargingInfo = info.getCharging_info();
			// time_estimate is read as seconds. For example, 3725 becomes 3724 on the first tick
			// and shows 1小时2分钟.
			chargingTimeCount = Integer.parseInt(chargingInfo.getTime_estimate());
			// When the timer is already running, only chargingTimeCount is replaced. The pending
			// runnable reads the new count on its next tick, so a reload never adds a second tick
			// chain. A count of zero or less stops the timer and shows 00:00 without a reload.
			if (chargingTimeCount <= 0) {
				stopChargingTimer();
				chargingTimeEstimateText.setText(String.format(getString(R.string.min_sec_format_1), 0, 0));
			} else if (chargingTimerRunning) {
				Log.w(TAG, "restart Charging timer count runnable failed, is already running!");
			} else {
				chargingTimerRunning = true;
				if (chargingHandler == null) {
					chargingHandler = new Handler();
				}
				if (chargingTimerRunnable == null) {
					chargingTimerRunnable = new ChargingTimerTask();
				}
				chargingHandler.postDelayed(chargingTimerRunnable, 1000);
			}
			showChargingInfo(chargingInfo, station, hotLine);
			break;
		case "finish":
			stopAllTimers();
			showCompleteInfo(info.getComplete_info(), station, hotLine);
			break;
		default:
			stopAllTimers();
		}
		// Cleared after the view is filled, in every branch including the unknown-status one.
		loading = false;

	}

	/**
	 * Only two error numbers change the screen. 16443 replaces the page with the error view
	 * showing errmsg. 16451 shows a failed-cancel toast, shows the bottom bar and enables the
	 * cancel button again. Any other number only dismisses the loading dialog.
	 */
	@Override
	public void onRequestError(String errmsg, int errno, JSONObject errobj, Bundle extras) {
		dismissLoading();
		switch (errno) {
		case 16443:
			loadingLayout.setErrorText(errmsg);
			loadingLayout.showErrorView();
			break;
		case 16451:
			showToast("取消订单失败...");
			bottomView.setVisibility(View.VISIBLE);
			cancelButton.setEnabled(true);
			break;
		}
		loading = false;
	}

	private void showQueuingInfo(QueuingInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		((TextView) queuingView.findViewById(R.id.chargeorder_queuing_no)).setText(info.getMy_num());
		((TextView) queuingView.findViewById(R.id.chargeorder_queuing_persons)).setText(info.getBefore_num() + "人");
		// Each selected type makes its icon visible. This method never hides an icon, so an icon
		// shown by an earlier fill stays shown.
		List<String> selectedTypes = info.getSelected_types();
		Map<String, View> selectedMap = new QueuingImgViewMap(this);
		for (String selectedType : selectedTypes) {
			selectedMap.get(selectedType).setVisibility(View.VISIBLE);
		}

		// time_estimate is read as seconds and cut to whole minutes, so "7500" gives 125, shown as
		// 2小时5分钟. Integer division truncates toward zero: "-30" gives 0 and shows 0分钟, while "-60"
		// gives -1 and shows 无法预估.
		String timeEstimate = info.getTime_estimate();
		queueTimeCount = Integer.parseInt(timeEstimate) / 60;
		if (queueTimeCount > 0) {
			queuingTimeEstimateText.setText(String.format("%d小时%d分钟", queueTimeCount / 60, queueTimeCount % 60));
			// A running chain keeps going and reads the new count on its next tick. Posting again
			// would add a second task and make the count drop twice per minute.
			if (queueTimerRunning) {
				Log.w(TAG, "restart queue timer count runnable failed, is already running!");
			} else {
				queueTimerRunning = true;
				if (queueHandler == null) {
					queueHandler = new Handler();
				}
				if (queueTimerRunnable == null) {
					queueTimerRunnable = new QueueTimerTask();
				}
				// The first tick comes after a full minute, matching the minute unit of the count.
				queueHandler.postDelayed(queueTimerRunnable, 60000);
			}
		} else if (queueTimeCount == 0) {
			stopQueueTimer();
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_time_estimate)).setText("0分钟");
		} else {
			stopQueueTimer();
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_time_estimate)).setText("无法预估");
		}
		((TextView) queuingView.findViewById(R.id.chargeorder_queuing_queue_time)).setText("排号时间：" + info.getQueue_time());
		((TextView) queuingView.findViewById(R.id.chargeorder_queuing_address)).setText(station.getAddress());

		queuingView.findViewById(R.id.chargeorder_queuing_navi_btn).setOnClickListener(this);
		((TextView) queuingView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);
		queuingView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		((TextView) queuingView.findViewById(R.id.chargeorder_queuing_original_price)).setText(info.getOriginal_price());
		// A null or empty discount price shows 无 and hides its unit label.
		String discountPrice = info.getDiscount_price();
		if ((discountPrice != null) && (discountPrice.length() != 0)) {
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_discount_price)).setText(discountPrice);
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_discount_price_util)).setVisibility(View.VISIBLE);
		} else {
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_discount_price)).setText("无");
			((TextView) queuingView.findViewById(R.id.chargeorder_queuing_discount_price_util)).setVisibility(View.GONE);
		}
		// With no discount entries both rows are hidden. With one entry only the first row is
		// shown. With two or more, entries 0 and 1 fill the two rows and later entries are not
		// shown.
		List<DiscountInfoEntity> discountInfos = info.getDiscount_info();
		View auth1View = queuingView.findViewById(R.id.chargeorder_queuing_auth1_view);
		View auth2View = queuingView.findViewById(R.id.chargeorder_queuing_auth2_view);
		if ((discountInfos == null) || (discountInfos.size() == 0)) {
			auth1View.setVisibility(View.GONE);
			auth2View.setVisibility(View.GONE);
		} else {
			AppCompatButton auth1Button = (AppCompatButton) queuingView.findViewById(R.id.chargeorder_queuing_auth1_btn);
			ButtonTintUtils.setBackgroundTintList(auth1Button, getResources().getColorStateList(R.color.button_selector_primary_color));
			AppCompatButton auth2Button = (AppCompatButton) queuingView.findViewById(R.id.chargeorder_queuing_auth2_btn);
			ButtonTintUtils.setBackgroundTintList(auth2Button, getResources().getColorStateList(R.color.button_selector_primary_color));
			TextView auth1 = (TextView) queuingView.findViewById(R.id.chargeorder_queuing_auth1_price);
			TextView auth2 = (TextView) queuingView.findViewById(R.id.chargeorder_queuing_auth2_price);
			if (discountInfos.size() == 1) {
				queuingView.findViewById(R.id.chargeorder_queuing_auth1_view).setVisibility(View.VISIBLE);
				queuingView.findViewById(R.id.chargeorder_queuing_auth2_view).setVisibility(View.GONE);
				// Each row shows the discount followed by 元/度. The button label comes from
				// StatusMaps.verifyTypeMap for the entry's un_auth_type, and the button tag holds
				// that same type.
				DiscountInfoEntity discountInfoEntity = discountInfos.get(0);
				auth1.setText(discountInfoEntity.getDiscount() + "元/度");
				auth1Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth1Button.setTag(discountInfoEntity.getUn_auth_type());
			} else {
				auth1View.setVisibility(View.VISIBLE);
				auth2View.setVisibility(View.VISIBLE);
				DiscountInfoEntity discountInfoEntity = discountInfos.get(0);
				auth1.setText(discountInfoEntity.getDiscount() + "元/度");
				auth1Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth1Button.setTag(discountInfoEntity.getUn_auth_type());
				discountInfoEntity = discountInfos.get(1);
				auth2.setText(discountInfoEntity.getDiscount() + "元/度");
				auth2Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth2Button.setTag(discountInfoEntity.getUn_auth_type());
			}
			auth1Button.setOnClickListener(new OrderCancelClickListener(this));
			auth2Button.setOnClickListener(new OrderPayClickListener(this));
		}

		// Stores the station id that the station row click passes on.
		stationId = station.getStation_id();
		((TextView) queuingView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new QueuingPileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		// Pile-type icons follow the same rule as the selected types: they are only ever made
		// visible.
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		queuingView.findViewById(R.id.chargeorder_queuing_station).setOnClickListener(this);
		// The station block's address line is hidden because the queuing view shows the address in
		// its own field.
		queuingView.findViewById(R.id.chargeorder_stationinfo_address).setVisibility(View.GONE);

		// The bottom bar with the cancel button is shown while the order is queuing.
		bottomView.setVisibility(View.VISIBLE);
	}

	private void showWaitingInfo(WaitingInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		List<String> selectedTypes = info.getSelected_types();
		Map<String, View> selectedMap = new PreImgViewMap(this);
		for (String selectedType : selectedTypes) {
			selectedMap.get(selectedType).setVisibility(View.VISIBLE);
		}

		String timeEstimate = info.getTime_estimate();
		// time_estimate is kept in seconds, unlike the queue estimate, which is cut to minutes.
		// For example, 125 is later shown as 2分5秒.
		preTimeCount = Integer.parseInt(timeEstimate);
		if (preTimeCount > 0) {
			// While a chain is running, only the count changes, and the next tick formats the new
			// value.
			if (preTimerRunning) {
				Log.w(TAG, "restart pre timer count runnable failed, is already running!");
			} else {
				preTimerRunning = true;
				if (preHandler == null) {
					preHandler = new Handler();
				}
				if (preTimerRunnable == null) {
					preTimerRunnable = new PreTimerTask();
				}
				// Ticks every second because the waiting display includes seconds.
				preHandler.postDelayed(preTimerRunnable, 1000);
			}
		} else if (preTimeCount == 0) {
			stopPreTimer();
			((TextView) preView.findViewById(R.id.chargeorder_pre_time_estimate)).setText("0分钟");
		} else {
			stopPreTimer();
			stopPreTimer();
			((TextView) preView.findViewById(R.id.chargeorder_pre_time_estimate)).setText("无法预估");
		}
		((TextView) preView.findViewById(R.id.chargeorder_pre_queue_time)).setText("排号时间：" + info.getQueue_time());
		preView.findViewById(R.id.chargeorder_pre_delay_view).setOnClickListener(new DelayButtonClickListener(this));
		((TextView) preView.findViewById(R.id.chargeorder_pre_delay_time)).setText(info.getTime_delay() + "分钟");
		((TextView) preView.findViewById(R.id.chargeorder_pre_delay_cost)).setText(info.getTime_delay_cost() + "元");
		((TextView) preView.findViewById(R.id.chargeorder_pre_address)).setText(station.getAddress());
		((TextView) preView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);

		preView.findViewById(R.id.chargeorder_pre_navi_btn).setOnClickListener(this);
		preView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		((TextView) preView.findViewById(R.id.chargeorder_pre_original_price)).setText(info.getOriginal_price());
		String discountPrice = info.getDiscount_price();
		if ((discountPrice != null) && (discountPrice.length() != 0)) {
			((TextView) preView.findViewById(R.id.chargeorder_pre_discount_price)).setText(discountPrice);
			((TextView) preView.findViewById(R.id.chargeorder_pre_discount_price_util)).setVisibility(View.VISIBLE);
		} else {
			((TextView) preView.findViewById(R.id.chargeorder_pre_discount_price)).setText("无");
			((TextView) preView.findViewById(R.id.chargeorder_pre_discount_price_util)).setVisibility(View.GONE);
		}
		List<DiscountInfoEntity> discountInfos = info.getDiscount_info();
		View auth1View = preView.findViewById(R.id.chargeorder_pre_auth1_view);
		View auth2View = preView.findViewById(R.id.chargeorder_pre_auth2_view);
		if ((discountInfos == null) || (discountInfos.size() == 0)) {
			auth1View.setVisibility(View.GONE);
			auth2View.setVisibility(View.GONE);
		} else {
			AppCompatButton auth1Button = (AppCompatButton) preView.findViewById(R.id.chargeorder_pre_auth1_btn);
			ButtonTintUtils.setBackgroundTintList(auth1Button, getResources().getColorStateList(R.color.button_selector_primary_color));
			AppCompatButton auth2Button = (AppCompatButton) preView.findViewById(R.id.chargeorder_pre_auth2_btn);
			ButtonTintUtils.setBackgroundTintList(auth2Button, getResources().getColorStateList(R.color.button_selector_primary_color));
			TextView auth1 = (TextView) preView.findViewById(R.id.chargeorder_pre_auth1_price);
			TextView auth2 = (TextView) preView.findViewById(R.id.chargeorder_pre_auth2_price);
			// The discount rows use the same rule as the queuing view: none, one, or two or more
			// entries.
			if (discountInfos.size() == 1) {
				preView.findViewById(R.id.chargeorder_pre_auth1_view).setVisibility(View.VISIBLE);
				preView.findViewById(R.id.chargeorder_pre_auth2_view).setVisibility(View.GONE);
				DiscountInfoEntity discountInfoEntity = discountInfos.get(0);
				auth1.setText(discountInfoEntity.getDiscount() + "元/度");
				auth1Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth1Button.setTag(discountInfoEntity.getUn_auth_type());
			} else {
				auth1View.setVisibility(View.VISIBLE);
				auth2View.setVisibility(View.VISIBLE);
				DiscountInfoEntity discountInfoEntity = discountInfos.get(0);
				auth1.setText(discountInfoEntity.getDiscount() + "元/度");
				auth1Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth1Button.setTag(discountInfoEntity.getUn_auth_type());
				discountInfoEntity = discountInfos.get(1);
				auth2.setText(discountInfoEntity.getDiscount() + "元/度");
				auth2Button.setText(StatusMaps.verifyTypeMap.get(discountInfoEntity.getUn_auth_type()));
				auth2Button.setTag(discountInfoEntity.getUn_auth_type());
			}
			auth1Button.setOnClickListener(new OrderButtonClickListener(this));
			auth2Button.setOnClickListener(new OrderStatusClickListener(this));
		}

		stationId = station.getStation_id();
		((TextView) preView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new PrePileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		preView.findViewById(R.id.chargeorder_pre_station).setOnClickListener(this);
		// Hidden for the same reason as in the queuing view: preView shows the address in its own
		// field.
		preView.findViewById(R.id.chargeorder_stationinfo_address).setVisibility(View.GONE);

		bottomView.setVisibility(View.VISIBLE);

		// The estimate is written last and only for a positive count. Zero and negative counts
		// already set their text above.
		if (preTimeCount > 0) {
			preTimeEstimateText.setText(formatPreTimeEstimate());
		}
	}

	private void showChargingInfo(ChargingInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		((TextView) chargingView.findViewById(R.id.chargeorder_charging_model)).setText(info.getCar_model());
		((TextView) chargingView.findViewById(R.id.chargeorder_charging_curr_power)).setText(info.getCurr_power() + "%");

		((TextView) chargingView.findViewById(R.id.chargeorder_cost_charge_power)).setText(info.getCharge_power());
		((TextView) chargingView.findViewById(R.id.chargeorder_cost_charge_fee)).setText(info.getCharge_cost() + "元");
		((TextView) chargingView.findViewById(R.id.chargeorder_cost_delay_label)).setText("延时费（" + info.getDelay_time() + "分钟）");
		((TextView) chargingView.findViewById(R.id.chargeorder_cost_delay_fee)).setText(info.getDelay_cost() + "元");
		((TextView) chargingView.findViewById(R.id.chargeorder_cost_total)).setText(info.getTotal_cost() + "元");
		// While charging only the running total is shown. The complete view shows real pay and
		// discount instead.
		chargingView.findViewById(R.id.chargeorder_cost_realpay_view).setVisibility(View.GONE);
		chargingView.findViewById(R.id.chargeorder_cost_discount_view).setVisibility(View.GONE);

		stationId = station.getStation_id();
		((TextView) chargingView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new ChargingPileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		chargingView.findViewById(R.id.chargeorder_charging_station).setOnClickListener(this);
		((TextView) chargingView.findViewById(R.id.chargeorder_stationinfo_address)).setText(station.getAddress());
		((TextView) chargingView.findViewById(R.id.chargeorder_order_id)).setText("订单号：" + info.getMy_num());
		((TextView) chargingView.findViewById(R.id.chargeorder_order_pileno)).setText("充电桩编号：" + info.getPile_num());
		// A pile type of quick, slow or byd picks an icon. Any other value, null included, leaves
		// -1 and hides the icon.
		String pileType = info.getPile_type();
		int pileTypeRes = -1;
		if ("quick".equals(pileType)) {
			pileTypeRes = R.drawable.quick_normal;
		} else if ("slow".equals(pileType)) {
			pileTypeRes = R.drawable.slow_normal;
		} else if ("byd".equals(pileType)) {
			pileTypeRes = R.drawable.byd_normal;
		}
		if (pileTypeRes == -1) {
			chargingView.findViewById(R.id.chargeorder_order_piletype).setVisibility(View.GONE);
		} else {
			((ImageView) chargingView.findViewById(R.id.chargeorder_order_piletype)).setImageResource(pileTypeRes);
		}
		((TextView) chargingView.findViewById(R.id.chargeorder_order_queue_time)).setText("排号时间：" + info.getQueue_time());
		((TextView) chargingView.findViewById(R.id.chargeorder_order_start_charge_time)).setText("开始充电时间：" + info.getStart_charge_time());
		chargingView.findViewById(R.id.chargeorder_order_end_time).setVisibility(View.GONE);
		((TextView) chargingView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);
		chargingView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		// The cancel bar is hidden once charging has started.
		bottomView.setVisibility(View.GONE);
	}

	private void showCompleteInfo(CompleteInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		((TextView) completeView.findViewById(R.id.chargeorder_complete_model_txt)).setText(info.getCar_model());
		((TextView) completeView.findViewById(R.id.chargeorder_cost_charge_power)).setText(info.getCharge_power());
		((TextView) completeView.findViewById(R.id.chargeorder_cost_charge_fee)).setText(info.getCharge_cost());
		((TextView) completeView.findViewById(R.id.chargeorder_cost_delay_label)).setText("延时费（" + info.getDelay_time() + "分钟）");
		((TextView) completeView.findViewById(R.id.chargeorder_cost_delay_fee)).setText(info.getDelay_cost() + "元");
		((TextView) completeView.findViewById(R.id.chargeorder_cost_discount)).setText(info.getDiscount() + "元");
		((TextView) completeView.findViewById(R.id.chargeorder_cost_realpay)).setText(info.getReal_cost() + "元");
		// The finished order shows discount and real pay and hides the total row, the reverse of
		// the charging view.
		completeView.findViewById(R.id.chargeorder_cost_total_view).setVisibility(View.GONE);

		stationId = station.getStation_id();
		((TextView) completeView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new CompletePileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		completeView.findViewById(R.id.chargeorder_complete_station).setOnClickListener(this);
		((TextView) completeView.findViewById(R.id.chargeorder_stationinfo_address)).setText(station.getAddress());
		((TextView) completeView.findViewById(R.id.chargeorder_order_id)).setText("订单号：" + info.getOrder_id());
		((TextView) completeView.findViewById(R.id.chargeorder_order_pileno)).setText("充电桩编号：" + info.getPile_num());
		// Same pile-type icon rule as the charging view.
		String pileType = info.getPile_type();
		int pileTypeRes = -1;
		if ("quick".equals(pileType)) {
			pileTypeRes = R.drawable.quick_normal;
		} else if ("slow".equals(pileType)) {
			pileTypeRes = R.drawable.slow_normal;
		} else if ("byd".equals(pileType)) {
			pileTypeRes = R.drawable.byd_normal;
		}
		if (pileTypeRes == -1) {
			completeView.findViewById(R.id.chargeorder_order_piletype).setVisibility(View.GONE);
		} else {
			((ImageView) completeView.findViewById(R.id.chargeorder_order_piletype)).setImageResource(pileTypeRes);
		}
		((TextView) completeView.findViewById(R.id.chargeorder_order_queue_time)).setText("排号时间：" + info.getQueue_time());
		((TextView) completeView.findViewById(R.id.chargeorder_order_start_charge_time)).setText("开始充电时间：" + info.getStart_charge_time());
		((TextView) completeView.findViewById(R.id.chargeorder_order_end_time)).setText(info.getEnd_charge_time());
		((TextView) completeView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);
		completeView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		bottomView.setVisibility(View.GONE);
	}

	private void showCancelInfo(CancelInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		String carPlate = info.getCar_plate();
		String carModel = info.getCar_model();
		// A null or empty model becomes 未知车型, and a non-empty plate is added in brackets. For
		// example, model X with plate A1 shows X(A1); without a plate only the model is shown.
		if ((carModel == null) || (carModel.length() == 0)) {
			carModel = "未知车型";
		}
		String carInfo = carModel;
		if ((carPlate != null) && (carPlate.length() > 0)) {
			carInfo = carInfo + "(" + carPlate + ")";
		}
		((TextView) cancelView.findViewById(R.id.chargeorder_cancel_model_txt)).setText(carInfo);
		((TextView) cancelView.findViewById(R.id.chargeorder_cost_charge_power)).setText("0.0度");
		((TextView) cancelView.findViewById(R.id.chargeorder_cost_charge_fee)).setText("0.00元");
		((TextView) cancelView.findViewById(R.id.chargeorder_cost_delay_label)).setText("延时费（" + info.getDelay_time() + "分钟）");
		((TextView) cancelView.findViewById(R.id.chargeorder_cost_delay_fee)).setText(info.getDelay_cost() + "元");
		cancelView.findViewById(R.id.chargeorder_cost_discount_view).setVisibility(View.GONE);
		((TextView) cancelView.findViewById(R.id.chargeorder_cost_realpay)).setText(info.getReal_cost() + "元");
		cancelView.findViewById(R.id.chargeorder_cost_total_view).setVisibility(View.GONE);

		stationId = station.getStation_id();
		((TextView) cancelView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new CancelPileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		cancelView.findViewById(R.id.chargeorder_cancel_station).setOnClickListener(this);
		((TextView) cancelView.findViewById(R.id.chargeorder_stationinfo_address)).setText(station.getAddress());
		((TextView) cancelView.findViewById(R.id.chargeorder_order_id)).setText("订单号：" + info.getMy_num());
		// The pile number, pile type and start time rows are hidden for cancelled orders; the
		// queue and end times are still shown.
		cancelView.findViewById(R.id.chargeorder_order_pileno_view).setVisibility(View.GONE);
		cancelView.findViewById(R.id.chargeorder_order_piletype).setVisibility(View.GONE);
		((TextView) cancelView.findViewById(R.id.chargeorder_order_queue_time)).setText("排号时间：" + info.getQueue_time());
		cancelView.findViewById(R.id.chargeorder_order_start_charge_time).setVisibility(View.GONE);
		((TextView) cancelView.findViewById(R.id.chargeorder_order_end_time)).setText(info.getEnd_charge_time());
		((TextView) cancelView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);
		cancelView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		bottomView.setVisibility(View.GONE);
	}

	/**
	 * Same layout rules as showCancelInfo, filled from the timeout block. The end line gets a 结束时间
	 * prefix and uses getEnd_time.
	 */
	private void showTimeoutInfo(TimeoutInfoEntity info, ChargeStationInfoEntity station, String hotLine) {
		String carPlate = info.getCar_plate();
		String carModel = info.getCar_model();
		if ((carModel == null) || (carModel.length() == 0)) {
			carModel = "未知车型";
		}
		String carInfo = carModel;
		if ((carPlate != null) && (carPlate.length() > 0)) {
			carInfo = carInfo + "(" + carPlate + ")";
		}
		((TextView) timeoutView.findViewById(R.id.chargeorder_timeout_model_txt)).setText(carInfo);
		((TextView) timeoutView.findViewById(R.id.chargeorder_cost_charge_power)).setText("0.0度");
		((TextView) timeoutView.findViewById(R.id.chargeorder_cost_charge_fee)).setText("0.00元");
		((TextView) timeoutView.findViewById(R.id.chargeorder_cost_delay_label)).setText("延时费（" + info.getDelay_time() + "分钟）");
		((TextView) timeoutView.findViewById(R.id.chargeorder_cost_delay_fee)).setText(info.getDelay_cost() + "元");
		timeoutView.findViewById(R.id.chargeorder_cost_discount_view).setVisibility(View.GONE);
		((TextView) timeoutView.findViewById(R.id.chargeorder_cost_realpay)).setText(info.getReal_cost() + "元");
		timeoutView.findViewById(R.id.chargeorder_cost_total_view).setVisibility(View.GONE);

		stationId = station.getStation_id();
		((TextView) timeoutView.findViewById(R.id.chargeorder_stationinfo_piles_count)).setText("共" + station.getPiles_count() + "个充电桩");
		Map<String, View> pileTypeMap = new TimeoutPileViewMap(this);
		List<String> pileTypes = station.getPile_types();
		for (String pileType : pileTypes) {
			pileTypeMap.get(pileType).setVisibility(View.VISIBLE);
		}
		timeoutView.findViewById(R.id.chargeorder_timeout_station).setOnClickListener(this);
		((TextView) timeoutView.findViewById(R.id.chargeorder_stationinfo_address)).setText(station.getAddress());
		((TextView) timeoutView.findViewById(R.id.chargeorder_order_id)).setText("订单号：" + info.getMy_num());
		timeoutView.findViewById(R.id.chargeorder_order_pileno_view).setVisibility(View.GONE);
		timeoutView.findViewById(R.id.chargeorder_order_piletype).setVisibility(View.GONE);
		((TextView) timeoutView.findViewById(R.id.chargeorder_order_queue_time)).setText("排号时间：" + info.getQueue_time());
		timeoutView.findViewById(R.id.chargeorder_order_start_charge_time).setVisibility(View.GONE);
		((TextView) timeoutView.findViewById(R.id.chargeorder_order_end_time)).setText("结束时间：" + info.getEnd_time());
		((TextView) timeoutView.findViewById(R.id.chargeorder_call_hotline)).setText(hotLine);
		timeoutView.findViewById(R.id.chargeorder_call_btn).setOnClickListener(new HotlineCallClickListener(this));

		bottomView.setVisibility(View.GONE);
	}

	/**
	 * Splits preTimeCount seconds into hours, minutes and seconds. For example, 3725 gives
	 * 1小时2分钟5秒 and 125 gives 2分5秒, since the hour part is left out when it is zero. Both callers
	 * call it only when the count is zero or more.
	 */
	private String formatPreTimeEstimate() {
		int leftTime = preTimeCount;

		int hours = leftTime / 3600;
		leftTime %= 3600;
		int minutes = leftTime / 60;
		int seconds = leftTime % 60;

		String result;
		if (hours > 0) {
			result = String.format("%d小时%d分钟%d秒", hours, minutes, seconds);
		} else {
			result = String.format("%d分%d秒", minutes, seconds);
		}

		return result;
	}

	/**
	 * Drops null fixes and fixes with loc type 62. Every other fix replaces currentLocation.
	 */
	public final class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if ((location == null) || (location.getLocType() == 62)) {
				return;
			}
			if (waitingForFirstLocation) {
				waitingForFirstLocation = false;
			}
			ChargeOrderDetailActivity.this.currentLocation = location;
		}
	}

	/**
	 * One instance serves every tick: it reposts chargingTimerRunnable and reads the count and the
	 * handler from the activity fields on each run.
	 */
	final class ChargingTimerTask implements Runnable {
		ChargingTimerTask() {
		}

		@Override
		public void run() {
			Log.i(TAG, "Charging timer count runnable running, mChargingTimeCount: " + chargingTimeCount);
			// Once the charging view is hidden, the chain ends here without a reload.
			if (ChargeOrderDetailActivity.this.chargingView.getVisibility() != View.VISIBLE) {
				ChargeOrderDetailActivity.this.stopChargingTimer();
				return;
			}
			// The check reads the count before decrementing it, so a count of 1 shows 0小时0分钟 on
			// the first tick and reloads the order on the second. A count of n reloads after n+1
			// ticks of 1000 ms.
			if (chargingTimeCount-- <= 0) {
				chargingTimeEstimateText.setText(String.format(getString(R.string.min_sec_format_1), 0, 0));
				ChargeOrderDetailActivity.this.stopChargingTimer();
				Log.i(TAG, "get charge order for charging timeout...");
				ChargeOrderDetailActivity.this.loadOrder(ChargeOrderDetailActivity.this.orderId);
			} else {
				chargingTimeEstimateText.setText(String.format("%d小时%d分钟", chargingTimeCount / 3600,
						chargingTimeCount % 3600 / 60));
				ChargeOrderDetailActivity.this.chargingHandler.postDelayed(ChargeOrderDetailActivity.this.chargingTimerRunnable, 1000);
			}
		}
	}

	/**
	 * Checks before decrementing, like the charging task. A count of 3 shows 0分2秒, 0分1秒 and 0分0秒,
	 * then reloads on the fourth tick, 4 seconds after the start.
	 */
	final class PreTimerTask implements Runnable {
		PreTimerTask() {
		}

		public void run() {
			Log.i(TAG, "pre timer count runnable running, mPreTimeCount: " + preTimeCount);
			// A hidden pre view ends the chain without a reload.
			if (ChargeOrderDetailActivity.this.preView.getVisibility() == View.VISIBLE) {
				if (preTimeCount-- <= 0) {
					preTimeEstimateText.setText(String.format(getString(R.string.min_sec_format_1), 0, 0));
					ChargeOrderDetailActivity.this.stopPreTimer();
					Log.i(TAG, "get charge order for pre timeout...");
					ChargeOrderDetailActivity.this.loadOrder(ChargeOrderDetailActivity.this.orderId);
				} else {
					preTimeEstimateText.setText(formatPreTimeEstimate());
					ChargeOrderDetailActivity.this.preHandler.postDelayed(ChargeOrderDetailActivity.this.preTimerRunnable, 1000);
				}
			} else {
				ChargeOrderDetailActivity.this.stopPreTimer();
			}
		}
	}

	/**
	 * Counts minutes. A count of 2 shows 0小时1分钟 after one minute and 0小时0分钟 after two, then
	 * reloads after the third minute.
	 */
	final class QueueTimerTask implements Runnable {
		QueueTimerTask() {
		}

		@Override
		public void run() {
			Log.i(TAG, "queue timer count runnable running, mQueueTimeCount: " + queueTimeCount);
			// Once the queuing view is hidden, the chain stops without reloading.
			if (ChargeOrderDetailActivity.this.queuingView.getVisibility() == View.VISIBLE) {
				if (queueTimeCount-- <= 0) {
					queuingTimeEstimateText.setText(String.format(getString(R.string.min_sec_format_1),
							0, 0));
					ChargeOrderDetailActivity.this.stopQueueTimer();
					Log.i(TAG, "get charge order for queue timeout...");
					ChargeOrderDetailActivity.this.loadOrder(ChargeOrderDetailActivity.this.orderId);
				} else {
					queuingTimeEstimateText.setText(String.format("%d小时%d分钟",
							queueTimeCount / 60, queueTimeCount % 60));
					ChargeOrderDetailActivity.this.queueHandler.postDelayed(ChargeOrderDetailActivity.this.queueTimerRunnable, 60000);
				}
			} else {
				ChargeOrderDetailActivity.this.stopQueueTimer();
			}
		}
	}

}
