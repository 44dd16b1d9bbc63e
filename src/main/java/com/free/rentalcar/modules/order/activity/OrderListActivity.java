/*
 * Shows the signed-in user's consumption orders in a pull-to-refresh, load-more list. onRefresh
 * and onLoadMore ask OrderListLoader for the first page or the page after a cursor.
 * onOrderListLoaded merges each page into orderList and sends type "1" orders' coordinate text to
 * ReverseGeocoder with an OrderGeoCallback. Then either it or that callback hands the list to the
 * adapter and advances page. orderList, processedCount and geoLoadDone are package-visible because
 * OrderGeoCallback and OrderItemClickListener read or change them.
 */
package com.free.rentalcar.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.order.adapter.OrderListAdapter;
import com.free.rentalcar.modules.order.entity.ConsumeOrderListResponseEntity;
import com.free.rentalcar.modules.order.entity.OrderListResponseEntity;
import com.free.rentalcar.modules.order.request.OrderListLoader;
import com.free.rentalcar.sui.xlistview.XListView;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

public final class OrderListActivity extends BaseListViewActivity implements OrderListLoader.OrderListCallback {

	private static final String TAG = OrderListActivity.class.getSimpleName();

	/**
	 * Accumulates every loaded page: page 1 replaces its list and later pages append to it.
	 */
	OrderListResponseEntity orderList = new OrderListResponseEntity();
	
	/**
	 * Order id of the last row of the latest page, sent as the cursor on load-more; null asks for
	 * the first page.
	 */
	private String lastOrderId = null;

	/**
	 * Number of orders that need no geocoding plus geocode callbacks received so far, compared
	 * with the list size in OrderGeoCallback.
	 */
	int processedCount = 0;
	boolean geoLoadDone = false;

    /**
     * Used when page 1 is empty or fails: it disables both pull gestures, hides the list and shows
     * the info layout whose button opens HomeActivity.
     */
    private void showEmptyView() {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setVisibility(View.GONE);
		findViewById(R.id.order_list_info_lay).setVisibility(View.VISIBLE);
		findViewById(R.id.order_list_to_rent_btn).setOnClickListener(this);
	}

