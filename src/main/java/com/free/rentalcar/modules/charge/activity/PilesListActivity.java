/*
 * Lists the charging piles of one station. initListeners reads the "stationid" extra and creates
 * the ChargeStationPiles presenter. loadData then sets up the list and adapter and sends the
 * request, so it depends on initListeners having run first. Results come back through
 * onStationPiles or onRequestError, and each of these dismisses the loading indicator first.
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.charge.adapter.PileListAdapter;
import com.free.rentalcar.modules.charge.entity.ChargeStationPilesResponseEntity;
import com.free.rentalcar.modules.charge.entity.PileEntity;
import com.free.rentalcar.modules.charge.request.ChargeStationPiles;
import com.free.rentalcar.sui.xlistview.XListView;

import java.util.List;

public final class PilesListActivity extends BaseListViewActivity implements ChargeStationPiles.PilesCallback {

    /**
     * The value is null when the intent has no "stationid" extra, and that null is passed on to
     * the request.
     */
    private String stationId;

    // EFFECTS: 页面创建时调用，设置页面属性
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_pileslist_lay);
        this.getSupportActionBar().setTitle(R.string.charge_station_piles);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(final View v) {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        stationId = getIntent().getStringExtra("stationid");
        presenter = new ChargeStationPiles(this, this, this);
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void loadData() {
        // Both pull gestures are switched off, so the list only shows what the single request made
        // here returns.
        listView = (XListView) findViewById(R.id.piles_list_xlistview);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setFooterDividersEnabled(false);
        listView.setPullLoadEnable(false);
        adapter = new PileListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PilesItemClickListener(this));
        showLoadingRes(R.string.getting_piles);
        ((ChargeStationPiles) presenter).getStationPiles(stationId);
    }

    @Override
    public void onRefresh() {
        // Only resets the page counter and sends no request, so the next result would replace the
        // list.
        page = 1;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onStationPiles(final ChargeStationPilesResponseEntity entity) {
        dismissLoading();
        // A null response, or a null or empty pile list, leaves the adapter and page unchanged and
        // shows the user nothing.
        if (entity == null) {
            return;
        }

        List<PileEntity> piles = entity.getPiles();
        if (piles == null || piles.size() == 0) {
            return;
        }

        // the first page replaces the list, later pages are appended
        if (page == 1) {
            ((PileListAdapter) adapter).setPileList(piles);
        } else {
            ((PileListAdapter) adapter).getPileList().addAll(piles);
            ((PileListAdapter) adapter).notifyDataSetChanged();
        }
        // The page advances only after data arrives. For example, if page is 1, the first result
        // replaces the list and page becomes 2, so any later result is appended.
        ++page;
    }

    @Override
    public void onRequestError(final String errorMessage, final int id, final JSONObject detailObject, final Bundle arg1) {
        dismissLoading();
        // The presenter's errorMessage is ignored here and a fixed toast is shown instead.
        showToast("获取充电桩信息失败...");
    }
}
