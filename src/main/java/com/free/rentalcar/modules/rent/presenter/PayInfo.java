/*
 * Loads the instalment payment breakdown for an order in two views: per rented car and per day.
 * Both requests reuse PreGivebackRequestEntity only to carry the order id in the "info" form
 * value, and post with their own request ids. onResponseSuccess first takes the "info" object from
 * the reply. It then uses fastjson to parse the list field ("cars" or "pays") into entity lists
 * and passes them, with summary strings, to the callback. It does not call
 * super.onResponseSuccess.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.rent.entity.CarCashEntity;
import com.free.rentalcar.modules.rent.entity.PreGivebackRequestEntity;
import com.free.rentalcar.modules.rent.entity.RentCashEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分次支付
 * @Title: PayInfo.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class PayInfo extends BaseModule {
    /**
     * May be null. Each case checks it before calling, so with no callback the reply is still
     * parsed but nothing is delivered.
     */
    private PayInfoCallback callback;

    /**
     * 缴费说明响应回调接口
     */
    public interface PayInfoCallback {
        /**
         * 每次租车信息响应回调
         */
        void onEveryCarPayInfoLoaded(ArrayList<CarCashEntity> carCashList, String carNum);
        /**
         * 每天租金信息响应回调
         */
        void onEveryDayPayInfoLoaded(ArrayList<RentCashEntity> rentCashList, String rentCost, String payMoney);

    }

    public PayInfo(Context context, ResponseListener listener, PayInfoCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 每次租车信息
     * @param orderId 订单Id
     */
    public final void loadEveryCarPayInfo(String orderId) {
        // The entity only needs to carry order_id here.
        PreGivebackRequestEntity requestEntity = new PreGivebackRequestEntity();
        requestEntity.setOrder_id(orderId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "everycarpayinfo");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15435 selects the per-car case in onResponseSuccess.
        NetCenter.getInstance().postRequest(getComponentId(), 15435,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 每天租金信息
     * @param orderId 订单Id
     */
    public final void loadEveryDayPayInfo(String orderId) {
        PreGivebackRequestEntity requestEntity = new PreGivebackRequestEntity();
        requestEntity.setOrder_id(orderId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "everydaypayinfo");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15436 selects the per-day case in onResponseSuccess.
        NetCenter.getInstance().postRequest(getComponentId(), 15436,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        // Passed as the first argument of both postRequest calls.
        return 15424;
    }

    @Override
    public final boolean onResponseSuccess(int requestID, JSONObject reponseEntity, Bundle arguments) {
        // "info" is read before the id is checked, so every reply reaching this method must
        // contain an "info" object.
        JSONObject json = reponseEntity.getJSONObject("info");
        switch (requestID) {
        case 15435:
            // For example, info {"cars":[{...},{...}],"car_num":"2"} yields a two-element
            // CarCashEntity list, and "2" is passed as carNum.
            List<CarCashEntity> cars = JSON.parseArray(json.getString("cars"), CarCashEntity.class);
            if (this.callback != null) {
                json.getString("rent_cost");
                // The callback takes ArrayList, so the cast depends on the list type that
                // parseArray returns.
                this.callback.onEveryCarPayInfoLoaded((ArrayList<CarCashEntity>) cars, json.getString("car_num"));
            }
            return true;
        case 15436:
            // The per-day list comes from "pays".
            List<RentCashEntity> rentCashList = JSON.parseArray(json.getString("pays"), RentCashEntity.class);
            if (this.callback != null) {
                // rent_cost and pay_money are passed as raw strings, with no number parsing here.
                this.callback.onEveryDayPayInfoLoaded((ArrayList<RentCashEntity>) rentCashList, json.getString("rent_cost"),
                                json.getString("pay_money"));
            }
            return true;
        default:
            break;
        }
        // Returns true for every id, handled or not.
        return true;
    }
}