    private void onNoMoreOrders() {
		Log.i(TAG, "already got all orders...");
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onOrderListLoaded(OrderListResponseEntity response) {
		dismissLoading();
		listView.stopRefresh();//先关闭掉依次加载数据时的下拉和上加载控件
		listView.stopLoadMore();
		
		// A null response and an empty list are handled the same way: the first page shows the
		// empty view, and later pages only turn off load-more.
		if (response == null) {
			// TODO: should show error?
			Log.i(TAG, "got none order list1...");
			
			if (page == 1) {
				showEmptyView();
			} else {
				onNoMoreOrders();
			}
			
		} else {
			List<ConsumeOrderListResponseEntity> list = response.getConsume();
			int size = list == null ? 0 : list.size();
			
			if (list == null || size == 0) {
				// TODO: should show error?
				Log.i(TAG, "got none order list2...");
				
				if (page == 1) {
					showEmptyView();
				} else {
					onNoMoreOrders();
				}
				
			} else {
				if (page == 1) {
					orderList.setConsume(list);
				} else {
					orderList.getConsume().addAll(list);
				}
				
				// A page with fewer than 10 rows is taken as the last one; a full page turns
				// pull-up loading back on.
				if (size < 10) {
					onNoMoreOrders();
				} else {
					listView.setPullLoadEnable(true);//在加载更多之前对于数据加载不完的地方继续开放加载数据的控件
				}
				lastOrderId = list.get(size - 1).getOrder_id();
				
				// Uses the size of the whole accumulated list rather than this page, because the
				// loop below walks every loaded order.
				final int expectedCount = orderList.getConsume().size();
				
				// 请求接口
				geoLoadDone = false;
				// Reset before the loop so that counts left from a previous page cannot trigger
				// OrderGeoCallback's refresh early.
				processedCount = 0;
				for (ConsumeOrderListResponseEntity order : orderList.getConsume()) {
					// Only type "1" orders that are not yet reversed and whose desc1 splits into
					// at least two fields are geocoded; every other order is counted as processed
					// at once.
					if (!"1".equals(order.getOrder_type())) {
						processedCount++;
						continue;
					}

					if (order.isReversed()) {
						processedCount++;
						continue;
					}
					
					// desc1 holds longitude then latitude separated by a pipe, so "116.40|39.91"
					// becomes LatLng(39.91, 116.40); a non-numeric field makes parseDouble throw.
					String[] desc1s = order.getDesc1().split("\\|");
					if (desc1s == null || desc1s.length < 2) {
						processedCount++;
						continue;
					}
					
					Log.i(TAG, "desc1s[0]: " + desc1s[0]);
					Log.i(TAG, "desc1s[1]: " + desc1s[1]);
					
					double cur_loc_lon = Double.parseDouble(desc1s[0]);
					double cur_loc_lat = Double.parseDouble(desc1s[1]);
					LatLng latLng = new LatLng(cur_loc_lat, cur_loc_lon);
					
					// The order itself travels as extData so that the callback can rewrite its
					// desc1.
					ReverseGeocoder.getInstance().reverseGeocode(order, latLng, new OrderGeoCallback(this, expectedCount));
				}
				
				// If no geocode callback has run yet, including the case where no order needed
				// geocoding, the list is shown now and the page advances here.
				if (!geoLoadDone) {
					((OrderListAdapter) adapter).setOrders(orderList.getConsume());
					this.page++;
				}
			}
		}
	}

	@Override
	public void onRequestError(String msg, int code, JSONObject data, Bundle extData) {
		dismissLoading();
		listView.stopRefresh();//先关闭掉依次加载数据时的下拉和上加载控件
		listView.stopLoadMore();
		// TODO: error res
		
		if (page == 1) {
			showEmptyView();
		} else {
			if (TextUtils.isEmpty(msg)) {
				showToastRes(R.string.load_data_failed);
			} else {
				showToast(msg);
			}
		}
	}

	@Override
	public void initViews() {
		// Do nothing Here.
	}

	@Override
	public void initData() {
		findViewById(R.id.order_list_to_rent_btn).setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		presenter = new OrderListLoader(this, this, this);
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	protected void loadData() {
		listView = (XListView)findViewById(R.id.order_list_xlistview);
		listView.setXListViewListener(this);//暴露上拉下拉监听接口
		listView.setPullRefreshEnable(true);//可下拉加载
		listView.setFooterDividersEnabled(true);
		listView.setPullLoadEnable(false);//失败时不可上拉加载--等请求完后判断
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		
		Log.i(TAG, "inited listview, to get orders...");
	}

	@Override
	public void onRefresh() {
		Log.i(TAG, "on refresh, to get orders...");
		
		showLoading(getString(R.string.loading_data));
		// Setting page to 1 and the cursor to null makes the next response replace orderList
		// instead of appending to it.
		page = 1;
		lastOrderId = null;
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		((OrderListLoader) presenter).loadOrderList(null);//获取订单列表
	}
	
	@Override
	public void onLoadMore() {
		Log.i(TAG, "on loadmore, to get orders for orderid: " + lastOrderId);

		// Requests the page after lastOrderId; page itself advances only after the response has
		// been shown.
		showLoadingRes(R.string.loading_data);
		((OrderListLoader) presenter).loadOrderList(lastOrderId);
	}
	
	@Override
	protected final void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		
		Log.i(TAG, "on activity result, arg0: " + request + ", arg1: " + result);
		
		// Request 100 is the login screen started from onResume; leaving it without RESULT_OK
		// closes the order list.
		if (request == 100 && result != RESULT_OK) finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBaseContentView(R.layout.activity_orderlist_lay);
		
		getSupportActionBar().setTitle(R.string.order);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "on destroy...");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume reloads page 1, so returning from a detail screen shows fresh data; when
		// the user is not logged in, the login screen opens instead.
		if (PrefsUtils.isLoggedIn(this)) {
			onRefresh();
		} else {
			Log.i(TAG, "start login activity for request code: 100");
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 100);//登陆页,登陆成功返回成功标识RESULT_OK
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.order_list_to_rent_btn:
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
