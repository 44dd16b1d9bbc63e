/*
 * Drives the rental map screen. It searches for cars around a point and draws them as markers
 * grouped by parking, shows the user's rent order and change order on the map, and sends horn,
 * door and change commands for the rented car. State moves through pageMode (1 main, 2 searching
 * for a replacement car, 3 an open change order) together with hasRentCar and hasChangeCar, which
 * only onCheckOrders derives from the server's order check. Location updates, map touches,
 * lifecycle events, push messages and activity results each end in searchCars or checkOrders,
 * whose results come back through onSearchCars and onCheckOrders. While a car is rented, a
 * 5-second Handler loop polls its position and re-checks orders.
 */
package com.free.rentalcar.modules.rent.infowindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.free.rentalcar.R;
import com.free.rentalcar.base.map.BaseMapController;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.order.activity.RentOrderDetailActivity;
import com.free.rentalcar.modules.rent.activity.PreGivebackActivity;
import com.free.rentalcar.modules.rent.activity.ProcessRentCarActivity;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.modules.rent.entity.CheckCityResponseEntity;
import com.free.rentalcar.modules.rent.entity.CheckOrdersChangeResponseEntity;
import com.free.rentalcar.modules.rent.entity.CheckOrdersRentResponseEntity;
import com.free.rentalcar.modules.rent.entity.CheckOrdersResponseEntity;
import com.free.rentalcar.modules.rent.entity.GetCarLocResponseEntity;
import com.free.rentalcar.modules.rent.entity.InfoWindowEntity;
import com.free.rentalcar.modules.rent.entity.SearchCarsResponseEntity;
import com.free.rentalcar.modules.rent.presenter.CarRentRequest;
import com.free.rentalcar.utils.GpsUtils;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Implements both CarRentRequest callback interfaces; initViews builds the module with this
 * instance passed as both listener arguments, so request results and errors return to the methods
 * below.
 */
public final class RentMapManager extends BaseMapController implements BaseModule.ResponseListener, CarRentRequest.CarRentCallback {
	static final String TAG = RentMapManager.class.getSimpleName();
	/**
	 * The three filters go to searchCarsWithFilter in the order 1, 2, 3, which maps them to model
	 * id, car type and gear type; when all three are null searchCars uses the unfiltered request
	 * instead.
	 */
	private String searchFilter1;
	private String searchFilter3;
    private String searchFilter2;
	
	View headContainer;
	private View headInfoView;
	private View headStateView;
	private View bottomLayout;
	/**
	 * Page state read by most handlers: 1 is the main map (with or without a rental), 2 is the
	 * change-car search map, 3 is the change-in-progress map; other values are only logged.
	 */
	int pageMode = 1;
	/**
	 * One marker's worth of cars; the position is taken from the first car added, and later cars
	 * of the same parking only join the list.
	 */
	final class MarkerGroup {
		public String latitude;
		public String longitude;
		public List<CarEntity> cars;
		
		public MarkerGroup() {
			latitude = null;
			longitude = null;
			cars = new ArrayList<CarEntity>();
		}
	}
	
	/**
	 * Drops cars missing a position or a parking id. Cars with parking "0" are never merged: each
	 * gets its own group under a counter key "0", "-1", "-2" and so on, while other cars share a
	 * group per parking id. Example: A(parking 7), B(parking 0), C(parking 7), D(parking 0) give
	 * key "7" holding A and C at A's position, key "0" holding B and key "-1" holding D. An empty
	 * list returns an empty map.
	 */
	private Map<String, MarkerGroup> groupCarsByParking(final List<CarEntity> allCars) {
		Map<String, MarkerGroup> parkingCars = new HashMap<String, RentMapManager.MarkerGroup>();
		
		// 将附近车辆根据停车场进行分组
		int nullParkingIdSeq = 0;
		for (CarEntity car : allCars) {
			String lat = car.getLatitude();
			String lng = car.getLongitude();
			if (lat == null || lng == null || lat.length() == 0 || lng.length() == 0) {
				Log.e(TAG, "err latlng...");
				continue;
			}
			
			String parkingId = car.getParking();
			if (parkingId == null || parkingId.length() == 0) {
				Log.e(TAG, "err parking...");
				continue;
			}
			
			if (parkingId.equals("0")) {
				MarkerGroup parkingList = new MarkerGroup();
				parkingList.latitude = lat;
				parkingList.longitude = lng;
				parkingList.cars.add(car);
				parkingCars.put(""+nullParkingIdSeq, parkingList);
				// Decrementing gives each standalone car a distinct key so put does not overwrite
				// an earlier one.
				nullParkingIdSeq--;
				continue;
			}
			
			if (parkingCars.containsKey(parkingId)) {
				MarkerGroup parkingList = parkingCars.get(parkingId);
				parkingList.cars.add(car);
			} else {
				MarkerGroup parkingList = new MarkerGroup();
				parkingList.latitude = lat;
				parkingList.longitude = lng;
				parkingList.cars.add(car);
				parkingCars.put(parkingId, parkingList);
			}
		}
		
		return parkingCars;
	}
	
	private ImageView moveCenterBtn;
	private ImageView naviBtn;
	private ImageView hornBtn;
	private ImageView openBtn;
	private ImageView closeBtn;
	private ImageView changeBtn;
	private ImageView givebackBtn;

	private TextView headTimeText;
	private TextView headMoneyText;
	private TextView headPowerText;
	
	private TextView headStateText;

	private View topLayout;
	private View overlayLayout;
	private View changeBottomLayout;
	private Button confirmChangeBtn;
	
	/**
	 * Set by onEntityClicked and reset to 0 by onMapClick; while it is 3, a refreshed rent car
	 * position rebuilds the rent car info window.
	 */
	private int selectedMarkerType = 0; // 当前选择的 marker 类型(0:none, 1:search, 3: rent, 4: change)
	/**
	 * Taken from the rent order's status_code in onCheckOrders, or -1 without a rent order;
	 * CarLocRunnable checks orders on every tick while it is 2 instead of asking for the car
	 * location.
	 */
	int rentOrderStatus = -1; // 当前租车订单的状态
	private int changeOrderStatus = -1;
	
