/*
 * Shows one car's details, unit prices and driving distance, and lets the user rent it or swap an
 * existing order onto it, depending on the "action" extra. initViews binds the views, initData
 * reads the intent and sets button labels, and initListeners creates the route search and the
 * RentCar presenter, then requests detail and unit price. onCarDetailLoaded fills the page, shows
 * the passed address or reverse-geocodes the car position, and starts a driving search when both
 * own coordinates are present; onGetDrivingRouteResult then writes the distance. Rent and change
 * go through confirmation dialogs handled by listener objects, successes finish with RESULT_OK,
 * and failures are sorted in onRequestError by request code and server code.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.me.presenter.AuthDialogHelper;
import com.free.rentalcar.modules.order.entity.CancelRentOrderResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarDetailInfoResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarUnitPrice;
import com.free.rentalcar.modules.rent.entity.RentCarResponseEntity;
import com.free.rentalcar.modules.rent.presenter.RentCar;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.ReverseGeocoder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class RentCarActivity extends BaseLoadActivity implements OnGetRoutePlanResultListener, RentCar.RentCarCallback {

    /**
     * Compared with "change", "rent" and "cancel"; any other value keeps the layout's button
     * labels and makes the rent button do nothing.
     */
    private String action;
    String carId;
    /**
     * Address passed by the caller; when null, the location text is filled by reverse geocoding
     * the car's coordinates instead.
     */
    private String carAddress;
    /**
     * Only submitChangeCar uses this, sending it with carId so the existing order is moved to this
     * car.
     */
    String rentOrderId;

    private ImageView carImage;

    private TextView carNameText;
    private TextView colorText;
    private TextView plateText;
    private TextView carriageText;
    private TextView powerText;
    private TextView priceText;
    private TextView mileageText;
    TextView locationText;
    private TextView distanceText;
    //计费单位
    private TextView oneHourText;
    private TextView halfDayText;
    private TextView dayText;
    private TextView weekText;

    private AppCompatButton subscribeButton;
    private AppCompatButton rentButton;

    /**
     * Both default to -1 when the extra is missing, and onCarDetailLoaded skips the route search
     * if either is still -1.
     */
    private double myLatitude;
    private double myLongitude;

    /**
     * Holds the first driving route of the latest non-empty result.
     */
    RouteLine routeLine = null;
    /**
     * Created in initListeners and released in onDestroy.
     */
    RoutePlanSearch routeSearch = null;

    static void submitChangeCar(RentCarActivity activity) {
        activity.showLoading("正在提交换车订单...");
        ((RentCar) activity.presenter).changeCar(activity.rentOrderId, activity.carId);
    }

    /**
     * Used for server codes 2053 and 2055 after a failed rent; the message is the server's error
     * text, and the buttons hand off to ExitActivityListener and OpenModifyListener.
     */
    private void showConfirmDialog(final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, new ExitActivityListener(this))
                .setPositiveButton(android.R.string.ok, new OpenModifyListener(this));
        if (!isFinishing()) builder.create().show();
    }

    /**
     * Shows the loading overlay first; onCarRented or onRequestError dismisses it once the
     * presenter answers.
     */
    static void submitRentCar(RentCarActivity activity) {
        activity.showLoading("正在提交租车订单...");
        ((RentCar) activity.presenter).rentCar(activity.carId);
    }

    /**
     * The two requests are independent: the detail reply drives the loading layout, while the
     * price reply only fills the four unit-price texts.
     */
    private void loadCarInfo() {
        ((RentCar) presenter).loadCarDetail(carId);
        ((RentCar) presenter).loadCarUnitPrice(carId);
    }

    @Override
    public void initViews() {
        rentButton = (AppCompatButton) findViewById(R.id.rent_car_btn);
        ButtonTintUtils.setBackgroundTintList(rentButton, getResources()
                .getColorStateList(R.color.button_selector_primary_color));
        carImage = (ImageView) findViewById(R.id.rent_car_img);
        powerText = (TextView) findViewById(R.id.power_number);
        carNameText = (TextView) findViewById(R.id.rent_car_name);
        priceText = (TextView) findViewById(R.id.rent_price);
        plateText = (TextView) findViewById(R.id.rent_car_plate);
        carriageText = (TextView) findViewById(R.id.rent_car_carriage);
        colorText = (TextView) findViewById(R.id.rent_car_color);
        mileageText = (TextView) findViewById(R.id.car_mile);
        distanceText = (TextView) findViewById(R.id.location_dis);
        locationText = (TextView) findViewById(R.id.rent_car_location_des);
        subscribeButton = (AppCompatButton) findViewById(R.id.subscribe_car_btn);
        ButtonTintUtils.setBackgroundTintList(subscribeButton, getResources()
                .getColorStateList(R.color.button_selector_color));

        //计费单位
        oneHourText = (TextView) findViewById(R.id.car_unit_hour);
        halfDayText = (TextView) findViewById(R.id.car_unit_half_day);
        dayText = (TextView) findViewById(R.id.car_unit_day);
        weekText = (TextView) findViewById(R.id.car_unit_week);
    }

    @Override
    public void initData() {
        Intent i = getIntent();
        myLatitude = i.getDoubleExtra("mylat", -1);
        myLongitude = i.getDoubleExtra("mylng", -1);
        carId = i.getStringExtra("carid");
        carAddress = i.getStringExtra("caraddr");
        rentOrderId = i.getStringExtra("rentorderid");
        action = i.getStringExtra("action");

        // Listeners are attached here rather than in initViews, but the buttons must already be
        // bound, so initViews has to run first.
        rentButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        // For "change" and "cancel" the rent button is relabelled and the subscribe button hidden;
        // "rent" keeps both buttons as laid out.
        if (action.equals("change")) {
            rentButton.setText("立即预定");
            subscribeButton.setVisibility(View.GONE);
        } else if (action.equals("cancel")) {
            rentButton.setText("取消订单");
            subscribeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // Created before loadCarInfo so the search exists when onCarDetailLoaded calls
        // drivingSearch.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        presenter = new RentCar(this, this, this);
        loadCarInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_rentcar_lay);
        getSupportActionBar().setTitle("车辆详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btn_error_retry:
                // Retry repeats both requests, not just the one that failed, and returns to the
                // loading view.
                loadCarInfo();
                loadingLayout.showLoadingView();
                break;
            case R.id.subscribe_car_btn:
                // The subscribe button opens the cost estimate page for the same car id without
                // leaving this page.
                i = new Intent(this, CostEstimateActivity.class);
                i.putExtra("carid", carId);
                startActivity(i);
                break;
            case R.id.rent_car_btn:
                // Changing only asks for confirmation; the positive button goes to
                // ReloadOnClickListener and the negative to RentCarDismissListener.
                if (action.equals("change")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("畅行租车将免费为您保留30分钟的换车时间，超时预订将被取消。您确定要预订吗？")
                            .setNegativeButton(android.R.string.cancel, new RentCarDismissListener(this))
                            .setPositiveButton(android.R.string.ok, new ReloadOnClickListener(this));
                    if (!isFinishing()) builder.create().show();
                } else if (action.equals("rent")) {
                    // Renting needs checkLogin to pass, then a review status of 3, then a yes on
                    // the billing confirmation dialog; the authenticated flag just carries the
                    // status check forward.
                    if (checkLogin()) {
                        // Prompts for verification unless the stored status is 3
                        boolean authenticated;
                        if (PrefsUtils.getReviewStatus(this) != 3) {
                            new AuthDialogHelper(this).showAuthStatusDialog(39);
                            authenticated = false;
                        } else {
                            authenticated = true;
                        }
                        if (authenticated) {
                            if (!isFinishing()) {
                                new AlertDialog.Builder(this).setTitle("提示")
                                .setMessage("租车成功后将开始计费，确认要租车吗？")
                                .setPositiveButton(android.R.string.ok, new RentCarConfirmListener(this))
                                .setNegativeButton(android.R.string.cancel, null)
                                .create().show();
                            }
                        }
                    }
                } else if (action.equals("cancel")) {

                }
                break;
        }
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onCarRented(RentCarResponseEntity info) {
        // The returned entity goes back to the caller under the "info" extra along with RESULT_OK.
        dismissLoading();
        showToast("租车订单提交成功，正在审核！");
        Intent i = new Intent();
        i.putExtra("info", info);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onCarChanged() {
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCarDetailLoaded(CarDetailInfoResponseEntity info) {
        // Runs only on a successful detail reply, replacing the loading view that initListeners or
        // retry left showing.
        loadingLayout.showFourthView();
        carNameText.setText(info.getModel());
        colorText.setText(String.format(getString(R.string.rent_car_color), info.getColor()));
        plateText.setText(String.format(getString(R.string.rent_car_plate), info.getCar_licence_plate()));
        carriageText.setText(String.format(getString(R.string.rent_car_carriage), info.getCarriage()));
        // The minimum fee, power and drivable range are shown as the server sent them, with "%"
        // and "KM" appended instead of formatted.
        priceText.setText(info.getFeemin());
        powerText.setText(info.getPower());
        powerText.append("%");
        mileageText.setText(info.getCan_drive());
        mileageText.append("KM");

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_default_large)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + info.getImg(),
                carImage, options);

        // Coordinates arrive as strings; Double.parseDouble throws on null or non-numeric text,
        // which would end this callback before location and distance are handled.
        double temp = Double.parseDouble(info.getLatitude());
        double temp1 = Double.parseDouble(info.getLongitude());
        LatLng point = new LatLng(temp, temp1);
        // A caller-supplied address wins, avoiding a geocoding request.
        if (carAddress != null) {
            locationText.setText(carAddress);
        } else {
            ReverseGeocoder.getInstance().reverseGeocode(null, point,
                    new ReverseGeocodeListener(this));
        }

        // The route runs from the user's position to the car; the same parsed car coordinates are
        // reused as the end point.
        if (myLatitude != -1 && myLongitude != -1) {
            LatLng startLatLng = new LatLng(myLatitude, myLongitude);
            LatLng endLatLng = new LatLng(temp, temp1);
            PlanNode startNode = PlanNode.withLocation(startLatLng);
            PlanNode endNode = PlanNode.withLocation(endLatLng);
            routeSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(startNode).to(endNode));
        } else {
            // Hidden when there is no own position; onGetDrivingRouteResult makes it visible again
            // once a route search answers.
            distanceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCarUnitPriceLoaded(CarUnitPrice info) {
        // The four texts map onehour to "/时", sixhour to halfDayText with "/6时", halfday to
        // dayText with "/12时" and oneday to weekText with "/天"; for example an hourly price "15"
        // shows as "￥15/时".
        String oneHour = "￥"+info.getOnehour()+"/时";
        oneHourText.setText(oneHour);
        String halfDay = "￥"+info.getSixhour()+"/6时";
        halfDayText.setText(halfDay);
        String day = "￥"+info.getHalfday()+"/12时";
        dayText.setText(day);
        String week = "￥"+info.getOneday()+"/天";
        weekText.setText(week);
    }

    @Override
    public void onRequestError(String errorMsg, int requestCode, JSONObject object, Bundle extra) {
        // Dismissed first so the overlay from a rent or change request never stays up, whatever
        // the outcome.
        dismissLoading();
        switch (requestCode) {
            // Request code 15420 with no JSON body, or with an "info" string that parses to no
            // entity or no code, falls back to a toast with the error message.
            case 15420:
                if (object == null) {
                    showToast("租车失败: " + errorMsg);
                } else {
                    String jsonStr = object.getString("info");
                    RentCarResponseEntity entity = JsonUtils.parseBean(jsonStr, RentCarResponseEntity.class);
                    if (entity == null || entity.getCode() == null) {
                        showToast("租车失败: " + errorMsg);
                    } else {
                        // The code string is parsed as an int, so a non-numeric code throws here;
                        // 2053 and 2055 open showConfirmDialog, 3003 a dialog with finish on OK, 6
                        // a dialog offering the wallet, and any other code a toast.
                        switch (Integer.parseInt(entity.getCode())) {
                            case 2053:
                                showConfirmDialog(errorMsg);
                                break;
                            case 2055:
                                showConfirmDialog(errorMsg);
                                break;
                            case 3003:
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                                        .setTitle("提示").setMessage(errorMsg)
                                        .setNegativeButton(android.R.string.cancel, new DismissOnClickListener(this))
                                        .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this));
                                if (!isFinishing()) builder1.create().show();
                                break;
                            case 6:
                                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                        .setTitle("提示").setMessage(errorMsg)
                                        .setNegativeButton("不了", new CloseActivityListener(this))
                                        .setPositiveButton("去充值", new OpenWalletListener(this));
                                if (!isFinishing()) builder.create().show();
                                break;
                            default:
                                showToast("租车失败: " + errorMsg);
                                break;
                        }
                    }
                }
                break;
            // 15428 swaps the page for the error view with retry, 18492 and 15425 only toast, and
            // any other request code only drops the overlay.
            case 15428:
                loadingLayout.setErrorText(errorMsg);
                loadingLayout.showErrorView();
                break;
            case 18492:
                showToast("取消订单失败: " + errorMsg);
                break;
            case 15425:
                showToast("获取车辆信息失败：" + errorMsg);
                break;
        }
    }

    @Override
    public void onRentOrderCancelled(CancelRentOrderResponseEntity info) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Made visible before the result is checked, so an empty result leaves the text visible
        // with whatever it held.
        distanceText.setVisibility(View.VISIBLE);
        // No routes leaves routeLine and the distance text unchanged.
        if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) return;
        routeLine = result.getRouteLines().get(0);
        // The distance is in metres. For example, 12345 becomes 12345 / 1000f = 12.345, and
        // "12.345" goes to formatMoney before "约" and " KM" are added.
        int disTance = routeLine.getDistance();
        // A distance of zero or less leaves the text untouched rather than showing "约0 KM".
        if (disTance > 0) {
            distanceText.setText("约" + ButtonTintUtils
                    .formatMoney(new StringBuilder(String.valueOf((float) disTance / 1000)).toString())
                    + " KM");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the route search before the base class tears down; it is non-null only if
        // initListeners has run.
        routeSearch.destroy();
        super.onDestroy();
    }
}
