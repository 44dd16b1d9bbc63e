/*
 * Loads the detail of a charging order and cancels that order's place in the charging queue, each
 * as a command map with the stored token and a JSON info entity. The detail request is posted
 * under code 16443, the same value getComponentId returns. The cancel goes through sendRequest
 * under code 16451. onResponseSuccess switches on these codes, parsing the detail for the
 * OrderCallback or just signalling the cancel.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.CancelChargeQueueRequestEntity;
import com.free.rentalcar.modules.charge.entity.ChargeOrderDetailRequestEntity;
import com.free.rentalcar.modules.charge.entity.ChargeOrderDetailResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ChargeOrderDetail extends BaseModule {

    /**
     * Must be non-null, since both reply branches call it unchecked.
     */
    private OrderCallback callback;
    public ChargeOrderDetail(Context context, ResponseListener l,OrderCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void getOrderDetail(String orderId){
        ChargeOrderDetailRequestEntity entity=new ChargeOrderDetailRequestEntity();
        entity.setOrder_id(orderId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "getchargeorderdetail");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 16443,
                "http://203.0.113.10/rapi/service", map, this);
    }

    public void cancelQueue(String orderId){
        CancelChargeQueueRequestEntity entity=new CancelChargeQueueRequestEntity();
        entity.setOrder_id(orderId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "cancelchargequeue");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // This uses sendRequest rather than postRequest; the 16451 case below handles its reply.
        NetCenter.getInstance().sendRequest(getComponentId(), 16451,
                "http://203.0.113.10/rapi/service", map, this);
    }
    @Override
    public int getComponentId() {
        return 16443;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16443:
                ChargeOrderDetailResponseEntity entity=JsonUtils.parseBean(resultMsg,ChargeOrderDetailResponseEntity.class);
                callback.onOrderDetail(entity);
                break;
            // Only success is reported; the reply body is not read.
            case 16451:
                callback.onCancelled();
                break;
        }

    }

    public interface OrderCallback{
        void onOrderDetail(ChargeOrderDetailResponseEntity entity);
        void onCancelled();
    }
}
