/*
 * Fetches a page of orders from the rental service. loadOrderList builds an
 * OrderListRequestEntity, serializes it to JSON as the info parameter next to the command name and
 * the stored token, and posts it through NetCenter with this loader as the listener. The reply
 * reaches onResponseSuccess, which parses it into an OrderListResponseEntity and hands it to the
 * OrderListCallback given at construction.
 */
package com.free.rentalcar.modules.order.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.order.entity.OrderListRequestEntity;
import com.free.rentalcar.modules.order.entity.OrderListResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class OrderListLoader extends BaseModule {
    private OrderListCallback callback;

    public OrderListLoader(Context context, ResponseListener listener,
                           OrderListCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    public static interface OrderListCallback {
        public void onOrderListLoaded(OrderListResponseEntity result);
    }

    /**
     * Returns a fixed id that loadOrderList passes to NetCenter as the component.
     */
    @Override
    public final int getComponentId() {
        return 18490;
    }

    /**
     * A null orderId leaves order_id unset; any given id is sent along with num, fixed at the
     * string "10".
     */
    public final void loadOrderList(String orderId) {
        OrderListRequestEntity entity = new OrderListRequestEntity();
        if (orderId != null) {
            entity.setOrder_id(orderId);
        }
        entity.setNum("10");
        NetCenter netCenter = NetCenter.getInstance();
        int componentId = getComponentId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", "getorderlist");
        // The token is read from preferences on every call, so a token stored between calls is
        // used by the next request.
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        netCenter.postRequest(componentId,
                18491, "http://203.0.113.10/rental/rapi/service",
                params, this);
    }

    /**
     * Only request id 18491, the id loadOrderList posts with, is handled; replies with any other
     * id are ignored.
     */
    @Override
    public final void onResponseSuccess(int requestId, String response,
                                  Bundle callbackArgs) {
        switch (requestId) {
        case 18491: {
            OrderListResponseEntity result = JsonUtils.parseBean(response,
                    OrderListResponseEntity.class);
            callback.onOrderListLoaded(result);
        }
            break;
        }
    }
}
