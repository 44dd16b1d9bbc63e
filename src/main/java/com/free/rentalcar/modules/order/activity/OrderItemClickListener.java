/*
 * Opens the screen for a tapped order, chosen by its order type and, for type 0, by its status. It
 * reads the order from OrderListActivity's orderList, the same list the activity hands to the
 * adapter.
 */
package com.free.rentalcar.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.free.rentalcar.modules.charge.activity.ChargeOrderDetailActivity;
import com.free.rentalcar.modules.order.entity.ConsumeOrderListResponseEntity;
import com.free.rentalcar.modules.rent.activity.ChangeCarDetailActivity;
import com.free.rentalcar.modules.rent.activity.PreGivebackActivity;
import com.free.rentalcar.modules.rent.activity.ProcessRentCarActivity;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListActivity activity;
	
	OrderItemClickListener(OrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not an order and is ignored; rows are offset by one, so position 3 reads
		// index 2.
		if (position > 0) {
			ConsumeOrderListResponseEntity entity = activity.orderList.getConsume().get(position - 1);
			
			// order_type must be numeric or parseInt throws; any type other than 0, 2 and 3,
			// including 1, hits default and opens nothing.
			switch (Integer.parseInt(entity.getOrder_type())) {
			case 0:// 计时计费
				// Status "0" opens PreGivebackActivity with the order's lat and lng, "2" opens
				// ProcessRentCarActivity with the car id, and any other status opens
				// RentOrderDetailActivity.
				if (TextUtils.equals("0", entity.getStatus())) {
					Intent intent = new Intent(activity, PreGivebackActivity.class);
					intent.putExtra("orderid", entity.getOrder_id());//租车的订单id
					intent.putExtra("lat", entity.getLat());
					intent.putExtra("lng", entity.getLng());
					activity.startActivity(intent);
					
				} else if (TextUtils.equals("2", entity.getStatus())) {
					Intent intent = new Intent(activity, ProcessRentCarActivity.class);
					intent.putExtra("rentorderid", entity.getOrder_id());
					intent.putExtra("carid", entity.getCar_id());
					activity.startActivity(intent);
					
				} else {
					Intent intent = new Intent(activity, RentOrderDetailActivity.class);
					intent.putExtra("orderid", entity.getOrder_id());//租车的订单id
					activity.startActivity(intent);
					
				}
				break;
			case 2:// 换车计费
				String changeOrderId = entity.getOrder_id();
				Intent intent = new Intent(activity, ChangeCarDetailActivity.class);
				intent.putExtra("changeorderid", changeOrderId);
				activity.startActivity(intent);
				break;
			case 3:// 充电订单
				// Charge orders are opened through the base class's openActivityWithExtras with a
				// Bundle rather than a direct Intent.
				Bundle bundle = new Bundle();
				bundle.putString("orderid", entity.getOrder_id());
				activity.openActivityWithExtras(ChargeOrderDetailActivity.class, bundle);
				break;

			default:
				break;
			}
			
			if (TextUtils.equals("0", entity.getOrder_type())) {
				
			}
		}
	}

}
