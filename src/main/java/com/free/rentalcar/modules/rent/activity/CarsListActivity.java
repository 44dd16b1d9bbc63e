/*
 * Shows a list of cars passed in by the caller and reverse-geocodes the caller's position.
 * onCreate reads the car list, the coordinates, a request code and an action from the intent. When
 * both coordinates are present, it starts a reverse geocode that reports back through
 * ReverseGeocodeHandler. loadData sets up the XListView with pulling turned off, a CarsAdapter and
 * a CarItemClickListener. When a child screen started with request code 1 or 2 returns RESULT_OK,
 * this screen also returns RESULT_OK and finishes, passing the success up to its own caller.
 */
package com.free.rentalcar.modules.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.rent.adapter.CarsAdapter;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.sui.xlistview.XListView;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

public final class CarsListActivity extends BaseListViewActivity {

    final static String TAG = CarsListActivity.class.getSimpleName();

    /**
     * Read from the "cars" extra with an unchecked cast; it is null if that extra is absent.
     */
    List<CarEntity>     cars;

    /**
     * Both defaults are replaced in onCreate: reqCode falls back to 0 and action to null when
     * their extras are missing.
     */
    int                 reqCode = 1;
    String              action  = "rent";

    View                tipView;
    TextView            tipText;

    /**
     * Static helper that only posts a CarsDataRunnable for this activity onto its UI thread.
     */
    static void updateOnUiThread(CarsListActivity activity) {
        activity.runOnUiThread(new CarsDataRunnable(activity));
    }

    @Override
    public void initViews() {
        tipView = findViewById(R.id.cars_list_tip);
        tipText = (TextView) findViewById(R.id.cars_list_tip_txt);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void loadData() {
        listView = (XListView) findViewById(R.id.cars_list_xlistview);
        listView.setXListViewListener(this);
        // Pull-to-refresh and load-more are both disabled, which is why onRefresh and onLoadMore
        // can stay empty.
        listView.setPullRefreshEnable(false);
        listView.setFooterDividersEnabled(true);
        listView.setPullLoadEnable(false);
        adapter = new CarsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarItemClickListener(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "on activity result, arg0: " + requestCode + ", arg1: " + resultCode);
        if (resultCode == RESULT_OK) {
            // Request codes 1 and 2 are treated alike: a successful child result closes this list
            // and reports RESULT_OK to its own caller.
            if (requestCode == 1 || requestCode == 2) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_carslist_lay);

        getSupportActionBar().setTitle(R.string.cars_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        cars = (List<CarEntity>) intent.getSerializableExtra("cars");

        // -1 marks a missing extra; a real coordinate of exactly -1 on either axis is also treated
        // as missing and skips geocoding.
        double lat = intent.getDoubleExtra("lat", -1);
        double lng = intent.getDoubleExtra("lng", -1);
        reqCode = intent.getIntExtra("reqcode", 0);
        action = intent.getStringExtra("action");

        if (lat != -1 && lng != -1) {
            LatLng latLng = new LatLng(lat, lng);
            // The first argument is null; the result comes back through a ReverseGeocodeHandler
            // that holds this activity.
            ReverseGeocoder.getInstance().reverseGeocode(null, latLng, new ReverseGeocodeHandler(this));
        } else {
            Log.i(TAG, "invalid lat: " + lat + ", lng: " + lng);
        }
    }

    @Override
    public void onViewClick(View view) {

    }
}
