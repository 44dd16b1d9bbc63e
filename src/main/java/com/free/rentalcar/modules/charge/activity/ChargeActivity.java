/*
 * Shows charging stations on a Baidu map around the user's position, together with the state of
 * the user's current charge order. initData sets up the map, the marker icons and a LocationClient
 * that reports every 3000 ms. The first fix in onReceiveLocation centres the map and asks the
 * ChargeStationSearch presenter for nearby stations, and onStart repeats that search whenever the
 * screen returns after a fix. onStationsLoaded stores the order, updates the ChargeStateView and
 * redraws one marker per station with the station attached. Tapping a marker opens an info window
 * for that station.
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.charge.entity.ChargeOrderInfo;
import com.free.rentalcar.modules.charge.entity.ChargeStationInfo;
import com.free.rentalcar.modules.charge.entity.ChargeStationListEntity;
import com.free.rentalcar.modules.charge.entity.ChargeStationRequestEntity;
import com.free.rentalcar.modules.charge.request.ChargeStationSearch;
import com.free.rentalcar.sui.ChargeStateView;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.GpsUtils;

import java.util.List;

/**
 * <p>
 * 充电站地图页面，在地图上显示附近的充电站及当前充电订单状态。
 * </p>
 */

public class ChargeActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMarkerClickListener,
		ChargeStationSearch.SearchCallback {
	private static String TAG = ChargeActivity.class.getSimpleName();
	private MapView mapView;

	private LocationClient mLocClient;
	BaiduMap baiduMap;
	/**
	 * Loaded once in initData. overbitmap marks level-1 stations and anbitmap marks stations of
	 * any level other than 0 or 1, while level-0 stations and the user's own station get icons
	 * drawn from a layout.
	 */
	private BitmapDescriptor nomalbitmap, anbitmap, overbitmap;
	/**
	 * The last position from onReceiveLocation. Both values stay 0 until the first fix, which is
	 * why the centre button and the repeated searches wait for isFirstLoc to clear.
	 */
	double mcurrentLat, mcurrentLon;

	private ChargeStateView chargeStateView;
	/**
	 * Replaced by every station search result and non-null only when the result carries an order.
	 * onMarkerClick, openStationDetail and the charge_state click all read it.
	 */
	ChargeOrderInfo chargeOrderinfo;
	/**
	 * True until the first location fix. It gates the one-time map centring, the loading dialog of
	 * the first search and the centre button.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Built in onStart on first need and then reused; GpsDialoged keeps it from being shown a
	 * second time in this activity's life.
	 */
	private android.support.v7.app.AlertDialog GpstTip;
	private boolean GpsDialoged = false;

	/**
	 * Colours the whole string with orgen_3; for example, "12分钟" gets one span over characters 0
	 * to 4. It highlights the values appended after each label in the info windows.
	 */
	private SpannableString applyStyle(String str) {
		SpannableString sbc_85 = new SpannableString(str);
		sbc_85.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orgen_3)), 0, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sbc_85;
	}

	/**
	 * 把一个 xml 布局转为marker 的图标
	 * 
	 * @param num
	 *        充电桩个数
	 */
	private BitmapDescriptor applyNodeLayout(int num, boolean isMyStation) {
		// Inflated without a parent and turned into a bitmap, so every marker gets a fresh
		// descriptor on each redraw. The station_select_in view is shown only for the user's own
		// station.
		View inflatedelayout = getLayoutInflater().inflate(R.layout.maker_charge_icon_lay, null);
		if (isMyStation)
			inflatedelayout.findViewById(R.id.station_select_in).setVisibility(View.VISIBLE);

		TextView numTxt = (TextView) inflatedelayout.findViewById(R.id.station_num);
		numTxt.setText(num + "");
		return BitmapDescriptorFactory.fromView(inflatedelayout);
	}

	/**
	 * 打开充电站详情；若该站点是当前充电订单所在的站点，则打开订单详情
	 */
	static void openStationDetail(ChargeActivity activity, String stationId) {
		// With no current order, station details open with haschargeorder false. The start
		// coordinates are the last fix, or 0 and 0 before the first one.
		if (activity.chargeOrderinfo == null) {
			Bundle bundle = new Bundle();
			bundle.putString("stationid", stationId);
			bundle.putDouble("startlat", activity.mcurrentLat);
			bundle.putDouble("startlng", activity.mcurrentLon);
			bundle.putBoolean("haschargeorder", false);
			activity.openActivityWithExtras(ChargeStationDetailActivity.class, bundle);
		}
		else if (activity.chargeOrderinfo.getStation_id().equals(stationId)) {
			// A station matching the order's station_id opens the order details instead, keyed
			// only by the order id.
			Bundle bundle = new Bundle();
			bundle.putString("orderid", activity.chargeOrderinfo.getOrder_id());
			activity.openActivityWithExtras(ChargeOrderDetailActivity.class, bundle);
		}
		else {
			Bundle bundle = new Bundle();
			bundle.putString("stationid", stationId);
			bundle.putDouble("startlat", activity.mcurrentLat);
			bundle.putDouble("startlng", activity.mcurrentLon);
			bundle.putBoolean("haschargeorder", true);
			activity.openActivityWithExtras(ChargeStationDetailActivity.class, bundle);
		}
	}

	private void initPOISearch() {
		// The loading dialog appears only on the first search, and never over a visible GPS
		// prompt. isFirstLoc is cleared only after onReceiveLocation's call returns, so that first
		// search still sees it as true, while searches from onStart run without it.
		if (GpstTip != null) {
			if (!GpstTip.isShowing()) {
				if (isFirstLoc)
					showLoading("正在搜索充电桩...");
			}
		} else if (isFirstLoc)
			showLoading("正在搜索充电桩...");

		// The request carries only the current coordinates; the results come back in
		// onStationsLoaded.
		ChargeStationRequestEntity Stationrequest = new ChargeStationRequestEntity();
		Stationrequest.setMy_lat(mcurrentLat);
		Stationrequest.setMy_lng(mcurrentLon);
		((ChargeStationSearch) presenter).searchStations(Stationrequest);
	}

	@Override
	public void onStationsLoaded(ChargeStationListEntity stationListEntity) {
		dismissLoading();

		/* 显示当前充电订单的状态 */
		chargeOrderinfo = stationListEntity.getCharge_order();
		// Each known status ("inactive", "active", "charging") passes its own constant to
		// setCurrentView. Any other status sets nothing but still makes the view visible.
		if (chargeOrderinfo != null) {
			if (TextUtils.equals(chargeOrderinfo.getStatus(), "inactive")) {
				chargeStateView.setCurrentView(1196, chargeOrderinfo);
			}
			else if (TextUtils.equals(chargeOrderinfo.getStatus(), "active")) {
				chargeStateView.setCurrentView(4784, chargeOrderinfo);
			}
			else if (TextUtils.equals(chargeOrderinfo.getStatus(), "charging")) {
				chargeStateView.setCurrentView(2392, chargeOrderinfo);
			}
			chargeStateView.setVisibility(View.VISIBLE);
		}
		else if (chargeStateView.getVisibility() == View.VISIBLE) {
			// Without an order, a state view left visible by an earlier load is hidden.
			chargeStateView.setVisibility(View.GONE);
		}

		/* 绘制充电桩 */
		List<ChargeStationInfo> stationinfolist = stationListEntity.getStations();

		// An empty or missing list clears the markers from the last load and returns.
		if (stationinfolist == null || stationinfolist.size() == 0) {
			baiduMap.clear();
			return;
		}

		// A result that arrives after the activity began finishing draws nothing, although the
		// empty-list branch above still clears the map.
		if (!isFinishing()) {
			baiduMap.clear();
			LatLng latLng = null;
			OverlayOptions overlayOptions = null;
			Marker marker = null;
			for (ChargeStationInfo Stationdetail : stationinfolist) {
				// Station coordinates come as strings and are parsed here. The last position
				// parsed stays in latLng for the final map move.
				LatLng llstation = new LatLng(Double.parseDouble(Stationdetail.getLat()), Double.parseDouble(Stationdetail
						.getLng()));
				latLng = llstation;
				Bundle b = new Bundle();

				// The user's own station gets the highlighted count icon at zIndex 8, so it sits
				// above the others at 5. Otherwise level 0 shows the idle count, level 1 gets
				// overbitmap and any other level gets anbitmap.
				if (chargeOrderinfo != null && TextUtils.equals(chargeOrderinfo.getStation_id(), Stationdetail.getStation_id()))   //我排队的站点
						{
							overlayOptions = new MarkerOptions().position(llstation).icon(applyNodeLayout(Stationdetail.getIdle_num(),true))
									.zIndex(8);

						}
					    else if (Stationdetail.getLevel() == 0) // 是免费插槽
								overlayOptions = new MarkerOptions().position(llstation).icon(applyNodeLayout(Stationdetail.getIdle_num(), false))
										.zIndex(5);
				else if (Stationdetail.getLevel() == 1) {
					overlayOptions = new MarkerOptions().position(llstation).icon(overbitmap)
							.zIndex(5);
				} else
					overlayOptions = new MarkerOptions().position(llstation).icon(anbitmap)
							.zIndex(5);

				marker =(Marker) (baiduMap.addOverlay(overlayOptions));
				// The station is stored under "info" so onMarkerClick can read it back from the
				// tapped marker.
				b.putSerializable("info", Stationdetail);
				marker.setExtraInfo(b);
			}
			// 将地图移动到最后一个充电站的位置
			MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.setMapStatus(mapStatus);
		}
	}

	@Override
	public void onRequestError(String requestTag, int statusCode, JSONObject response, Bundle extra) {

		super.onRequestError(requestTag, statusCode, response, extra);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.unRegisterLocationListener(this);
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		View markview;
		// Every marker added by onStationsLoaded carries this Bundle, so the cast holds for those
		// markers.
		ChargeStationInfo stationInfo = (ChargeStationInfo) marker.getExtraInfo().get("info");
		boolean selectedchargestation = false;

		if (chargeOrderinfo !=null && TextUtils.equals(chargeOrderinfo.getStation_id(),stationInfo.getStation_id()))   //我排队的站点
				 selectedchargestation = true;
		
		// The user's own station gets the queue layout, filled by its order's status. Every other
		// station gets the general station card.
		if (selectedchargestation) {
			markview = getLayoutInflater().inflate(R.layout.maker_charge_queue_lay, null, false);
			TextView timeToLastText = (TextView) markview.findViewById(R.id.station_power);
			TextView powerText = (TextView) markview.findViewById(R.id.elec_price);
			TextView timeWait = (TextView) markview.findViewById(R.id.wait_time);
			TextView address = (TextView) markview.findViewById(R.id.station_address);
			
			// For an active order, the first line shows the time estimate in minutes, or "无法预估"
			// when it is empty, and the price line is hidden.
			if (TextUtils.equals(chargeOrderinfo.getStatus(), "active")) {
				timeToLastText.setText(getString(R.string.queue_last_time_des));
				if (TextUtils.isEmpty(chargeOrderinfo.getTime_estimate())) {
					timeToLastText.append(applyStyle("无法预估"));
				}
				else {
					timeToLastText.append(applyStyle(ButtonTintUtils.formatMinutes(chargeOrderinfo.getTime_estimate()) + "分钟"));
				}
				timeWait.setText(getString(R.string.queue_to_last));
				address.setText(stationInfo.getAddress());
				powerText.setVisibility(View.GONE);
			}
			else if (TextUtils.equals(chargeOrderinfo.getStatus(), "charging")) {

				timeToLastText.setText(getString(R.string.power_current));
				// Power goes through formatMinutes and is shown as a percentage, and the cost goes
				// through formatMoney with "元".
				timeToLastText.append(ButtonTintUtils.formatMinutes(chargeOrderinfo.getPower()) + "%");

				powerText.setText(getString(R.string.power_elec));
				powerText.append(ButtonTintUtils.formatMoney(chargeOrderinfo.getCost()) + "元");
				
				timeWait.setText(getString(R.string.estimates_time));
				if (TextUtils.isEmpty(chargeOrderinfo.getTime_estimate())) {
					timeWait.append(applyStyle("无法预估"));
				}
				else {
					timeWait.append(applyStyle(ButtonTintUtils.formatMinutes(chargeOrderinfo.getTime_estimate()) + "分钟"));
				}
				address.setText(stationInfo.getAddress());
			}
			else if (TextUtils.equals(chargeOrderinfo.getStatus(), "inactive")) {

				timeToLastText.setText("您的号码是：");

				timeToLastText.append(applyStyle(chargeOrderinfo.getMy_num()));

				// Only the inactive case resizes this text, to charge_text_size in pixels. The
				// line then holds both the wait estimate and the number of people ahead.
				timeWait.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.charge_text_size));
				timeWait.setText("等待时长：");
				if (TextUtils.isEmpty(chargeOrderinfo.getTime_estimate())) {
					timeWait.append(applyStyle("无法预估"));
				}
				else {
					timeWait.append(applyStyle(ButtonTintUtils.formatMinutes(chargeOrderinfo.getTime_estimate()) + "分钟"));
				}
				timeWait.append("   前方只剩：");
				timeWait.append(applyStyle(chargeOrderinfo.getBefore_persons() + "人"));
				address.setText(stationInfo.getAddress());
			}
		}
		else { // 不是被订单充电桩
			markview = getLayoutInflater().inflate(R.layout.marker_charge_info_lay, null, false);
			TextView nstations = (TextView) markview.findViewById(R.id.station_num);
			TextView waitTime = (TextView) markview.findViewById(R.id.wait_time);
			// For any other station, level 0 hides the wait line, level 1 shows the station's own
			// estimate and any other level shows "无法预估". Every level shows the idle count.
			if (stationInfo.getLevel() == 0) { //当前可充电 0

				nstations.setText(getString(R.string.free_station));
				nstations.append(applyStyle(stationInfo.getIdle_num() + "个"));
				waitTime.setVisibility(View.GONE);
			}
			else if (stationInfo.getLevel() == 1) {
				waitTime.setVisibility(View.VISIBLE);
				waitTime.setText(getString(R.string.wait_time));
				waitTime.append(applyStyle(ButtonTintUtils.formatMinutes(stationInfo.getTime_estimate()) + "分钟"));

				nstations.setText(getString(R.string.free_station));
				nstations.append(applyStyle(stationInfo.getIdle_num() + "个"));
			}
			else {
				waitTime.setVisibility(View.VISIBLE);
				waitTime.setText(getString(R.string.wait_time));
				waitTime.append(applyStyle("无法预估"));

				nstations.setText(getString(R.string.free_station));
				nstations.append(applyStyle(stationInfo.getIdle_num() + "个"));
			}

			TextView address = (TextView) markview.findViewById(R.id.station_address);
			address.setText(stationInfo.getAddress());
		}

		LatLng ll = marker.getPosition();
		// The window is drawn from the inflated view at the marker's position with a y offset of
		// -47. Its click listener gets this activity and the tapped station.
		InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markview), ll, -47,
				new InfoWindowClickListener(this, stationInfo));
		baiduMap.showInfoWindow(mInfoWindow);
		// Returning true tells the map the tap has been handled.
		return true;
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location or an unset map view is dropped without updating the position.
		if (location == null || mapView == null) {
			return;
		}

		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mcurrentLat = location.getLatitude();
		mcurrentLon = location.getLongitude();
		baiduMap.setMyLocationData(locData);
		// Only the first fix centres the map and starts a search. Later fixes, every 3000 ms, just
		// move the location dot and update mcurrentLat and mcurrentLon.
		if (isFirstLoc) {
			MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
			baiduMap.animateMapStatus(mapStatus);
			initPOISearch();
			isFirstLoc = false;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	// 开始定位
	@Override
	protected void onStart() {
		// 打开定位图层
		baiduMap.setMyLocationEnabled(true);
		// 实现开始定位
		if (!mLocClient.isStarted())
			mLocClient.start(); // 开始
		super.onStart();

		// Coming back to the screen after a first fix searches again at the last known position,
		// which refreshes both the stations and the order state.
		if (!isFirstLoc)
			initPOISearch();

		// The GPS prompt appears at most once per activity instance, because GpsDialoged is set
		// before it is shown and never reset.
		if (!GpsUtils.isGpsEnabled() && !GpsDialoged && (GpstTip == null || !GpstTip.isShowing())) {
			if (GpstTip == null) {
				GpstTip = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.tip)).setMessage(getString(R.string.to_open_gps))
						.setCancelable(false).setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
						.setPositiveButton(getString(R.string.to_open), new LocationSettingsListener(this)).create();
			}
			GpsDialoged = true;
			GpstTip.show();
		}
	}

	// 停止定位
	@Override
	protected void onStop() {

		super.onStop();

		// Location updates stop while the screen is hidden; onStart restarts the client if it is
		// not already running.
		baiduMap.setMyLocationEnabled(false);
		mLocClient.stop();
	}

	@Override
	public void initViews() {
		// The state view starts hidden and is shown only once a search result carries an order.
		chargeStateView = (ChargeStateView) findViewById(R.id.charge_state);
		chargeStateView.setVisibility(View.GONE);
		chargeStateView.setOnClickListener(this);
		findViewById(R.id.map_move_center_btn).setOnClickListener(this);
		findViewById(R.id.charge_scan_btn).setOnClickListener(new ScanPileClickListener(this));
	}

	@Override
	public void initListeners() {

	}

	

	@Override
	public void initData() {
		// onStart, onStop and onDestroy dereference baiduMap and mLocClient, so both must be set
		// here before those callbacks run.
		mapView = (MapView) findViewById(R.id.bmapView);

		baiduMap = mapView.getMap();
		// 获取地图 UI 设置
		final UiSettings mUiSettings = baiduMap.getUiSettings();
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// 禁用俯视手势
		mUiSettings.setOverlookingGesturesEnabled(false);
		// 设置地图模式--普通地图
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 将缩放控件隐藏
		mapView.showZoomControls(false);
		// 生成制定缩放级别的地图状态更新描述对象
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(13);
		baiduMap.animateMapStatus(mapStatus);
		// 声明LocationClient类
		mLocClient = new LocationClient(this);
		// 注册监听函数
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		// 设置定位的精度
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// A 3000 ms scan span makes the client report repeatedly, and onReceiveLocation relies on
		// that for position updates after the first fix.
		option.setScanSpan(3000); // 定时定位
		// 设置是否需要返回位置的感测器信息
		option.setNeedDeviceDirect(true);
		// 设置返回地址信息
		option.setIsNeedAddress(true);

		mLocClient.setLocOption(option);
		// 实例化 非定位坐标 图标
		nomalbitmap = BitmapDescriptorFactory.fromResource(R.drawable.charging_station_idle_point_in_normal);// 纯图标
		// 实例化busybitmap
		anbitmap = BitmapDescriptorFactory.fromResource(R.drawable.charging_station_busy_point_in_normal);

		overbitmap = BitmapDescriptorFactory.fromResource(R.drawable.charging_station_full_point_in_normal);
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		// The activity is passed as the search callback, so results arrive in onStationsLoaded.
		presenter = new ChargeStationSearch(this,this,this);
	}

	public boolean isFullScreen() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_charge_main_lay);
		getSupportActionBar().setTitle(getString(R.string.charge_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}


	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.charge_state:
			Bundle bundle = new Bundle();
			// The state view is visible only after a load that carried an order, so
			// chargeOrderinfo is set whenever this view can be tapped.
			bundle.putString("orderid", chargeOrderinfo.getOrder_id());
			openActivityWithExtras(ChargeOrderDetailActivity.class, bundle);
			break;
		case R.id.map_move_center_btn:
			// Before the first fix the coordinates are still 0, so the button does nothing until a
			// fix has arrived.
			if (!isFirstLoc) {
				LatLng ll = new LatLng(mcurrentLat, mcurrentLon);
				MapStatusUpdate mapStatus = null;
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll);
				mapStatus=MapStatusUpdateFactory.newMapStatus(builder.build());
				baiduMap.animateMapStatus(mapStatus);
			}

			break;
		}
	}
}
