/*
 * Handles pile QR codes in two steps. scanPileQrcode sends the scanned details to get the pile's
 * port info, and startCharge sends the start request, whose reply carries a charging order id.
 * Each step posts a command map with the stored token and JSON info under its own request code,
 * and onResponseSuccess switches on that code. Each constructor sets only one of the two
 * callbacks, so only the reply matching that callback reaches the caller.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeStationPortInfo;
import com.free.rentalcar.modules.charge.entity.QrcodeRequestEntity;
import com.free.rentalcar.modules.charge.entity.StartChargeRequesrEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class QrcodeScan extends BaseModule {

    private ScanCallback callback;
    /**
     * Stays null when the ScanCallback constructor is used, just as callback stays null with this
     * one.
     */
    private OrderIdCallback orderCallback;
    public QrcodeScan(Context context, ResponseListener l,ScanCallback callback) {
        super(context, l);
        this.callback=callback;

    }

    public QrcodeScan(Context context, ResponseListener l,OrderIdCallback orderCallback) {
        super(context, l);
        this.orderCallback=orderCallback;
    }

    public void scanPileQrcode(QrcodeRequestEntity entity){
        Map<String,String> map=new HashMap<>();
        map.put("command", "appscanpileqrcode");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 16447,
                "http://203.0.113.10/rapi/service", map, this);
    }

    public void startCharge(StartChargeRequesrEntity entity){
        Map<String,String> map=new HashMap<>();
        map.put("command", "dochargeappscanpileqrcode");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Its reply is read as a JSON object, and only its order_id string is passed on.
        NetCenter.getInstance().postRequest(getComponentId(), 16448,
                "http://203.0.113.10/rapi/service", map, this);
    }

    @Override
    public int getComponentId() {
        return 16447;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16447:
                ChargeStationPortInfo entity=JsonUtils.parseBean(resultMsg,ChargeStationPortInfo.class);
                // Null when the object was built with an OrderIdCallback; the port info is then
                // parsed and dropped.
                if (callback!=null)
                    callback.onQrcodeInfo(entity);
                break;
            case 16448:
                // Checked first so that an object built for scanning ignores this reply without
                // parsing it.
                if (orderCallback!=null){
                    JSONObject jsonObject=JSONObject.parseObject(resultMsg);
                    orderCallback.onOrderId(jsonObject.getString("order_id"));
                }
                break;
        }

    }

    public interface ScanCallback {
        void onQrcodeInfo(ChargeStationPortInfo infoEntity);
    }

    public interface OrderIdCallback{
        void onOrderId(String orderId);
    }
}
