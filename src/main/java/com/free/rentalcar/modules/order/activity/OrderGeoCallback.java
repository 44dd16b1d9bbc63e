/*
 * Receives one reverse-geocode result per order and replaces that order's desc1 coordinate text
 * with a place name. Once enough orders are processed, it hands the list to the adapter and
 * advances the page. It shares processedCount, geoLoadDone, page, adapter and orderList with
 * OrderListActivity, which resets the counters before it starts the requests.
 */
package com.free.rentalcar.modules.order.activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.modules.order.adapter.OrderListAdapter;
import com.free.rentalcar.modules.order.entity.ConsumeOrderListResponseEntity;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

final class OrderGeoCallback implements ReverseGeocoder.ReverseGeocodeCallback {
	final OrderListActivity activity;
	/**
	 * Total number of orders in the accumulated list when the requests were issued; the adapter
	 * refresh fires when processedCount reaches this number.
	 */
	private final int expectedCount;

	OrderGeoCallback(OrderListActivity activity, int expectedCount) {
		this.activity = activity;
		this.expectedCount = expectedCount;
	}

	@Override
	public void onReverseGeocodeResult(Object extData, LatLng latLng,
			ReverseGeoCodeResult result) {
		// If this runs before the activity's request loop ends, the activity skips its own adapter
		// refresh and page advance.
		if (!activity.geoLoadDone) {
			activity.geoLoadDone = true;
		}
		
		List<PoiInfo> poiList = result.getPoiList();
		// The first nearby POI name is preferred, and with no POIs the formatted address is used;
		// in both branches the order is flagged as reversed so that later pages do not geocode it
		// again.
		if (poiList != null && poiList.size() > 0) {
			ConsumeOrderListResponseEntity order = (ConsumeOrderListResponseEntity) extData;
			order.setReversed(true);
			order.setDesc1(poiList.get(0).name);
		} else {
			ConsumeOrderListResponseEntity order = (ConsumeOrderListResponseEntity) extData;
			order.setReversed(true);
			order.setDesc1(result.getAddress());
		}
		
		activity.processedCount++;
		
		// Example: with 12 orders of which the activity skipped 9, the count starts at 9 and
		// callbacks raise it to 10, 11 and 12, so only the third callback refreshes.
		if (activity.processedCount >= expectedCount) {
			((OrderListAdapter) activity.adapter).setOrders(activity.orderList.getConsume());
			activity.page++;
		}
	}
}
