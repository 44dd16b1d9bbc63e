/*
 * Field screen for surveying a parking area. The location client keeps the latest non-null fix.
 * caiji turns that fix into a corner or center point and appends it to a shared list, and report
 * sends the address and the points through ParkingReportRequest. Location updates run between
 * onStart and onStop. A successful upload resets the counter, the list and the inputs so the next
 * area starts empty, while a failure keeps everything for a retry.
 */
package com.free.rentalcar.modules;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class TestActivity extends BaseActivity {

    LocationClient locationClient;
    private EditText addressInput;
    private EditText parkingIdInput;

    private TextView jiaoLatText;
    private TextView jiaoLngText;
    private TextView jiaoNumText;
    private TextView centerLatText;
    private TextView centerLngText;
    private String uploadTag;

    public LocationListener locationListener = new LocationListener();
    /**
     * Corner count shown on screen and stored in each point's address. It is pre-incremented, so
     * the first corner gets 1.
     */
    private int angleCount = 0;
    private ParkingData parkingData = new ParkingData();
    /**
     * Points in capture order, with corners and centers mixed; this same list object is handed to
     * parkingData on report.
     */
    private List<ParkingRecord> records = new ArrayList<>();
    /**
     * Stays null until the first non-null callback, and while null, caiji only shows a toast.
     */
    private BDLocation lastLocation = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_test_lay);
        // The listener is registered once here and removed in onDestroy, while start and stop
        // follow onStart and onStop.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setCoorType("gcj02");
        // A fix is requested every 1000 ms while the client is started.
        option.setScanSpan(1000);
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        locationClient.unRegisterLocationListener(locationListener);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    protected void onStop() {
        locationClient.stop();
        super.onStop();
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    /**
     * Records the latest fix as one point, chosen by the clicked view's id. A corner increments
     * angleCount, while a center reuses the current count, so a center taken after the third
     * corner gets address "3". Every click adds a new point, even with an unchanged fix, and other
     * ids only log.
     */
    public void caiji(View view) {
        if (lastLocation == null) {
            showToast("定位失败");
            return;
        }
        // LatLng holds the same coordinates as the fix, so both log lines print identical values.
        LatLng llPoint = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        Log.i("TestActivity", "ll-lat: " + llPoint.latitude + ", ll-lng: " + llPoint.longitude);
        Log.i("TestActivity", "bd-lat: " + lastLocation.getLatitude() + ", bd-lng: " + lastLocation.getLongitude());
        switch (view.getId()) {
            case R.id.jiao_btn:
                jiaoLatText.setText("Lat: " + llPoint.latitude);
                jiaoLngText.setText("Lng: " + llPoint.longitude);
                // Pre-increment: the first corner shows 第1个角 and is stored with address "1".
                jiaoNumText.setText(String.format("第%d个角", ++angleCount));
                ParkingRecord corner = new ParkingRecord();
                corner.setType("0");
                corner.setLatitude("" + llPoint.latitude);
                corner.setLongitude("" + llPoint.longitude);
                corner.setAddress("" + angleCount);
                records.add(corner);
                break;
            case R.id.center_btn:
                centerLatText.setText("Lat: " + llPoint.latitude);
                centerLngText.setText("Lng: " + llPoint.longitude);
                ParkingRecord center = new ParkingRecord();
                center.setType("1");
                center.setLatitude("" + llPoint.latitude);
                center.setLongitude("" + llPoint.longitude);
                center.setAddress("" + angleCount);
                records.add(center);
                break;
        }
    }

    @Override
    public void onRequestError(String errorMsg, int errCode, JSONObject retDataJson, Bundle requestData) {
        super.onRequestError(errorMsg, errCode, retDataJson, requestData);
        showToast("上传失败：" + errorMsg);
    }

    @Override
    public void onRequestFinished(int requestID) {
        super.onRequestFinished(requestID);
        showToast("上传成功");
        parkingData = new ParkingData();
        uploadTag = null;
        // Clearing empties the list that the old parkingData also referenced; a fresh list then
        // replaces it.
        records.clear();
        records = new ArrayList<>();
        angleCount = 0;
        jiaoNumText.setText(String.format("第%d个角", 0));
        jiaoLatText.setText("Lat:");
        jiaoLngText.setText("Lng：");
        addressInput.setText("");
        centerLatText.setText("Lat：");
        centerLngText.setText("Lng：");
    }

    @Override
    public void initViews() {
        addressInput = (EditText) findViewById(R.id.parking_address);
        parkingIdInput = (EditText) findViewById(R.id.parking_id);
        jiaoLatText = (TextView) findViewById(R.id.jiao_lat_txt);
        jiaoLngText = (TextView) findViewById(R.id.jiao_lng_txt);
        jiaoNumText = (TextView) findViewById(R.id.jiao_num_txt);
        centerLatText = (TextView) findViewById(R.id.center_lat);
        centerLngText = (TextView) findViewById(R.id.center_lng);
    }

    @Override
    public void initListeners() {
        // The module is stored in the inherited presenter field with this activity as its
        // listener, so report can cast it back and the callbacks above receive its results.
        presenter = new ParkingReportRequest(this, this);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initData() {

    }

    public void report(View view) {
        // Only the address is required, so a report with no captured points is still sent.
        // Whitespace-only input is treated as empty.
        if (addressInput.getText().toString().trim().length() == 0) {
            showToast("请输入停车场地址");
            return;
        }
        showLoading("正在上传数据...");
        parkingData.setAddress(addressInput.getText().toString().trim());
        // The list is serialized inside report, so the upload holds the points captured up to this
        // moment.
        parkingData.setRecords(records);
        ((ParkingReportRequest)presenter).report(parkingData);
    }

    /**
     * Runs on each location callback. A null location leaves the previous fix in place, so caiji
     * keeps using the last non-null fix.
     */
    public final class LocationListener implements BDLocationListener {
        @Override
        public final void onReceiveLocation(BDLocation location) {
            Log.i("TestActivity", "get location...");
            if (location != null) {
                lastLocation = location;
            }
        }
    }
}
