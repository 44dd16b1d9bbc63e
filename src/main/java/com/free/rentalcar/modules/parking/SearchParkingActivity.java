/*
 * Shows nearby parking lots on a Baidu map and navigates to the one the user picks. The start
 * position arrives as intent extras, and a presenter search returns the parkings. Each parking is
 * drawn as a marker whose click stores the destination and requests a driving route. The route
 * result fills a reused info window, and its button checks the navigation engine, reverse-geocodes
 * the start and launches the navigator through RouteAddressResolver and launchNavi. Shared fields
 * carry the start, the end and the selected marker between these callbacks, so initViews must run
 * before initListeners starts the search.
 */
package com.free.rentalcar.modules.parking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.modules.parking.entity.ParkingEntity;
import com.free.rentalcar.modules.parking.search.ParkingSearchPresenter;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找停车场
 */
public final class SearchParkingActivity extends BaseActivity implements BaiduMap.OnMapClickListener,
        OnGetRoutePlanResultListener, ParkingSearchPresenter.ParkingsCallback
{

    /**
     * Log tag, also used by RouteAddressResolver.
     */
    static final String TAG = SearchParkingActivity.class.getSimpleName();

	MapView mapView;
	BaiduMap baiduMap;
	UiSettings uiSettings;

    /**
     * Start coordinates from the launching intent. A value of -1 in either one means the extra was
     * missing, and no search is made.
     */
    double startLat, startLng;
    /**
     * Destination fields are overwritten on every marker click. They are then read by the route
     * result handler and by RouteAddressResolver when it builds the navigation end node.
     */
    double endLat, endLng;
    String endAddress;

	/**
	 * Idle space count of the selected parking lot, shown as the info window title.
	 */
	private String idleSpaceNum;

    RouteLine routeLine = null;
    RoutePlanSearch routePlanSearch = null;
    /**
     * Every icon made for a parking marker is kept here so onDestroy can recycle it.
     */
    private List<BitmapDescriptor> markerIcons = new ArrayList<>();

    Handler handler = new Handler();
    private boolean unusedFlag = false;
	InfoWindow infoWindow = null;
    /**
     * The info window layout is inflated once, on the first route result. These view references
     * are then reused for every later result.
     */
    View infoWindowView = null;
    TextView titleView = null;
    TextView distanceView = null;
    TextView durationView = null;
    TextView durationLabelView = null;
    TextView addressView = null;
    Button naviButton = null;
    /**
     * Marker last clicked; its position anchors the info window.
     */
    Marker selectedMarker = null;


    /**
     * Callback for the navigator launch. It keeps the start node so the node can be passed to the
     * navigation screen.
     */
    public final class NaviPlanListener implements BaiduNaviManager.RoutePlanListener
    {

        private BNRoutePlanNode routeNode = null;

        public NaviPlanListener(BNRoutePlanNode routePlanNode)
        {
            routeNode = routePlanNode;
        }

        @Override
        public void onJumpToNavigator()
        {
            Log.i(TAG, "onJumpToNavigator...");
            Intent navIntent = new Intent(SearchParkingActivity.this,
                    BNavigatorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("routePlanNode", routeNode);
            navIntent.putExtras(bundle);
            // Request code 100 is what onActivityResult looks for when it reports success to this
            // activity's caller.
            startActivityForResult(navIntent, 100);

            dismissLoading();
        }

        @Override
        public void onRoutePlanFailed()
        {
            // On failure the listener only hides the progress dialog and reports by toast, so the
            // user stays on the map.
            dismissLoading();
            showToast("路线规划失败！");
        }
    }

    /**
     * Turns the loaded parkings into map markers and also serves as the map's marker click
     * listener, so a tap on a marker starts route planning to that lot.
     */
    private final class ParkingOverlay extends OverlayManager
    {

        private List<ParkingEntity> entities;

        public ParkingOverlay(BaiduMap baiduMap,
                              List<ParkingEntity> parkingEntities) {
            super(baiduMap);
            this.entities = parkingEntities;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> overlayOptions = new ArrayList<>();
            for (int i = 0, size = entities.size(); i < size; ++i) {
                ParkingEntity parkingEntity = entities.get(i);

                // The parking fields travel with the marker as string extras. onMarkerClick reads
                // them back, so these keys must match the ones used there.
                Bundle bundle = new Bundle();
                bundle.putString("parking", parkingEntity.getParking());
                bundle.putString("address", parkingEntity.getAddress());
                Log.i(TAG, "uuuuuuuuu entity address: " + parkingEntity.getAddress());
                bundle.putString("lat", parkingEntity.getLat());
                bundle.putString("lng", parkingEntity.getLng());
                bundle.putString("idleNum", parkingEntity.getIdle_space_num());

                // 这里自己实现一个View,并且转成Bitmap
                View localMarkerView = LayoutInflater.from(
                        SearchParkingActivity.this).inflate(
                        R.layout.marker_searchcars_lay, null);

                ImageView textImageView = (ImageView) localMarkerView
                        .findViewById(R.id.marker_searchcars_icon);
                textImageView.setImageResource(R.drawable.icon_gcoding);

                View _txtView = localMarkerView
                        .findViewById(R.id.marker_searchcars_txt);
                _txtView.setVisibility(View.GONE);

                // The inflated layout, with its text hidden, is rendered into a bitmap icon; each
                // parking gets a new icon.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromView(localMarkerView);
                markerIcons.add(icon);
                // A null or non-numeric lat or lng makes Double.parseDouble throw here, so one bad
                // entity makes the whole overlay build fail.
                OverlayOptions option = new MarkerOptions()
                        .position(
                                new LatLng(Double.parseDouble(parkingEntity
                                        .getLat()), Double
                                        .parseDouble(parkingEntity.getLng())))
                        .icon(icon).extraInfo(bundle);
                overlayOptions.add(option);
            }
            return overlayOptions;
        }

        @Override
        public boolean onMarkerClick(final Marker marker) {
            Log.i(TAG, "on marker click...");
            // The tapped lot is stored as the destination before the search, because
            // onGetDrivingRouteResult and the later navigation read these fields rather than the
            // marker.
            selectedMarker = marker;
            Bundle bundle = marker.getExtraInfo();
            endAddress = bundle.getString("address");
            Log.i(TAG, "uuuuuuuuu curr end address: " + endAddress);
            idleSpaceNum = bundle.getString("idleNum");
            endLat = Double.parseDouble(bundle.getString("lat"));
            endLng = Double.parseDouble(bundle.getString("lng"));

            LatLng startLatlng = new LatLng(startLat, startLng);
            LatLng endLatlng = new LatLng(endLat, endLng);
            // 构建PlanNode
            PlanNode plannodeStart = PlanNode.withLocation(startLatlng);
            PlanNode plannodeEnd = PlanNode.withLocation(endLatlng);

            // The answer arrives asynchronously in onGetDrivingRouteResult. Returning true marks
            // the click as handled.
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(plannodeStart).to(plannodeEnd));

            return true;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            return false;
        }

    }

    /**
     * 导航引擎未初始化时的提示框
     */
    static void showNaviInitFailedDialog(SearchParkingActivity activity)
    {
        // The alert is shown only while the activity is not finishing; its single button dismisses
        // it.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity)
        .setTitle("提示")
        .setMessage("导航引擎初始化失败，请退出App，然后重启，稍后再重试。")
        .setNegativeButton("知道了",
                new DialogDismissListener(activity));
        if (!activity.isFinishing())
        {
            alertBuilder.create().show();
        }
    }

    public final void launchNavi(BNRoutePlanNode sNode, BNRoutePlanNode eNode)
    {
        Log.i(TAG, "routeplanToNavi2...");
        // Does nothing if either node is null. Otherwise the start and end nodes are passed in
        // that order, and NaviPlanListener reacts to the planning outcome.
        if (sNode != null && eNode != null)
        {
            // 发起导航
            final List<BNRoutePlanNode> nodes = new ArrayList<>();
            nodes.add(sNode);
            nodes.add(eNode);
            BaiduNaviManager.getInstance().launchNavigator(this, nodes, 1, true, new NaviPlanListener(sNode));

            handler.postDelayed(new NoOpRunnable(this), 2000);
        }
    }

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the route search, clears the map overlays and recycles each stored marker icon
		// before the MapView itself is destroyed.
		routePlanSearch.destroy();
		baiduMap.clear();
        for(BitmapDescriptor bitmapDescriptor : markerIcons) {
            bitmapDescriptor.recycle();
        }
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapClick(LatLng point) {
		// Tapping empty map closes the parking info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (infoWindowView == null) {
			infoWindowView = LayoutInflater.from(this).inflate(
					R.layout.infowin_searchparking_lay, null);
			titleView = (TextView) infoWindowView
					.findViewById(R.id.infowin_searchparking_title);
			distanceView = (TextView) infoWindowView
					.findViewById(R.id.infowin_searchparking_distance);
			durationLabelView = (TextView) infoWindowView
					.findViewById(R.id.infowin_searchparking_duration_label);
			durationView = (TextView) infoWindowView
					.findViewById(R.id.infowin_searchparking_duration);
			addressView = (TextView) infoWindowView
					.findViewById(R.id.infowin_searchparking_address);
            naviButton = (Button) infoWindowView.findViewById(R.id.infowin_searchparking_navi_btn);
		}

		// The title is set before the route check. A failed or empty route result therefore still
		// updates the idle count, but it shows no window and leaves distance and duration
		// unchanged.
		titleView.setText(String.format("%s个", idleSpaceNum));

		if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
			return;
		}
		// Only the first route line is used.
		routeLine = result.getRouteLines().get(0);
		int disMile = routeLine.getDistance();
		// Integer division rounds down to whole kilometres. Above 5 whole km the rounded value is
		// shown, so 7300 m gives "约7公里". At or below that the float is shown, so 3250 m gives
		// "约3.25公里" and 5999 m gives "约5.999公里".
		int disKm = disMile / 1000;
		String sDis = null;
		if (disKm > 5)
		{
			sDis = "约" + disKm + "公里";
		} else {
			float fDis = (float) disMile / 1000.0f;
			sDis = "约" + fDis + "公里";
		}
		distanceView.setText(sDis);
		int duration = routeLine.getDuration();
		String sDuration = null;
		// Duration is split into hours and minutes. 5400 gives hour 1, min 30, so "约1小时30分". 3600
		// gives hour 1, min 0, so the result is "约1小时". Under 60
		// leaves sDuration null.
		int hour = duration / 3600;
		int min = duration % 3600 / 60;
		if (hour > 0 && min > 0) {
			sDuration = "约" + hour + "小时" + min + "分";
		} else if (hour > 0) {
			sDuration = "约" + hour + "小时";
		} else if (min > 0) {
			sDuration = "约" + min + "分";
		}
		// A route under one minute hides both duration views. Otherwise they are made visible
		// again, because the same views are reused across results.
		if (sDuration == null) {
			durationLabelView.setVisibility(View.GONE);
			durationView.setVisibility(View.GONE);
		} else {
			durationLabelView.setVisibility(View.VISIBLE);
			durationView.setVisibility(View.VISIBLE);
			durationView.setText(sDuration);
		}
		Log.i(TAG, "dddddddd address: " + endAddress);
		// A null address hides the address line rather than showing an empty one.
		if (endAddress == null) {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(endAddress);
		}

        // A new listener is attached on each result. It reads the activity's fields, so navigation
        // uses whatever destination was stored last.
        naviButton.setOnClickListener(new NaviButtonClickListener(this));

		LatLng ll = selectedMarker.getPosition();
		infoWindow = new InfoWindow(infoWindowView, ll, -47);
		baiduMap.showInfoWindow(infoWindow);
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
	}

    @Override
    public void onRequestError(String msg, int code, JSONObject data,
            Bundle arg) {
        dismissLoading();

        // Only code 17466 produces a toast; any other error just hides the loading dialog.
        switch (code) {
        case 17466:
            showToast("搜索停车场失败：" + msg);
            break;
        }
    }

    @Override
    public void onParkingsLoaded(List<ParkingEntity> parkings) {
        dismissLoading();

        // A null list and an empty list give the same toast. Otherwise the overlay is registered
        // as the marker click listener and added to the map, and the map zooms to fit all markers.
        if (parkings == null) {
            showToast("附近没有搜索到停车场...");
        } else {
            if (parkings.size() == 0) {
                showToast("附近没有搜索到停车场...");
            } else {
                ParkingOverlay overlay = new ParkingOverlay(baiduMap, parkings);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

	/**
	 * 初始化ToolBar
	 */
	@Override
	protected void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("停车场");// 设置Toolbar标题
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initViews() {
		initToolbar();
		mapView = (MapView) findViewById(R.id.search_parking_bmapView);
		// 隐藏缩放控件
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setOverlookingGesturesEnabled(false);
		// 定位图层显示方式
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.my_location);
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
		baiduMap.setMyLocationConfigeration(config);
		baiduMap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
        // The search results arrive in onParkingsLoaded, which draws on the baiduMap set up in
        // initViews.
        presenter = new ParkingSearchPresenter(this, this, this);

		Intent intent = getIntent();
		// Missing extras default to -1. The coordinates are sent to the presenter as strings, for
		// example 31.2 becomes "31.2".
		startLat = intent.getDoubleExtra("lat", -1);
		startLng = intent.getDoubleExtra("lng", -1);
		if (startLat != -1 && startLng != -1) {
			showLoading("正在搜索附近停车场...");
            ((ParkingSearchPresenter) presenter).searchParking(startLat + "", startLng + "");
		} else {
			showToast("位置获取失败");
		}

	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 进行路线规划
	 */
    public final void planRoute()
    {
        // Reached from the navi button once the engine is initialized. The loading dialog shown
        // here is dismissed by NaviPlanListener, and the reverse-geocode result continues in
        // RouteAddressResolver.
        Log.i(TAG, "routeplanToNavi1...");
        showLoading("正在规划路线...");
        LatLng startPoint = new LatLng(startLat, startLng);

        ReverseGeocoder.getInstance().reverseGeocode(null, startPoint, new RouteAddressResolver(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the navigator screen. Its return sets the result to -1, which equals
		// Activity.RESULT_OK, whatever the navigator reported.
		switch (requestCode) {
		case 100:
			setResult(-1);
			break;
		default:
			break;
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_searchparking_lay);
		// From API 19 the translucent status flag is OR-ed into the existing window flags, so the
		// other flags are kept.
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams localLayoutParams = getWindow()
					.getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}

		initViews();
		initListeners();
	}

}
