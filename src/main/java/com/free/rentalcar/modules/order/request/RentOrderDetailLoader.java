/*
 * Fetches the detail of one rental order. loadRentOrderDetail fills a request entity with the
 * order id and an order type of "0", serializes it as the info parameter next to the command name
 * and the stored token, and posts it through NetCenter with this loader as the listener.
 * onResponseSuccess parses the matching reply into a RentOrderDetailResponseEntity and passes it
 * to the RentOrderDetailCallback, if one was supplied.
 */
package com.free.rentalcar.modules.order.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.order.entity.RentOrderDetailRequestEntity;
import com.free.rentalcar.modules.order.entity.RentOrderDetailResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class RentOrderDetailLoader extends BaseModule {
    private RentOrderDetailCallback callback;

    public RentOrderDetailLoader(Context context, ResponseListener listener,
                                 RentOrderDetailLoader.RentOrderDetailCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    public static interface RentOrderDetailCallback {
        public void onRentOrderDetailLoaded(RentOrderDetailResponseEntity result);
    }

    /**
     * Returns a fixed id that loadRentOrderDetail passes to NetCenter as the component.
     */
    @Override
    public final int getComponentId() {
        return 15420;
    }

    /**
     * orderId is set without a check, so a null id is sent as given; order_type is always the
     * string "0".
     */
    public final void loadRentOrderDetail(String orderId) {
        RentOrderDetailRequestEntity entity = new RentOrderDetailRequestEntity();
        entity.setOrder_id(orderId);
        entity.setOrder_type("0");
        NetCenter netCenter = NetCenter.getInstance();
        int componentId = getComponentId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("command", "getrentorderdetail");
        // The token is read from preferences on each call rather than cached in the loader.
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        netCenter.postRequest(componentId,
                18490, "http://203.0.113.10/rental/rapi/service",
                params, this);
    }

    /**
     * Only request id 18490, the id loadRentOrderDetail posts with, is handled; replies with any
     * other id are dropped.
     */
    @Override
    public final void onResponseSuccess(int requestId, String response,
                                  Bundle callbackArgs) {
        switch (requestId) {
            case 18490:
                RentOrderDetailResponseEntity result = JsonUtils.parseBean(response,
                        RentOrderDetailResponseEntity.class);
                // With a null callback the parsed result is discarded, so the request completes
                // with nothing notified.
                if (callback != null){
                    callback.onRentOrderDetailLoaded(result);
                }
                break;
        }
    }
}