    /**
     * Hides the back-to-centre button because the map is being recentred; onTouch shows it again
     * once drags add up to more than 2000 m. Only the target changes, so the current zoom is kept.
     */
    private void moveMapTo(LatLng toLL) {
		moveCenterBtn.setVisibility(View.INVISIBLE);
    	MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(toLL).build());
    	baiduMap.animateMapStatus(mapStatusUpdate);
    }
    
    private void moveToLocation(BDLocation location) {
    	moveMapTo(new LatLng(location.getLatitude(), location.getLongitude()));
    }
    
    private void searchCarsAt(LatLng curLatLng, String searchTypeStr) {
    	searchCarsWithFilter(curLatLng, null, null, null, searchTypeStr);
    }
    
    /**
     * The loading indicator shown here is dismissed by onSearchCars or onRequestError.
     */
    private void searchCarsWithFilter(LatLng curLatLng, String modelId, String carType, String gearType, String searchTypeStr) {
		showLoading("正在搜索车辆...");
		((CarRentRequest)module).searchCars(curLatLng, modelId, carType, gearType, searchTypeStr);
	}
    
    /**
     * Times of the first press for the horn and door-open double-press guards; starting at 0 means
     * the first press can only prompt.
     */
    private long lastHornTime;
    private long lastOpenTime;
    
	/**
	 * Looks up the overlay views once and routes their clicks to onViewClick; the overlay starts
	 * hidden until an order check shows a panel. Each id must exist in the activity's layout, or
	 * the null view fails at the next call made on it.
	 */
	public RentMapManager(Activity activity, BaiduMap baiduMap) {
		super(activity, baiduMap);
		this.mChangeCarDialoged = false;
		this.pageMode = 1;
		this.mCityState = -1;
		
		topLayout = activity.findViewById(R.id.id_main_top_lay);
		overlayLayout = activity.findViewById(R.id.id_map_overlay_main_lay);
		
        overlayLayout.setVisibility(View.GONE);
        
        bottomLayout = activity.findViewById(R.id.map_overlay_main_bottom);
        changeBottomLayout = activity.findViewById(R.id.map_overlay_main_bottom_dochange);
        confirmChangeBtn = (Button) activity.findViewById(R.id.map_overlay_main_bottom_dochange_btn);
        
        headContainer = activity.findViewById(R.id.map_overlay_main_head_container);
        headContainer.setOnClickListener(this);
        headInfoView = activity.findViewById(R.id.map_overlay_main_head_info);
        headStateView = activity.findViewById(R.id.map_overlay_main_head_state);
        headStateText = (TextView) activity.findViewById(R.id.map_overlay_main_head_state_txt);
        
        moveCenterBtn = (ImageView) activity.findViewById(R.id.map_move_center_btn);
		naviBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_navi);
		hornBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_horn);
		openBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_open);
		closeBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_close);
		changeBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_change);
		givebackBtn = (ImageView) activity.findViewById(R.id.map_overlay_main_bottom_giveback);
        
		moveCenterBtn.setOnClickListener(this);
		naviBtn.setOnClickListener(this);
		hornBtn.setOnClickListener(this);
		openBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
		givebackBtn.setOnClickListener(this);
		confirmChangeBtn.setOnClickListener(this);
        
		headTimeText = (TextView) activity.findViewById(R.id.map_overlay_main_head_time);
		headMoneyText = (TextView) activity.findViewById(R.id.map_overlay_main_head_money);
		headPowerText = (TextView) activity.findViewById(R.id.map_overlay_main_head_power);
	}
	
	
	/**
	 * Builds a single-car marker of type 4 at the change order's position. The car gets parking
	 * "0" so it counts as standalone. The coordinates go through Double.parseDouble, so a null or
	 * non-numeric value throws. Its zIndex of 9 sits below the rent car marker (20) and above
	 * search markers, whose zIndex is zero or negative.
	 */
	private void showChangeCarMarker(CheckOrdersChangeResponseEntity orderChange) {
		InfoWindowEntity entity = new InfoWindowEntity();
		
		String clat = orderChange.getLat();
		String clng = orderChange.getLng();
		List<CarEntity> cars = new ArrayList<CarEntity>();
		CarEntity car = new CarEntity();
		car.setLatitude(orderChange.getLat());
		car.setLongitude(orderChange.getLng());
		car.setParking("0");
		car.setCar_id(orderChange.getCar_id());
		car.setImg_small(orderChange.getImg_small());
		car.setOrder_id(orderChange.getOrder_id());
		
		cars.add(car);
		entity.setCars(cars);
		
		double dlat = Double.parseDouble(clat);
		double dlng = Double.parseDouble(clng);
		LatLng ll = new LatLng(dlat, dlng);
		entity.setLatLng(ll);
		
		BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.marker_change);
		// add baidu map marker
		MarkerOptions option = new MarkerOptions()
			.position(ll)
			.icon(bd)
			.zIndex(9)
			.draggable(false);
		// Once the activity is finishing, neither the overlay nor the entity is added.
		if (activity.isFinishing()) {
			return;
		}
		
		Marker marker = (Marker) baiduMap.addOverlay(option);
		entity.setMarker(marker);
		entity.setMarkerType(4);
		entities.add(entity);
	}
	
	/**
	 * Fills the panel by rent status: 0 is an active rental with time, cost and battery plus
	 * enabled buttons; 2 shows the pending-rent text with every bottom button disabled; 5 shows
	 * the pending-return text and hides the bottom buttons; any other value only toasts.
	 * status_code must be numeric or parseInt throws.
	 */
	private void showRentStatusPanel(CheckOrdersRentResponseEntity orderRent) {
		actionBar.setTitle("租车");
		
		topLayout.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.VISIBLE);
		headContainer.setVisibility(View.VISIBLE);
		int rentState = Integer.parseInt(orderRent.getStatus_code());
		if (rentState == 0) {
			headInfoView.setVisibility(View.VISIBLE);
			headStateView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			enableBottomButtons();
			changeBottomLayout.setVisibility(View.GONE);
			// 租用时长（分钟）转换为 天/小时/分钟
			int rentMinutes = Integer.parseInt(orderRent.getRent_time_long());
			StringBuilder timeStr = new StringBuilder();
			// Example: 1500 minutes gives days 1, minutesOfDay 60 and hours 1, so "1天1小时0分钟"; 1440
			// gives "1天0小时0分钟" because a zero hour is still printed after a day count; 45 gives
			// just "45分钟".
			int days = rentMinutes / 1440;
			if (days > 0) {
				timeStr.append(days + "天");
			}
			int minutesOfDay = rentMinutes % 1440;
			int hours = minutesOfDay / 60;
			if (hours == 0 && days > 0 || hours > 0) {
				timeStr.append(hours + "小时");
			}
			timeStr.append(minutesOfDay % 60 + "分钟");
			headTimeText.setText("已租用：" + timeStr.toString());
			headMoneyText.setText("费用合计：" + orderRent.getNow_cost_money() + "元");
			headPowerText.setText("剩余电量：" + orderRent.getPower() + "%");
			headInfoView.setOnClickListener(new HeadRentClick(this));
		} else if (rentState == 2) {
			headInfoView.setVisibility(View.GONE);
			headStateView.setVisibility(View.VISIBLE);
			headStateText.setText("您的租车订单正在处理中...");
			bottomLayout.setVisibility(View.VISIBLE);
	        changeBtn.setEnabled(false);
	        closeBtn.setEnabled(false);
	        naviBtn.setEnabled(false);
	        openBtn.setEnabled(false);
	        givebackBtn.setEnabled(false);
	        hornBtn.setEnabled(false);
			changeBottomLayout.setVisibility(View.GONE);
			headStateView.setOnClickListener(new HeadWaitClick(this));
		} else if (rentState == 5) {
			headInfoView.setVisibility(View.GONE);
			headStateView.setVisibility(View.VISIBLE);
			headStateText.setText("您的还车订单正在处理中...");
			bottomLayout.setVisibility(View.GONE);
			changeBottomLayout.setVisibility(View.GONE);
			headStateView.setOnClickListener(new HeadGiveBackClick(this));
		} else {
			showToast("状态错误");
		}
	}
	
	// 重置为搜索车辆状态，并弹出提示
	void resetToSearchWithAlert(String msg) {
		// Local rental state is cleared before searching so the search runs as a plain main-map
		// search; markersVisible true lets the next location update recentre the map and become
		// the search point.
		headContainer.setVisibility(View.GONE);
		hideOverlay();
		hasRentCar = false;
		markersVisible = true;
		mNeedSearchCars = true;
		searchCars();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, new CancelDialogClickA(this));
		// The dialog is skipped while the activity is finishing, but the reset above has already
		// happened.
		if (!activity.isFinishing()) {
			builder.create().show();
		}
	}
	
	/**
	 * Same prompt as resetToSearchWithAlert, but it changes no state itself; OK runs
	 * ResetStateClick.
	 */
	void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, new ResetStateClick(this));
		if (!activity.isFinishing()) {
			builder.create().show();
		}
	}
	
	/**
	 * Request code 3 has no branch in onActivityResult beyond the RESULT_OK check. The extras
	 * carry the car id, the current rent order id and action "cancel".
	 */
	void startCancelRent(String carId) {
		Intent intent = new Intent(activity, ProcessRentCarActivity.class);
		intent.putExtra("carid", carId);
		intent.putExtra("rentorderid", mRentOrderId);
		intent.putExtra("action", "cancel");
		activity.startActivityForResult(intent, 3);
	}
	
	/**
	 * Request code 4 returns to pageMode 1 on RESULT_OK. mRentCarLL must already be set by
	 * onCheckOrders, since its fields are read for the log and the extras.
	 */
	void startActivityForRenting() {
		Log.i(TAG, "startActivityForRenting, mRentCarLL.lat: " + mRentCarLL.latitude + ", mRentCarLL.lng: " + mRentCarLL.longitude);
		Intent intent = new Intent(activity, PreGivebackActivity.class);
		intent.putExtra("orderid", mRentOrderId);
		intent.putExtra("lat", mRentCarLL.latitude);
		intent.putExtra("lng", mRentCarLL.longitude);
		Log.i(TAG, "startActivityForRenting car lat: " + mRentCarLL.latitude + ", lng: " + mRentCarLL.longitude);
		intent.putExtra("haschangecar", hasChangeCar);
		activity.startActivityForResult(intent, 4);
	}
	
	/**
	 * Request code 7 has no branch of its own in onActivityResult.
	 */
	void startRentOrderDetail() {
		Intent intent = new Intent(activity, RentOrderDetailActivity.class);
		intent.putExtra("orderid", mRentOrderId);
		activity.startActivityForResult(intent, 7);
	}
	
	/**
	 * Only switches to mode 3; panels and markers change on the next onCheckOrders.
	 */
	void setChangingPage() {
		pageMode = 3;
	}
	
	/**
	 * Inflates the layout into the shared infoWindowView field and gives it, with the entity, to
	 * NearbyCarGeoListener once the car's position is reverse geocoded; nothing is shown on the
	 * map in this method. lastLatLng is null from a marker click and the refreshed car position
	 * from onCarLocation.
	 */
	private void showRentCarInfoWindow(InfoWindowEntity entity, LatLng lastLatLng) {
		CarEntity car = entity.getCars().get(0);
		
		infoWindowView = LayoutInflater.from(activity).inflate(R.layout.markerinfowin_myloc_lay, null);
		
		String clat = car.getLatitude();
		String clng = car.getLongitude();
		double dlat = Double.parseDouble(clat);
		double dlng = Double.parseDouble(clng);
		LatLng ll = new LatLng(dlat, dlng);
		
		Log.i(TAG, "1en lat: " + ll.latitude + ", en lng: " + ll.longitude);
		ReverseGeocoder.getInstance().reverseGeocode(null, ll, new NearbyCarGeoListener(this, lastLatLng, entity));
			
        View naviBtn = infoWindowView.findViewById(R.id.infowin_renttab_myloc_navi_btn);
        naviBtn.setOnClickListener(new MyLocationNaviLogClick(this));
	
        infoWindowView.setOnClickListener(new CarClickRouter(this, car));
        
	}
	
	/**
	 * Written by onCheckCity and by onRequestError code 15429.
	 */
	private int mCityState = -1; // 城市是否开通服务(-1:unknown, 1:valid, 2:invalid, 3:err)
	/**
	 * Set on the first usable location update so the city check runs once for this instance.
	 */
	private boolean mCityChecked = false;
	
	/**
	 * True means a search is still owed: onLocationUpdate searches on the next usable update while
	 * it is set, and searchCars clears it only when it actually searched.
	 */
	boolean mNeedSearchCars = true;
	View infoWindowView;
	String extraInfoA;
	String extraInfoB;
	/**
	 * Keeps the unfinished-change-order prompt in onCheckOrders from showing more than once.
	 */
	private boolean mChangeCarDialoged = false;
	private float mMapZoomLevel = 0;
	/**
	 * Point that searches are made around: the first usable location, the map centre saved by
	 * saveMapStatus, or a place picked on the request-9 screen. While it is null searchCars cannot
	 * run.
	 */
	private LatLng _searchLatLng = null;
	
	// 定位失败计数器
	private int mLocFailCountor = 0;
	/**
	 * Location-failure dialog; mLocDlgrd records that it was shown, after which failures only
	 * toast.
	 */
	private AlertDialog mLocDlgr = null;
	private boolean mLocDlgrd = false;
	
	/**
	 * Searches around _searchLatLng with the page's search type, using the filtered request if any
	 * filter is set. Without a search point it does nothing and leaves mNeedSearchCars as it was.
	 * Example: with _searchLatLng null and the flag true, searched stays false and the next
	 * location update performs the search.
	 */
	final void searchCars() {
		Log.i(TAG, "search cars...");
		int searchTypeInt = getSearchType();
		boolean searched;
		if (_searchLatLng == null) {
			searched = false;
		} else {
			// 按指定的条件到指定的位置去搜索车辆
			if (searchFilter1 == null && searchFilter2 == null && searchFilter3 == null) {
				searchCarsAt(_searchLatLng, "" + searchTypeInt);
			} else {
				searchCarsWithFilter(_searchLatLng, searchFilter1, searchFilter2, searchFilter3, "" + searchTypeInt);
			}
			searched = true;
		}
		
		if (mNeedSearchCars) {
			mNeedSearchCars = !searched;
		}
	}
    
    /**
     * 获取搜索类型
     */
    private int getSearchType() {
    	// Only pageMode 2 sends type 2; every other mode, unknown values included, sends 0.
    	int result = 0; // 以我现在的位置信息去搜索
    	switch (pageMode) {
    	case 2: // 换车状态
    		result = 2;
    		break;
    	case 1: // 正常状态(包含租车与没租车两种情况)
    	case 3: // 正在换车
    	default:
    		break;
    	}
    	
    	return result;
    }
	
	/**
	 * Undoes the disabling that the pending-rent state (status 2) applies in showRentStatusPanel.
	 */
	private void enableBottomButtons() {
        changeBtn.setEnabled(true);
        closeBtn.setEnabled(true);
        naviBtn.setEnabled(true);
        openBtn.setEnabled(true);
        givebackBtn.setEnabled(true);
        hornBtn.setEnabled(true);
	}
	
    final void hideOverlay() {
    	overlayLayout.setVisibility(View.GONE);
    }
    
    /**
     * Same layout as startChangeCar, without the title change or the dialog flag.
     */
    private void showChangePanel() {
		topLayout.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.VISIBLE);
		headContainer.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		changeBottomLayout.setVisibility(View.VISIBLE);
    }
    
    // 进入换车模式
    final void startChangeCar() {
    	// Setting the flag keeps onCheckOrders from prompting about a change order the user has
    	// already entered.
    	mChangeCarDialoged = true;
		actionBar.setTitle("换车");
		topLayout.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.VISIBLE);
		headContainer.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		changeBottomLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Records the zoom and the visible centre. The centre becomes the next search point, and
     * onTouch measures the next drag from it.
     */
    private void saveMapStatus() {
    	mMapZoomLevel = baiduMap.getMapStatus().zoom;
    	_searchLatLng = baiduMap.getMapStatus().bound.getCenter();
    }
    
    // 轮询定时器
    private int mCheckOrderTimer = 1;
    /**
     * Created on the constructing thread, so ticks run on that thread's Looper; stopCarLocPolling
     * nulls it and startCarLocPolling makes a new one.
     */
    Handler pollHandler = new Handler();
    Runnable carLocRunnable;
    /**
     * Guards against a second loop; only stopCarLocPolling resets it.
     */
    private boolean pollingRunning = false;
    
    /**
     * The first tick runs 5000 ms after the call. A second call before a stop only logs and
     * returns.
     */
    private void startCarLocPolling() {
    	if (pollingRunning) {
    		Log.w(TAG, "restart get car loc runnable failed, is already running!");
    		return;
    	}
		pollingRunning = true;
		
		if (pollHandler == null) {
			pollHandler = new Handler();
		}
		if (carLocRunnable == null) {
            carLocRunnable = new CarLocRunnable();
		}
		
		pollHandler.postDelayed(carLocRunnable, 5000);
    }
    
    @Override
    public final void resume() {
    	super.resume();
    	Log.i(TAG, "show " + TAG + ", first: " + firstResume);
    }

    @Override
    public final void pause() {
    	super.pause();
    	Log.i(TAG, "hide " + TAG);
    }
    
    @Override
	public final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.map_move_center_btn: {
			// Main mode centres on the rented car if there is one, otherwise on the user's
			// position; mode 2 centres on the user; mode 3 does nothing.
			if (pageMode == 1) {
				if (hasRentCar) {
					Log.i(TAG, "in main page, has rent car, move to car loc...");
					moveMapTo(mRentCarLL);
				} else if (currentLocation != null) {
					Log.i(TAG, "in main page, not has rent car, move to my loc...");
					moveToLocation(currentLocation);
				}
			} else if (pageMode == 2) {
				Log.i(TAG, "in change-search page, move to my loc...");
				if (currentLocation != null) {
					moveToLocation(currentLocation);
				}
			} else if (pageMode == 3) {
				
			} else {
				Log.e(TAG, "unknown page: " + pageMode);
			}
			break;
		}
		case R.id.map_overlay_main_head_container: {
			Log.i(TAG, "click map_overlay_main_head");
			break;
		}
		
		// The change itself runs only from the dialog's OK handler.
		case R.id.map_overlay_main_bottom_dochange_btn: {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
	            .setTitle("提示")
	            .setMessage("请确保当前车辆已在新车所在提车范围内，选择一键换车后，新车起租，旧车自动归还。确定要换车吗")
	            .setNegativeButton(android.R.string.cancel, new CancelDialogClickC(this))
	            .setPositiveButton(android.R.string.ok, new ChangeCarConfirmClick(this));
			if (!activity.isFinishing()) {
				builder.create().show();
			}
			
			break;
		}
		case R.id.map_overlay_main_bottom_horn: {
			// Car commands send the user's coordinates along with the car id, so without a
			// location the press stops here.
			if (currentLocation == null) {
				showToast("定位失败...");
				break;
			}
			// Double-press guard. Example: a first press at t = 10000 only toasts and records the
			// time; a second at t = 11500 is within 2000 ms and sends; a second at t = 12500
			// re-prompts instead and becomes the new first press.
			if ((System.currentTimeMillis() - lastHornTime) > 2000) {
				showToast("再按一次鸣笛");
				lastHornTime = System.currentTimeMillis();
			} else {
				Log.i(TAG, "click map_overlay_main_bottom_horn");
				// Clears any earlier indicator before showing this one; onRequestFinished or
				// onRequestError dismisses it.
				dismissLoading();
				showLoading("鸣笛...");
				((CarRentRequest)module).honkCar(rentCarId, "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude());
			}
			break;
		}
		case R.id.map_overlay_main_bottom_open: {
			if (currentLocation == null) {
				showToast("定位失败...");
				break;
			}
			if ((System.currentTimeMillis() - lastOpenTime) > 2000) {
				showToast("再按一次开门");
				lastOpenTime = System.currentTimeMillis();
			} else {
				Log.i(TAG, "click map_overlay_main_bottom_open");
				dismissLoading();
				showLoading("开门...");
				((CarRentRequest)module).openCarDoor(rentCarId, "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude());
			}
			
			break;
		}
		case R.id.map_overlay_main_bottom_close: {
			if (currentLocation == null) {
				showToast("定位失败...");
				break;
			}
			// Locking sends on the first press, with no double-press guard.
			Log.i(TAG, "click map_overlay_main_bottom_close");
			dismissLoading();
			showLoading("锁门...");
			((CarRentRequest)module).closeCarDoor(rentCarId, "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude());
			
			break;
		}
		case R.id.map_overlay_main_bottom_change: {
			Log.i(TAG, "click map_overlay_main_bottom_change");
			bottomLayout.setVisibility(View.GONE);
			
			// With an existing change order the page goes straight to mode 3 and reloads orders.
			// Otherwise it enters mode 2: the map is cleared, polling stops, the panels are hidden
			// and cars are searched around the user's position at zoom 13.
			if (hasChangeCar) {
				pageMode = 3;
				startChangeCar();
				checkOrders();
			} else {
				pageMode = 2;
				baiduMap.clear();
				stopCarLocPolling();
				actionBar.setTitle("换车");
				topLayout.setVisibility(View.GONE);
				overlayLayout.setVisibility(View.GONE);
				headContainer.setVisibility(View.GONE);
				changeBottomLayout.setVisibility(View.GONE);
				if (currentLocation != null) {
					_searchLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
					
					LatLng mLatLng = _searchLatLng;
					
					moveCenterBtn.setVisibility(View.INVISIBLE);
					
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.zoom(13.0F);
					builder.target(mLatLng);
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
					baiduMap.animateMapStatus(mapStatusUpdate);
				}
				
				// Without a location, _searchLatLng keeps its earlier value, so the search runs
				// around the previous point or not at all.
				searchCars();
			}
			break;
		}
		case R.id.map_overlay_main_bottom_giveback: {
			// Request code 6 has no branch of its own after RESULT_OK.
			Log.i(TAG, "click map_overlay_main_bottom_giveback, mRentCarLL.lat: " + mRentCarLL.latitude + ", mRentCarLL.lng: " + mRentCarLL.longitude);
			Intent intent = new Intent(activity, PreGivebackActivity.class);
			intent.putExtra("lat", mRentCarLL.latitude);
			intent.putExtra("lng", mRentCarLL.longitude);
			intent.putExtra("orderid", mRentOrderId);
			intent.putExtra("haschangecar", hasChangeCar);
			activity.startActivityForResult(intent, 6);
			break;
		}
		default: {
			break;
		}
		}
	}
	
	/**
	 * Sum of map-centre moves measured at each finger lift; only a re-search in onTouch resets it
	 * to 0.
	 */
	double mMovedDistance = 0;
	
	@Override
	public final void onLocationUpdate(BDLocation location) {
		super.onLocationUpdate(location);
		// While active is false no failure is counted and the map is not touched.
		if (active == false) {
			Log.w(TAG, "rent map manager not showing, do nothing for location changed!");
			return;
		}
		
		// Failed fixes are only counted while there is no rent order, no change order and no
		// search position yet. A failed fix never updates the map.
		if (location == null || location.getLocType() == 62) {
			// Failures are only counted while there is no rental, no change order and no search
			// point.
			if (hasRentCar || hasChangeCar || _searchLatLng != null) {
				return;
			}
			Log.w(TAG, "received null or TypeCriteriaException location, do nothing!");
			// The pre-increment makes the sixth failure in a row trigger. The first trigger opens
			// a dialog offering manual place entry, later ones toast about GPS or a generic
			// failure. The count then restarts, so the next trigger comes six failures later.
			if (++mLocFailCountor > 5) {
				if (!mLocDlgrd) {
					if (mLocDlgr == null || !mLocDlgr.isShowing()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				            .setTitle("提示")
				            .setMessage("获取位置信息失败，请手动输入您的位置。")
				            .setNegativeButton(android.R.string.cancel, new CancelDialogClickD(this))
				            .setPositiveButton(android.R.string.ok, new OpenPoiSearchClick(this));
						if (!activity.isFinishing()) {
							mLocDlgrd = true;
							mLocDlgr = builder.create();
							mLocDlgr.show();
						}
					}
				} else if (!GpsUtils.isGpsEnabled()) {
					showToast("定位失败，请打开GPS并到开阔地带...");
				} else {
					showToast("定位失败...");
				}
				mLocFailCountor = 0;
			}
			return;
		}
		
		// A usable location ends the failure streak.
		this.mLocFailCountor = 0;
		
		// The first usable fix asks whether its city is served (onCheckCity).
		if (!mCityChecked) {
			// Marked before the request so a later update does not start a second check.
			mCityChecked = true;
			ReverseGeocoder.getInstance().reverseGeocode(null, new LatLng(location.getLatitude(), location.getLongitude()), new CheckCityGeoListener(this));
		}
		
		// Placed before the early returns, so the map's my-location layer updates even while a
		// rental or change order exists.
		MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(location.getDirection())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.build();
		baiduMap.setMyLocationData(locData);
		
		// 如果有租车，则不进行车辆搜索
		if (hasRentCar) {
			Log.w(TAG, "has already rent car, do not search cars!");
			
			return;
		} else if (hasChangeCar) {
			Log.w(TAG, "has already change car, do not search cars!");
			
			return;
		}
		
		// markersVisible works as a one-shot flag: the first usable update after it is set
		// recentres the map and becomes the search point. resetToSearchWithAlert sets it again.
		if (markersVisible == true) {
			markersVisible = false;
			Log.i(TAG, "move to my location...");
			moveToLocation(location);
			_searchLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		}
		
		// An existing search point is kept, so a place picked by hand wins over the current
		// location.
		if (mNeedSearchCars) {
			mNeedSearchCars = false;
			if (_searchLatLng == null) {
				_searchLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			}
			
			int searchTypeInt = getSearchType();
			
			Log.i(TAG, "on receive my location to search cars...");
			searchCarsAt(_searchLatLng, "" + searchTypeInt);
		}
	}
	
	@Override
	public final void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			Log.i(TAG, "on map touch, action down ");
			break;
		}
		case MotionEvent.ACTION_UP: {
			Log.i(TAG, "on map touch, action up ");
			
			double lastDistance = _searchLatLng == null ? 0 : DistanceUtil.getDistance(baiduMap.getMapStatus().bound.getCenter(), _searchLatLng);
			mMovedDistance += lastDistance;
			
			Log.i(TAG, "moved distance: " + mMovedDistance);
			
			double mMovingDistance = mMovedDistance;
			Log.i(TAG, "check moved distance: " + mMovingDistance);
			
			// 移动超过 2000 米，显示回到中心按钮
			if (currentLocation != null || _searchLatLng != null) {
				if (mMovingDistance > 2000) {
					moveCenterBtn.setVisibility(View.VISIBLE);
				}
			}
			
			// 在主页面没有租车与换车，或在换车搜索页面有租车没换车，且路程超过 8000 米，重新搜索车辆
			if ((!hasRentCar && !hasChangeCar && (pageMode == 1))
					|| (hasRentCar && !hasChangeCar && (pageMode == 2))) {
				// Below the threshold the distance keeps adding up across drags.
				if (mMovingDistance > 8000) {
					mMovedDistance = 0;
					searchCars();
				} 
			}
			
			// Runs after the check, so a search just started here used the previously saved
			// centre, and the next lift measures from the centre saved now.
			saveMapStatus();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public final void destroy2() {
		// Stopping first means no tick is posted after the base teardown.
		stopCarLocPolling();
		super.destroy2();
	}
	
	@Override
	public final boolean onMapPoiClick(MapPoi poi) {
		Log.i(TAG, "onMapPoiClick...");
		// Returns false and does nothing else for POI taps.
		return false;
	}

	@Override
	public final void onMapClick(LatLng latLng) {
		Log.i(TAG, "onMapClick...");
		// 点击地图，隐藏 InfoWindow 
		selectedMarkerType = 0;
		baiduMap.hideInfoWindow();
	}
	
	@Override
	protected final void onEntityClicked(InfoWindowEntity entity) {
		Log.i(TAG, "on marker clicked(" + entity.getLatLng().toString() + ", markerType: " + entity.getMarkerType() + ")");
		
		switch (entity.getMarkerType()) {
		case 1:
		case 2: {
			Log.i(TAG, "on searched cars clicked...");
			selectedMarkerType = 1;
			showSearchedCarsInfoWindow(entity);
			break;
		}
		case 3: {
			Log.i(TAG, "on rent car clicked...");
			selectedMarkerType = 3;
			showRentCarInfoWindow(entity, null);
			break;
		}
		case 4: {
			Log.i(TAG, "on change car clicked...");
			selectedMarkerType = 4;
			showChangeCarInfoWindow(entity);
			break;
		}
		default: {
			selectedMarkerType = 0;
			break;
		}
		
		}
	}

	/**
	 * Inflates a window and gives it to MyLocationGeoListener once the change car's position is
	 * reverse geocoded; the navigation button and the window body get their click handlers here.
	 */
	private void showChangeCarInfoWindow(InfoWindowEntity entity) {
		Log.i(TAG, "showChangeCarInfoWindow...");
		CarEntity car = entity.getCars().get(0);

		View infowin = LayoutInflater.from(activity).inflate(R.layout.markerinfowin_myloc_lay, null);
		
		String clat = car.getLatitude();
		String clng = car.getLongitude();
		double dlat = Double.parseDouble(clat);
		double dlng = Double.parseDouble(clng);
		LatLng ll = new LatLng(dlat, dlng);
		ReverseGeocoder.getInstance().reverseGeocode(null, ll, new MyLocationGeoListener(this, infowin));
		
        View naviBtn = infowin.findViewById(R.id.infowin_renttab_myloc_navi_btn);
        naviBtn.setOnClickListener(new MyLocationNaviClick(this));
        
        infowin.setOnClickListener(new ChangeCarInfoClick(this));
	}
	
	@Override
	public final void onSearchCars(SearchCarsResponseEntity
			carsResponse) {
		dismissLoading();

		if (carsResponse == null) {
			Log.w(TAG, "附近没有查询到相关车辆1...");
			showToast("附近没有查询到相关车辆...");
			this.clearMarkers();
			return;
		}
		List<CarEntity> resultCars = carsResponse.getResult();
		
		Log.i(TAG, "onSearchCarsByLocSuccess cars size: " + (resultCars == null ? 0 : resultCars.size()));
		
		if (resultCars == null || resultCars.size() == 0) {
			Log.w(TAG, "附近没有查询到相关车辆2...");
			showToast("附近没有查询到相关车辆...");
			this.clearMarkers();
			return;
		}
		
		Map<String, MarkerGroup> parkingCars = groupCarsByParking(resultCars);
		
		if (parkingCars == null || parkingCars.size() == 0) {
			Log.w(TAG, "附近没有查询到相关车辆3...");
			showToast("附近没有查询到相关车辆...");
			this.clearMarkers();
			return;
		}
		
		if (pageMode == 3) { // 在换车地图上，则不添加搜索车辆的 marker
			Log.e(TAG, "in change page, do not search cars...");
			
			return;
		} 
		
		if (pageMode == 2) { // 在搜索换车地图上，则不显示上面板 ...
	        headContainer.setVisibility(View.GONE);
			headInfoView.setVisibility(View.GONE);
			headStateView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			changeBottomLayout.setVisibility(View.GONE);
		}
		
		// Old markers are cleared only after every early return, just before the new ones are
		// added.
		this.clearMarkers();
		
		Set<String> parkings = parkingCars.keySet();
		
		View view;
		TextView numTv;
		BitmapDescriptor bd;
		
		String lat;
		String lng;
		MarkerGroup carGroup;
		List<CarEntity> cars;
		InfoWindowEntity entity;

		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		MarkerOptions option;
		for (String key : parkings) {
			entity = new InfoWindowEntity();

			carGroup = parkingCars.get(key);
			
			lat = carGroup.latitude;
			lng = carGroup.longitude;
			cars = carGroup.cars;
			Log.i(TAG, "key: " + key + ", lat: " + lat + ", lng: " + lng + ", cars: " + cars.toString() + ", cars count: " + resultCars.size());

			entity.setCars(cars);
	        
			double dlat = Double.parseDouble(lat);
			double dlng = Double.parseDouble(lng);
			LatLng ll = new LatLng(dlat, dlng);
			entity.setLatLng(ll);
	
			view = LayoutInflater.from(activity).inflate(R.layout.marker_searchcars_lay, null);
			numTv = (TextView) view.findViewById(R.id.marker_searchcars_txt);
			numTv.setText("" + cars.size());

			bd = BitmapDescriptorFactory.fromView(view);
			
			// add baidu map marker，离搜索位置越近层级越高
			option = new MarkerOptions()
				.position(ll)
				.icon(bd)
				.zIndex(-(int) DistanceUtil.getDistance(_searchLatLng, ll))
				.draggable(false);
			options.add(option);
			// Stops mid-loop once the activity is finishing; markers already added stay on the
			// map.
			if (activity.isFinishing()) {
				return;
			}
			
			Marker marker = (Marker) baiduMap.addOverlay(option);
			
			entity.setMarker(marker);
			if (pageMode == 2) {
				entity.setMarkerType(2);
			} else {
				entity.setMarkerType(1);
			}
			
			entities.add(entity);
		}
	}
	
    /**
     * Shows only the first car of the group, with the title naming the total count when there are
     * more. The card is finished in CarsGeoListener after reverse geocoding keyed by the car id.
     */
    private void showSearchedCarsInfoWindow(InfoWindowEntity entity) {
    	int maxCarsSize = 1;
    	List<CarEntity> cars = entity.getCars();

    	Log.i(TAG, "showSearchedCarsInfowindow...");

		markerCount = 0;
		LayoutInflater mInflater = LayoutInflater.from(activity);
		View containerView = mInflater.inflate(R.layout.markerinfowindow_searchcars_lay, null);
		LinearLayout containerLay = (LinearLayout) containerView.findViewById(R.id.cars_infowindow_list_container);
        Map<String, View> carIdViews = new HashMap<String, View>();

		// With maxCarsSize 1, size is 1 for any non-empty list.
		int size = cars.size() > maxCarsSize ? maxCarsSize : cars.size();
		Log.i(TAG, "showSearchedCarsInfowindow cars size: " + size);
		CarEntity car = cars.get(0);
		
		View carLayout = mInflater.inflate(R.layout.item_cars_infowin_lay, null);
		
		TextView carModel = (TextView) carLayout.findViewById(R.id.cars_infowindow_item_title);
		// 车型名称
		if (cars.size() > 1) {
			// Example: model "X" with 3 cars gives "X...等3辆车". The first pattern ends after 等
			// (pos2 = 5), the second finds 辆车 at pos3 = 6 and pos4 = 8, so only the count "3" gets
			// colorB and the text around it gets colorA.
			SpannableString styledText = new SpannableString(car.getModel() + "..." + "等" + cars.size() + "辆车");
			int pos2 = -1;
			int pos3 = -1;
			int pos4 = -1;
			Pattern pattern = Pattern.compile("...等");
			Matcher matcher= pattern.matcher(styledText);
			// Looping to the last match picks the appended text even when the model name contains
			// the same characters.
			while (matcher.find()) {
				pos2 = matcher.end();
			}
			pattern= Pattern.compile("辆车");
			matcher= pattern.matcher(styledText);
			while (matcher.find()) {
				pos3 = matcher.start();
				pos4 = matcher.end();
			}
			int colorA = activity.getResources().getColor(R.color.black1);
			if (pos3 != -1 && pos3 != -1) {
				int colorB = activity.getResources().getColor(R.color.orgen_3);
				styledText.setSpan(new ForegroundColorSpan(colorB), pos2, pos3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				styledText.setSpan(new ForegroundColorSpan(colorA), 0, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				styledText.setSpan(new ForegroundColorSpan(colorA), pos3, pos4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				carModel.setTextColor(colorA);
			}
			carModel.setText(styledText);
		} else {
			carModel.setText(car.getModel());
		}
		
		// 电量
		TextView carPower = (TextView) carLayout.findViewById(R.id.cars_infowindow_item_power);
		carPower.setText(car.getPower() + "%");
		
		// 可以行驶
		TextView carCanDrive = (TextView) carLayout.findViewById(R.id.cars_infowindow_item_candrive);
		carCanDrive.setText(car.getCan_drive() + "公里");
		
		LatLng carLatLng = new LatLng(Double.parseDouble(car.getLatitude()), Double.parseDouble(car.getLongitude()));

		carIdViews.put(car.getCar_id(), carLayout);
		ReverseGeocoder.getInstance().reverseGeocode(car.getCar_id(), carLatLng, new CarsGeoListener(this, car, carIdViews, containerLay, size, containerView));
		
        carLayout.setOnClickListener(new CarsInfoClick(this, cars, entity, car));
	}

	/**
	 * No loading indicator is shown here; the result comes back in onCheckOrders.
	 */
	final void checkOrders() {
		Log.i(TAG, "check orders...");
		((CarRentRequest)module).queryCheckOrders();
	}

	@Override
	protected final void initViews() {
		// The module is created with this instance as both callbacks; selection and order statuses
		// start unknown.
		module = new CarRentRequest(activity, this, this);
		
		selectedMarkerType = 0;
		rentOrderStatus = -1;
		changeOrderStatus = -1;
	}
	
	String mRentOrderId;
	/**
	 * Reset to 0 in showSearchedCarsInfoWindow.
	 */
	int markerCount = 0;
	String pendingInfo = null;
	
	@Override
	public final void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		int code = intent.getIntExtra("code", -1);
		JSONObject infoObj = JsonUtils.parseJsonObject(intent.getStringExtra("info"));
		switch (code) {
		case 1: { // 租车结果
			String status_code = infoObj.getString("status_code");
			Log.i(TAG, "rent result status: " + status_code);
			if ("0".equals(status_code)) {
				this.showToast("租车成功");
				checkOrders();
			} else {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = infoObj.getString("msg");
				messageHandler.sendMessage(msg);
			}
			break;
		}
		case 2: { // 还车结果
			Log.i(TAG, "on receive new message for giveback result... ");
			checkOrders();
			break;
		}
		case 5: { // 换车结果
			String status_code = infoObj.getString("status_code");
			Log.i(TAG, "dochange result status: " + status_code);
			if ("0".equals(status_code)) {
				checkOrders();
			} else {
				Message msg = new Message();
				msg.what = 101;
				msg.obj = infoObj.getString("msg");
				messageHandler.sendMessage(msg);
			}
			break;
		}
		default: {
			break;
		}
		}
	}
	
	@Override
	public final void onMessageReceived(EMMessage message) {
		super.onMessageReceived(message);
		Log.i(TAG, "on receive new message...");
		
		try {
			int code = message.getIntAttribute("code");
			org.json.JSONObject infoObj = message.getJSONObjectAttribute("info");
			
			Log.i(TAG, "on receive new message, code: " + code);
			switch (code) {
			case 1: { // 租车结果
				Log.i(TAG, "on receive new message for rent result... ");
				String status_code = infoObj.getString("status_code");
				Log.i(TAG, "rent result status: " + status_code);
				if ("0".equals(status_code)) {
					this.showToast("租车成功");
					// 租车成功或者还车成功，立即检测状态
					checkOrders();
				} else {
					Message msg = new Message();
					msg.what = 100;
					msg.obj = infoObj.getString("msg");
					messageHandler.sendMessage(msg);
				}
				break;
			}
			case 2: { // 已经还车
				Log.i(TAG, "on receive new message for giveback result... ");
				// 租车成功或者还车成功，立即检测状态
				checkOrders();
				break;
			}
			case 4: {
				String msg = infoObj.getString("msg");
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		        .setTitle("提示")
		        .setMessage(msg)
		        .setPositiveButton(android.R.string.ok, new CancelDialogClickE(this));
				if (!activity.isFinishing()) {
					builder.create().show();
				}
				break;
			}
			case 5: { // 换车结果
				String status_code = infoObj.getString("status_code");
				Log.i(TAG, "dochange result status: " + status_code);
				if ("0".equals(status_code)) {
					checkOrders();
				} else {
					Message msg = new Message();
					msg.what = 101;
					msg.obj = infoObj.getString("msg");
					messageHandler.sendMessage(msg);
				}
				break;
			}
			default: {
				
				break;
			}
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onCheckCity(CheckCityResponseEntity cityResponse, Bundle ext) { // 检测城市，决定可不可以租车与驾车
		dismissLoading();
		
		int cityStatus = Integer.parseInt(cityResponse.getStatus());
		switch (cityStatus) {
		case 0: {
			String city = ext.getString("city");
			
            String typeStr = "您好，" + city + " 尚未开通畅行租车，敬请期待。";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(typeStr)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, new FinishActivityClick(this));
            if (!activity.isFinishing()) {
				builder.create().show();
			}

			this.mCityState = 2;
			
			break;
		}
		case 1: {
			this.mCityState = 1;
			
			boolean isPrefLogin = PrefsUtils.isLoggedIn(activity);
			int driveEvalState = PrefsUtils.getReviewStatus(activity);
			if (!isPrefLogin || driveEvalState != 3) { // 没登录或者没有通过资格审查
				return;
			}
			
			// Orders are checked first; onCheckOrders starts the search itself when there is no
			// order.
			mNeedSearchCars = false;
			this.checkOrders();
			
			break;
		}
		default: {
			Log.e(TAG, "unknown status code: " + cityStatus);
			
			this.mCityState = 3;
			
			mNeedSearchCars = false;
			this.checkOrders();
			
			break;
		}
		
		}
	}
	
	/**
	 * Receives the what 100 and 101 failure messages, with the server text in obj.
	 */
	Handler messageHandler = new InfoWindowHandler(this);

	/**
	 * Set true only by onCheckOrders, for rent status 0, 2 or 5; cleared there and by
	 * resetToSearchWithAlert and onResume.
	 */
	boolean hasRentCar = false;
	String rentCarId = null;
	/**
	 * Rent car position, refreshed by onCheckOrders and onCarLocation.
	 */
	LatLng mRentCarLL;
	
	/**
	 * True for any change order the server returns, whatever its status.
	 */
	boolean hasChangeCar = false;
	String mChangeOrderId;
	private String mChangeCarId;
	/**
	 * Read with mRentCarLL by zoomToRoute.
	 */
	private LatLng mChangeCarLL;

	
	@Override
	public final void onRequestError(String errorMsg, int errorCode, JSONObject requestParams, Bundle ext) {
		this.dismissLoading();
		switch (errorCode) {
		case 15418: {
			errorMsg = "没有搜到相关车辆：" + errorMsg;
			this.showToast(errorMsg);
			break;
		}
		case 15419: {
			errorMsg = "获取租车信息失败：" + errorMsg;
			this.showToast(errorMsg);
			this.searchCars();
			break;
		}
		case 15429: {
			this.mCityState = 3;
			mNeedSearchCars = false;
			this.checkOrders();
			break;
		}
		case 15433: {
			this.showAlert(errorMsg);
			break;
		}
		case 15422: {
			errorMsg = "鸣笛失败:" + errorMsg;
			this.showToast(errorMsg);
			break;
		}
		case 15423: {
			errorMsg = "开门失败:" + errorMsg;
			this.showToast(errorMsg);
			break;
		}
		case 15424: {
			errorMsg = "锁门失败:" + errorMsg;
			this.showToast(errorMsg);
			break;
		}
		default: {
			this.showToast(errorMsg);
			break;
		}
		}
	}
	
	@Override
	public final void onRequestFinished(int requestCode) {
		dismissLoading();
		switch (requestCode) {
		case 15422: {
			showToast("鸣笛命令发送成功");
			break;
		}
		case 15423: {
			showToast("开门命令发送成功");
			break;
		}
		case 15424: {
			showToast("锁门命令发送成功");
			break;
		}
		default: {
			break;
		}
		}
	}
	
	/**
	 * Each tick stops the loop when there is no rental or the user is on the change-search page;
	 * otherwise it makes one request and reposts itself after 5000 ms. Timer trace: ticks testing
	 * 1 to 12 query the car location (or check orders while rent status is 2), the tick testing 13
	 * checks orders and resets to 1, so a cycle is 13 ticks.
	 */
	final class CarLocRunnable implements Runnable {

		@Override
		public final void run() {
			Log.i(TAG, "get car loc runnable running, mCheckOrderTimer: " + mCheckOrderTimer + ", page: " + pageMode + "hasRentCar: " + hasRentCar + ", hasChangeCar: " + hasChangeCar);
            if (hasRentCar == false) { // 没有租车，停止轮询
            	stopCarLocPolling();
            } else if (pageMode == 2) { // 租车成功，如果是搜索车辆的页面停止轮询
            	stopCarLocPolling();
            } else {
            	// 如果有租车，则每 13 次（约 65 秒）请求一次检测订单，否则请求检测车辆位置
            	if (mCheckOrderTimer++ % 13 == 0) {
            		mCheckOrderTimer = 1;
            		checkOrders();
            	} else {
            		if (rentOrderStatus == 2) {
            			Log.i(TAG, "get car loc runnable running, to check orders for waiting...");
            			
            			checkOrders();
            		} else {
            			((CarRentRequest)module).queryCarLocation(rentCarId);
            		}
            	}                	
                // Reposting happens only in this branch, which is how the stop branches end the
                // loop.
                pollHandler.postDelayed(carLocRunnable, 5000);
            }
		}
	}

	@Override
	public final void onCarLocation(GetCarLocResponseEntity carLocationResponse) {
		if (!hasRentCar) {
			Log.e(TAG, "on get car loc success, but no rent car, to stop get car loc runnable...");
			stopCarLocPolling();
		} else {
			InfoWindowEntity entity = getTypeThreeEntity();
			if (entity == null) {
				Log.w(TAG, "got new rent car location, but can not find the car in map!!!");
			} else {
	            String strlat = carLocationResponse.getLat();
				String strlng = carLocationResponse.getLng();
				
				double dlat = Double.parseDouble(strlat);
				double dlng = Double.parseDouble(strlng);
				
				Log.i(TAG, "oooooooooooo  entity lat: " + dlat + ", entity lng: " + dlng);
				Log.i(TAG, "oooooooooooo  rentll lat: " + mRentCarLL.latitude + ", rentll lng: " + mRentCarLL.longitude);
				
				// Exact double comparison, so any change in the returned coordinates counts as a
				// move.
				if (mRentCarLL != null && dlat == mRentCarLL.latitude && dlng == mRentCarLL.longitude) { // 不用移动地图
				} else {
					mRentCarLL = new LatLng(dlat, dlng);
					
					if (pageMode == 1) { // 正在租车，移动地图至新的位置
						Log.i(TAG, "onGetCarLocSuccess, move to car loc...");
						moveMapTo(mRentCarLL);
						Log.i(TAG, "oooooooooooo mMapVoerLayChangeBottom visible: " + changeBottomLayout.getVisibility());
						if (selectedMarkerType == 3) {
							showRentCarInfoWindow(entity, mRentCarLL);
						}
					} else if (pageMode == 3) {
						this.zoomToRoute();
					}
				}
			}
		}
	}
	
	private void zoomToRoute() {
		// Needs both car positions. It also adds currentLocation as the third point when known.
		if (mRentCarLL == null || mChangeCarLL == null) {
			return;
		}
		
		List<LatLng> lls = new ArrayList<LatLng>();
		lls.add(mRentCarLL);
		lls.add(mChangeCarLL);
		if (currentLocation != null) {
			lls.add(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
		}
		
		this.zoomToBounds(lls);
	}
	
	/**
	 * Fits the map to the bounding box of every point; a null or empty list does nothing.
	 */
	private void zoomToBounds(List<LatLng> lls) {
		if (lls == null || lls.size() == 0) {
			return;
		}
		
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng ll : lls) {
			builder.include(ll);
		}
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(mapStatusUpdate);
	}
	
	/**
	 * Adds the type 3 marker with the rent status in ext0 and zIndex 20, above change and search
	 * markers; mode 3 uses the marker_rent_new icon. The map is recentred on the car on every call
	 * that reaches the overlay.
	 */
	private void showRentCarMarker(CheckOrdersRentResponseEntity orderRent) {
		Log.i(TAG, "getMapShowRentCar...");
		
		InfoWindowEntity entity = new InfoWindowEntity();
		
		String ext0 = orderRent.getStatus_code();
		entity.setExt0(ext0);
		
		String clat = orderRent.getLat();
		String clng = orderRent.getLng();
		List<CarEntity> cars = new ArrayList<CarEntity>();
		CarEntity car = new CarEntity();
		car.setLatitude(orderRent.getLat());
		car.setLongitude(orderRent.getLng());
		car.setParking("0");
		car.setCar_id(orderRent.getCar_id());
		car.setPower(orderRent.getPower());
		car.setOrder_id(orderRent.getOrder_id());
		
		cars.add(car);
		entity.setCars(cars);
		
		double dlat = Double.parseDouble(clat);
		double dlng = Double.parseDouble(clng);
		LatLng ll = new LatLng(dlat, dlng);
		entity.setLatLng(ll);
		
		BitmapDescriptor bd;
		if (pageMode == 3) {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.marker_rent_new);
		} else {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.marker_rent);
		}
		// add baidu map marker
		MarkerOptions option = new MarkerOptions()
			.position(ll)
			.icon(bd)
			.zIndex(20)
			.draggable(false);
		if (activity.isFinishing()) {
			return;
		}
		Marker marker = (Marker) baiduMap.addOverlay(option);
		entity.setMarker(marker);
		entity.setMarkerType(3);
		entities.add(entity);
		
		Log.i(TAG, "getMapShowRentCar, move to car loc...");
		moveMapTo(ll);
		
		// Rebuilds the window when the rent car was selected before onCheckOrders cleared the
		// markers.
		if (selectedMarkerType == 3) {
			showRentCarInfoWindow(entity, mRentCarLL);
		}
	}
	
	/**
	 * The running flag is cleared first so a later start works. The handler and runnable are
	 * dropped only when a runnable exists; startCarLocPolling creates both again.
	 */
	private void stopCarLocPolling() {
		pollingRunning = false;
		if (pollHandler != null) {
            if (carLocRunnable != null) {
            	pollHandler.removeCallbacks(carLocRunnable);
            	carLocRunnable = null;
            	pollHandler = null;
            }
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		baiduMap.hideInfoWindow();
		
        boolean isPrefLogin = PrefsUtils.isLoggedIn(activity);
		int driveEvalState = PrefsUtils.getReviewStatus(activity);
		Log.i(TAG, "on resume, logined: " + isPrefLogin + ", reviewStatus: " + driveEvalState + ", phonenum: " + PrefsUtils.getPhoneNum(activity));
        if (!isPrefLogin || driveEvalState != 3) { // 没登录或者没有通过资格审查
        	Log.i(TAG, "on resume, none login or review not pass...");
        	hasRentCar = false;
    		hasChangeCar = false;
    		PrefsUtils.setHasRentCar(activity, false);
        	this.hideOverlay();
        	Log.i(TAG, "on resume search cars 1...");
			searchCars();
			return;
		}
        
		if (pageMode == 2) { // 换车订单搜索页
			Log.i(TAG, "on resume, is change searching...");
			Log.i(TAG, "on resume search cars 2...");
			searchCars();
		} else if (pageMode == 3) {
			Log.i(TAG, "on resume, is changing...");
			mNeedSearchCars = false;
			this.checkOrders();
		} else {
			Log.i(TAG, "on resume, to check orders...");
			mNeedSearchCars = false;
			this.checkOrders();
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
		if (hasRentCar) {
            // 有当前租车订单信息，发送定时获取请求
			startCarLocPolling();
		}
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		stopCarLocPolling();
		saveMapStatus();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int arg1, Intent data) {
		super.onActivityResult(requestCode, arg1, data);
		Log.i(TAG, "on activity result, arg0: " + requestCode + ", arg1: " + arg1);
		
		// The change-detail screen (request 8) answers 100 or 200, not RESULT_OK.
		if (requestCode == 8) {
			// Both result codes return to main mode; neither reloads orders here.
			if (arg1 == 100) {
				actionBar.setTitle("租车");
				pageMode = 1;
			} else if (arg1 == 200) {
				actionBar.setTitle("租车");
				pageMode = 1;
			}
		}
		// Every branch below needs RESULT_OK.
		if (arg1 != Activity.RESULT_OK) {
			return;
		}
		
		if (requestCode == 1 && arg1 == Activity.RESULT_OK) {
			this.checkOrders();
		} else if (requestCode == 2 && arg1 == Activity.RESULT_OK) {
			// Enters change mode and suppresses the change-order prompt.
			pageMode = 3;
			this.mChangeCarDialoged = true;
		} else if (requestCode == 3 && arg1 == Activity.RESULT_OK) {
			
		} else if (requestCode == 4 && arg1 == Activity.RESULT_OK) {
			pageMode = 1;
		} else if (requestCode == 5 && arg1 == Activity.RESULT_OK) {
			
		} else if (requestCode == 6 && arg1 == Activity.RESULT_OK) {
			
		} else if (requestCode == 1000 && arg1 == Activity.RESULT_OK) {
			Log.i("ttttttttttttt", "tttttttttttt activity result");
		} else if (requestCode == 9 && arg1 == Activity.RESULT_OK) { // 选择到的位置
			if (data != null) {
				// Missing extras read as -1, and a point with either coordinate at -1 is ignored.
				double lat = data.getDoubleExtra("lat", -1);
				double lng = data.getDoubleExtra("lng", -1);
				if (lat == -1 || lng == -1) {
				} else {
					// The picked place becomes the search point, but no search starts here.
					_searchLatLng = new LatLng(lat, lng);
					this.moveMapTo(_searchLatLng);
				}
			}
		}
		
	}
	
	@Override
	public final void onCheckOrders(CheckOrdersResponseEntity ordersResponse) {
		dismissLoading();
		clearMarkers();
		
		if (ordersResponse == null) {
			Log.i(TAG, "on check orders success, but no orders because entity is null...");
			hasRentCar = false;
    		hasChangeCar = false;
    		PrefsUtils.setHasRentCar(activity, false);
			this.hideOverlay();
			return;
		}

	    String review_status = ordersResponse.getReview_status();
	    if (null != review_status) {
		    PrefsUtils.setReviewStatus(activity, Integer.parseInt(review_status));
	    }
	    
		CheckOrdersRentResponseEntity orderRent = ordersResponse.getRent_order();
		CheckOrdersChangeResponseEntity orderChange = ordersResponse.getChange_order();
		
		if (orderRent == null) {
			Log.i(TAG, "on check orders success, but no rent order because rentorder is null...");
			hasRentCar = false;
			rentOrderStatus = -1;
    		PrefsUtils.setHasRentCar(activity, false);
		} else {
	        int rentState = Integer.parseInt(orderRent.getStatus_code());
	        rentOrderStatus = rentState;
			
	        Log.i(TAG, "on check orders success, has rent order, state: " + rentState);
	        
	        // Any other rent status counts as no rental.
	        if (rentState != 0 && rentState != 2 && rentState != 5) {
	        	Log.i(TAG, "on check orders success, but rent order state err: " + rentState);
	        	hasRentCar = false;
	        	PrefsUtils.setHasRentCar(activity, false);
	        } else {
	        	hasRentCar = true;
	        	rentCarId = orderRent.getCar_id();
	    		mRentOrderId = orderRent.getOrder_id();
	    		mRentCarLL = new LatLng(Double.parseDouble(orderRent.getLat()), Double.parseDouble(orderRent.getLng()));
	    		PrefsUtils.setHasRentCar(activity, true);
	        }
		}
		
		if (orderChange == null) {
			Log.i(TAG, "on check orders success, but no change order because changeorder is null...");
			changeOrderStatus = -1;
			hasChangeCar = false;
		} else {
	        int changeState = Integer.parseInt(orderChange.getStatus_code());
	        changeOrderStatus = changeState;

	        Log.i(TAG, "on check orders success, has change order, state: " + changeState);
	        
	        hasChangeCar = true;
	        mChangeOrderId = orderChange.getOrder_id();
	        mChangeCarId = orderChange.getCar_id();
	        mChangeCarLL = new LatLng(Double.parseDouble(orderChange.getLat()), Double.parseDouble(orderChange.getLng()));
		}
		
	    // With both orders, polling runs in every mode. Main mode prompts once about the change
	    // order, mode 3 draws both cars and fits them, and any other mode gets only the status
	    // panel.
	    if (hasRentCar && hasChangeCar) {
			startCarLocPolling();
	    	if (pageMode == 1) {
	    		Log.i(TAG, "on check orders success, has rent&change orders, current page is main...");
	    		this.showRentStatusPanel(orderRent);
				this.showRentCarMarker(orderRent);
				
				if (!this.mChangeCarDialoged) {
					this.mChangeCarDialoged = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(activity)
	                .setTitle("提示")
	                .setMessage("您有一个换车订单尚未完成，要进入换车详情页吗？")
	                .setPositiveButton("进入", new ConfirmOkClick(this))
	                .setNegativeButton("不了", new CancelDialogClickB(this));
					if (!activity.isFinishing()) {
						builder.create().show();
					}
				}
	    	} else if (pageMode == 3) {
	    		Log.i(TAG, "on check orders success, has rent&change orders, current page is change...");
				this.showRentCarMarker(orderRent);
				this.showChangePanel();
				this.showChangeCarMarker(orderChange);
				this.zoomToRoute();
	    	} else {
	    		Log.e(TAG, "err page: " + pageMode);
	    		this.showRentStatusPanel(orderRent);
	    	}
	    } else if (hasRentCar) {
	    	Log.i(TAG, "on check orders success, only has rent order...");
	    	pageMode = 1;
	    	
	    	this.showRentStatusPanel(orderRent);
			this.showRentCarMarker(orderRent);
	    	
	    	// 开启轮询请求
			startCarLocPolling();
	    } else if (hasChangeCar) {
	    	Log.e(TAG, "on check orders success, only has change order...");
	    	pageMode = 3;
	    	
	    	this.showChangePanel();
			this.showChangeCarMarker(orderChange);
			
			stopCarLocPolling();
	    } else {
	    	Log.i(TAG, "on check orders success, only has none order...");
	    	mNeedSearchCars = true;
	    	// With a search point already (e.g. a place picked by hand) the search needs no fix.
	    	searchCars();
	    	
	    	// pageMode is reset after searchCars has read it, so a call made while in mode 2 still
	    	// searches with type 2.
	    	pageMode = 1;
	    	
	    	stopCarLocPolling();
	    	this.hideOverlay();
	    }
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				return exitChangeMode();
			}
			default: {
				return super.onMenuItemSelected(item);
			}
		}
	}
	
    /**
     * Leaves mode 2 or 3 for mode 1. With a rental the bottom buttons return and orders reload;
     * without one a search runs. Returns whether anything was handled, which isBackHandled passes
     * on.
     */
    private boolean exitChangeMode() {
		if (pageMode == 3 || pageMode == 2) {
			pageMode = 1;
			actionBar.setTitle("租车");
			
			baiduMap.hideInfoWindow();
			changeBottomLayout.setVisibility(View.GONE);
			
			if (this.hasRentCar) {
				bottomLayout.setVisibility(View.VISIBLE);
				enableBottomButtons();
				this.checkOrders();
			} else {
				searchCars();
			}
			
			return true;
		}
		return false;
	}

	@Override
    public final boolean isBackHandled() {
        return this.exitChangeMode();
    }

	@Override
	public final void onChangeCarSuccess() {
		Log.i(TAG, "on do change car success...");
		dismissLoading();
		 
		pageMode = 1;
		
		actionBar.setTitle("租车");
		changeBottomLayout.setVisibility(View.GONE);
		
		checkOrders();
	}
	
}
