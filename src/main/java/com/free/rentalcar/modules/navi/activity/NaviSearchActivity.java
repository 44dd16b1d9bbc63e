/*
 * Lets the user find a destination and start turn-by-turn guidance. A city keyword search puts
 * numbered POI markers on the map. Tapping a marker requests that POI's details, which trigger a
 * driving route from the latest location fix, and the route length is then shown in an info window
 * over the marker. Suggestion results switch the screen from map to list, and a location client
 * keeps lastLocation current while the activity is started. launchNavi hands a start and an end
 * node to the navigation SDK, whose callback opens BNavigatorActivity.
 */
package com.free.rentalcar.modules.navi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.navi.adapter.SuggestionAdapter;
import com.free.rentalcar.sui.xlistview.XListView;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航搜索目的地页面
 * 
 */
public final class NaviSearchActivity extends BaseListViewActivity implements
		OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener,
		OnGetRoutePlanResultListener, OnGetSuggestionResultListener {

	static final String TAG = NaviSearchActivity.class.getSimpleName();
	String searchTitle, endName;
	/**
	 * Latest fix from locationListener. It is null until the first fix arrives, and route planning
	 * and naviToLocation both refuse to run without it.
	 */
	private BDLocation lastLocation;
	BaiduMap baiduMap;
	MapView mapView;
	UiSettings uiSettings;
	Button headButton;
	View detailLayout;
	private Button detailNaviButton;
	LocationClient locationClient;
	private PoiSearch poiSearch = null;
	SuggestionSearch suggestionSearch = null;
	RouteLine routeLine = null;
	RoutePlanSearch routePlanSearch = null;
	AutoCompleteTextView searchInput = null;
	/**
	 * Zero-based result page passed to the city search.
	 */
	private int pageNum = 0;
	String city = "", keyword = "";
	/**
	 * Holds the list the adapter was last given; onGetSuggestionResult clears and replaces it.
	 */
	List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
	InfoWindow infoWindow = null;
	View infoWindowView = null;
	TextView infoTitle = null, infoDesc = null;
	Button infoNaviButton = null;
	/**
	 * Marker tapped last; onGetDrivingRouteResult anchors the info window on its position.
	 */
	Marker selectedMarker = null;
	/**
	 * Every bitmap built for a POI marker, kept so that clearMarkers can recycle them.
	 */
	private List<BitmapDescriptor> markerIcons = new ArrayList<BitmapDescriptor>();
	/**
	 * Built during construction on the main thread, so launchNavi's delayed runnable runs on the
	 * UI thread.
	 */
	Handler handler = new Handler();
	private boolean locationReady = false;
	public NaviLocationListener locationListener = new NaviLocationListener();
	/**
	 * Destination from the intent, or fixed fallback coordinates when an extra is missing (see
	 * loadData).
	 */
	double endLat, endLng, defaultEndLat, defaultEndLng;
	LatLng endLatLng;
	private InputMethodManager inputMethodManager;

	public final class NaviLocationListener implements BDLocationListener {

		@Override
		public final void onReceiveLocation(BDLocation location) {
			// Null fixes, and fixes that arrive before the map exists, are dropped.
			if (location == null || baiduMap == null) {
				return;
			}
			lastLocation = location;
		}

	}

	/**
	 * Overlay for one POI search result: it places one numbered marker per POI, and a marker tap
	 * starts the detail search for that POI.
	 */
	private final class PoiMarkerOverlay extends OverlayManager {

		Map<String, Marker> markers = new HashMap<String, Marker>();
		private int selectedIndex = -1;
		private PoiResult poiResult;

		public PoiMarkerOverlay(BaiduMap baiduMap, PoiResult result) {
			super(baiduMap);
			selectedIndex = -1;
			this.poiResult = result;
		}

		@Override
		public final List<OverlayOptions> getOverlayOptions() {
			Log.i(TAG, "getOverlayOptions...");
			markers.clear();
			List<PoiInfo> allPois = poiResult.getAllPoi();
			List<OverlayOptions> options = new ArrayList<OverlayOptions>();
			// Marker i stores i under "index" and shows i + 1. For example, the third POI gets
			// index 2 and label "3", and onMarkerClick maps that index back into the POI list.
			for (int i = 0; i < allPois.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", i);
				View markerView = LayoutInflater.from(NaviSearchActivity.this)
						.inflate(R.layout.marker_searchcars_lay, null);
				ImageView icon = (ImageView) markerView
						.findViewById(R.id.marker_searchcars_icon);
				icon.setImageResource(R.drawable.icon_gcoding);
				TextView txt = (TextView) markerView
						.findViewById(R.id.marker_searchcars_txt);
				txt.setText("" + (i + 1));
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(markerView);
				// Each call adds new bitmaps, which stay alive until clearMarkers recycles them.
				markerIcons.add(bitmap);
				MarkerOptions option = new MarkerOptions()
						.position(allPois.get(i).location).icon(bitmap)
						.extraInfo(bundle);
				options.add(option);
			}
			return options;
		}

		@Override
		public final boolean onPolylineClick(Polyline polyline) {
			return false;
		}

		@Override
		public final boolean onMarkerClick(Marker marker) {
			Log.i(TAG, "on marker click...");
			// Stored before the detail search so that the later driving result knows where to draw
			// its info window.
			selectedMarker = marker;
			int index = marker.getExtraInfo().getInt("index");
			PoiInfo poiInfo = poiResult.getAllPoi().get(index);
			PoiDetailSearchOption poiDetailSearchOption = new PoiDetailSearchOption();
			poiDetailSearchOption.poiUid(poiInfo.uid);
			poiSearch.searchPoiDetail(poiDetailSearchOption);
			return true;
		}

	}

	/**
	 * Empties the map and recycles every marker bitmap. Calling baiduMap.clear alone would leave
	 * the bitmaps held in markerIcons.
	 */
	private void clearMarkers() {
		baiduMap.clear();
		for (BitmapDescriptor icon : markerIcons) {
			icon.recycle();
		}
		markerIcons.clear();
	}

	@Override
	public final void onGetPoiResult(PoiResult result) {
		Log.i(TAG, "onGetPoiResult...");
		// Null or not-found results only show a toast; error codes not handled below are ignored.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(NaviSearchActivity.this,
					getString(R.string.no_result), Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			this.listView.setVisibility(View.GONE);
			this.mapView.setVisibility(View.VISIBLE);
			baiduMap.clear();
			PoiMarkerOverlay overlay = new PoiMarkerOverlay(baiduMap, result);
			// Each new result installs its own overlay as the marker click listener, replacing the
			// previous one.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.addToMap();
			overlay.zoomToSpan();
			return;
		}
		// Keyword found in other cities: the toast is the zai string, then each suggested city
		// followed by a comma, then the has_result string.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = getString(R.string.zai);
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += getString(R.string.has_result);
			Toast.makeText(NaviSearchActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
			return;
		}
	}

	@Override
	public final void onGetPoiDetailResult(PoiDetailResult result) {
		// A route is planned only when the detail lookup succeeded and a location fix exists.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(NaviSearchActivity.this,
					getString(R.string.no_result), Toast.LENGTH_SHORT).show();
		} else if (lastLocation == null) {
			showToast(getString(R.string.location_failed));
		} else {
			endLatLng = result.getLocation();
			// The POI name becomes the info-window title.
			searchTitle = result.getName();
			// Driving route from the last location fix to the POI; the result arrives in
			// onGetDrivingRouteResult.
			PlanNode sNode = PlanNode.withLocation(new LatLng(lastLocation
					.getLatitude(), lastLocation.getLongitude()));
			PlanNode eNode = PlanNode.withLocation(endLatLng);
			DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
			drivingRoutePlanOption.from(sNode).to(eNode);
			routePlanSearch.drivingSearch(drivingRoutePlanOption);
		}
	}

	@Override
	public final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.navi_search_head_left:
			finish();
			break;
		case R.id.navi_search_head_btn:
			// Old markers and their bitmaps are removed before any new search or navigation.
			clearMarkers();
			// A non-empty input starts a fresh search from page 0. searchPoi reads the keyword and
			// city fields, not the input text.
			if (this.searchInput.length() > 0) {
				pageNum = 0;
				searchPoi();
				break;
			}
			// empty input: fall through and navigate from the current location
		case R.id.navi_search_detail_navi_btn:
			naviToLocation();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs a city search for keyword on page pageNum, with results arriving in onGetPoiResult; an
	 * empty keyword only prompts the user.
	 */
	final void searchPoi() {
		Log.i(TAG, "search poi for city: " + city + " and key: " + keyword);
		if (this.keyword == null || this.keyword.length() == 0) {
			showToast(getString(R.string.input_search_info));
			return;
		}
		keyword = keyword == null ? "" : keyword;
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		poiCitySearchOption.city(city).keyword(keyword)
                .pageNum(pageNum);
		poiSearch.searchInCity(poiCitySearchOption);
	}

	@Override
	public final void onGetSuggestionResult(SuggestionResult result) {
		// A null result or a null suggestion list leaves the current screen unchanged.
		if (result == null || result.getAllSuggestions() == null) {
			return;
		} else {
			this.mapView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			((SuggestionAdapter) this.adapter).getSuggestions().clear();
			// After the first result, this is the same list object the adapter holds, which was
			// just cleared. The field then takes the new list, and setSuggestions hands that list
			// to the adapter.
			suggestions.clear();
			suggestions = result.getAllSuggestions();
			((SuggestionAdapter) this.adapter).setSuggestions(suggestions);
		}

	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {

	}

	@Override
	public final void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.getRouteLines() == null
				|| result.getRouteLines().isEmpty()) {
			Toast.makeText(NaviSearchActivity.this,
					getString(R.string.no_result), Toast.LENGTH_SHORT).show();
			return;
		}
		// The info-window view is inflated once and reused for later routes.
		if (this.infoWindowView == null) {
			this.infoWindowView = LayoutInflater.from(NaviSearchActivity.this)
					.inflate(R.layout.infowin_navisearch_lay, null);
			infoTitle = (TextView) infoWindowView
					.findViewById(R.id.infowin_navisearch_title);
			infoDesc = (TextView) infoWindowView
					.findViewById(R.id.infowin_navisearch_desc);
			infoNaviButton = (Button) infoWindowView
					.findViewById(R.id.infowin_navisearch_navi_btn);
		}
		infoTitle.setText(this.searchTitle);
		// Only the first route line is used.
		routeLine = result.getRouteLines().get(0);
		int distance = routeLine.getDistance();
		// Above 5 whole km the distance is truncated to an integer; otherwise it is shown with
		// decimals. For example, 12345 gives 12, 5999 gives 5.999 and 6000 gives 6.
		int km = distance / 1000;
		if (km > 5) {
			infoDesc.setText(getString(R.string.distance) + km
					+ getString(R.string.km));
		} else {
			float exactKm = distance / 1000f;
			infoDesc.setText(getString(R.string.distance) + exactKm
					+ getString(R.string.km));
		}
		// A new click listener replaces the old one on each route result.
		infoNaviButton.setOnClickListener(new SearchButtonClickListener(this));
		// Relies on selectedMarker, which is set by the marker tap that led to this route; -47 is
		// the window's vertical offset from that position.
		this.infoWindow = new InfoWindow(infoWindowView,
				this.selectedMarker.getPosition(), -47);
		baiduMap.showInfoWindow(infoWindow);
	}

	@Override
	public final void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public final void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public final void onMapClick(LatLng latLng) {

	}

	@Override
	public final boolean onMapPoiClick(MapPoi mapPoi) {
		// Hides the soft keyboard on a map POI tap unless the window's soft input mode is the
		// hidden state and provided some view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return true;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_navisearch_lay);

		this.mapView = (MapView) this.findViewById(R.id.navi_bmapView);
		// Zoom buttons and tilt gestures are turned off.
		this.mapView.showZoomControls(false);
		this.baiduMap = this.mapView.getMap();
		this.uiSettings = baiduMap.getUiSettings();
		this.uiSettings.setOverlookingGesturesEnabled(false);
		baiduMap.setOnMapClickListener(this);
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.my_location);
		// The own-location marker uses the custom icon in NORMAL mode, with direction display
		// enabled.
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
		baiduMap.setMyLocationConfigeration(config);

		// 启动定位
		this.locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this.locationListener);
		// Options: GPS on, high-accuracy mode, bd09ll coordinates, a fix every 3500 ms, plus
		// device direction and address. The client itself is started in onStart.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(3500);
		option.setNeedDeviceDirect(true);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// Driving results come back through onGetDrivingRouteResult.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
	}

	@Override
	public final void initViews() {
		this.headButton = (Button) this.findViewById(R.id.navi_search_head_btn);
		this.detailLayout = this.findViewById(R.id.navi_search_detail_lay);
		this.detailNaviButton = (Button) this
				.findViewById(R.id.navi_search_detail_navi_btn);
	}

	@Override
	public final void initListeners() {
		this.headButton.setOnClickListener(this);
		this.headButton.setText(R.string.navi);
		this.findViewById(R.id.navi_search_head_left).setOnClickListener(this);
		// The detail panel starts hidden.
		this.detailLayout.setVisibility(View.GONE);
		this.detailNaviButton.setOnClickListener(this);
	}

	@Override
	public final void initData() {

	}

	/**
	 * Callback for one launchNavigator request. On success it opens BNavigatorActivity and passes
	 * the stored node under the key that activity reads.
	 */
	public final class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode routeNode = null;

		/**
		 * launchNavi passes its start node here.
		 */
		public RoutePlanCallback(BNRoutePlanNode node) {
			this.routeNode = node;
		}

		@Override
		public final void onJumpToNavigator() {
			Intent intent = new Intent(NaviSearchActivity.this,
					BNavigatorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routePlanNode", this.routeNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public final void onRoutePlanFailed() {
			showToast(getString(R.string.route_plan_failed));
		}

	}

	public final void launchNavi(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
		// Both nodes are required; if either is null, nothing happens.
		if (sNode != null && eNode != null) {
			// The node list is ordered start first, end second.
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list,
					1, true,
					new RoutePlanCallback(sNode));
			// ExitRunnable is posted 2000 ms after the launch request, on the main-thread handler.
			handler.postDelayed(new ExitRunnable(this), 2000);
		}
	}

	/**
	 * Without a location fix, only a toast is shown. Otherwise the current position is
	 * reverse-geocoded, and ReverseGeocodeCallback receives the result.
	 */
	public final void naviToLocation() {
		if (this.lastLocation == null) {
			showToast(getString(R.string.location_failed));
		} else {
			LatLng loc = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			ReverseGeocodeCallback callback = new ReverseGeocodeCallback(NaviSearchActivity.this);
			ReverseGeocoder.getInstance().reverseGeocode(null, loc, callback);
		}
	}

	public final void goToNextPage(View v) {
		// Advances the page for this and every later search; loadData and a head-button search reset it to 0.
		pageNum++;
		searchPoi();
	}

	@Override
	public final boolean interceptBack() {
		return false;
	}

	@Override
	protected final void onDestroy() {
		// poiSearch and suggestionSearch are created in loadData, so this relies on loadData
		// having run.
		poiSearch.destroy();
		suggestionSearch.destroy();
		locationClient.unRegisterLocationListener(locationListener);
		routePlanSearch.destroy();
		// clearMarkers uses baiduMap, so it must run before the map view is destroyed.
		clearMarkers();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected final void loadData() {
		Intent data = getIntent();
		// -1 marks a missing extra, and the fixed default coordinates then take its place.
		endLat = data.getDoubleExtra("endlat", -1);
		endLng = data.getDoubleExtra("endlng", -1);
		Log.i(TAG, "default end lat: " + endLat + ", default end lng: " + endLng);
		defaultEndLat = endLat == -1 ? 39.628807 : endLat;
		defaultEndLng = endLng == -1 ? 116.20607 : endLng;
		endName = data.getStringExtra("endname");
		searchTitle = endName;
		// Kept for onMapPoiClick, which uses it to hide the keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Search state starts empty: page 0, no city and no keyword.
		pageNum = 0;
		city = "";
		keyword = "";
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		searchInput = (AutoCompleteTextView) this.findViewById(R.id.navi_search_head_search);
		// The destination name from the intent becomes the input hint.
		if (endName != null) {
			searchInput.setHint(searchTitle);
		}
		searchTitle = endName;
		// endLatLng starts at the default destination until a POI detail result replaces it.
		endLatLng = new LatLng(defaultEndLat, defaultEndLng);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.listView = (XListView) this.findViewById(R.id.navi_search_result_xlistview);
		this.listView.setXListViewListener(this);
		// Pull-to-refresh and load-more are both turned off.
		this.listView.setPullRefreshEnable(false);
		this.listView.setFooterDividersEnabled(true);
        this.listView.setPullLoadEnable(false);
        this.adapter = new SuggestionAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new SuggestionClickListener(this));
	}

    @Override
    protected final void onStart() {
        super.onStart();
        // Starts the client only if it is not already running, then requests a fix. onStop stops
        // the client, so fixes are requested only while the activity is started.
        if (!this.locationClient.isStarted()) {
        	this.locationClient.start();
        }
        this.locationClient.requestLocation();
    }
    
    @Override
    protected final void onStop() {
        this.locationClient.stop();
        super.onStop();
    }
}
