/*
 * Asks the server for an estimated rental cost for a car over a given time and distance, then
 * delivers the parsed estimate to a callback. loadCostEstimate puts its three arguments into a
 * JSON "info" value, adds the command and stored token, and posts through NetCenter tagged 15430.
 * onResponseSuccess matches that id, parses the reply into a CostEstimateResponseEntity and calls
 * the callback.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.rent.entity.CostEstimateRequestEntity;
import com.free.rentalcar.modules.rent.entity.CostEstimateResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 费用预估
 * @Title: CostEstimate.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class CostEstimate extends BaseModule {
    /**
     * Set once in the constructor and called without a null check when an estimate arrives.
     */
    private CostEstimateCallback callback;

    /**
     * 费用预估响应回调接口
     */
    public interface CostEstimateCallback {
        /**
         * 对应响应成功回调
         * @param requestEntity
         */
        void onCostEstimateLoaded(CostEstimateResponseEntity requestEntity);
    }

    public CostEstimate(Context context, ResponseListener listener, CostEstimateCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 对应车型费用预估
     * @param carId
     */
    public final void loadCostEstimate(String carId, String time, String distance) {
        // time and distance are passed on as strings without parsing or range checks here; the
        // server receives them as given.
        CostEstimateRequestEntity requestEntity = new CostEstimateRequestEntity();
        requestEntity.setCarid(carId);
        requestEntity.setTime(time);
        requestEntity.setDistance(distance);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "estimaterentcost");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15430 ties this request to the single case in onResponseSuccess.
        NetCenter.getInstance().postRequest(getComponentId(), 15430,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        // Passed as the first argument of postRequest.
        return 15422;
    }

    @Override
    public final void onResponseSuccess(int requestID, String reponseEntity, Bundle arguments) {
        // The base class handles the reply first.
        super.onResponseSuccess(requestID, reponseEntity, arguments);
        CostEstimateResponseEntity responseEntity = null;
        // Any id other than 15430 falls to default and is ignored.
        switch (requestID) {
        case 15430:
            // The whole reply string is parsed into the estimate entity.
            responseEntity = JsonUtils.parseBean(reponseEntity, CostEstimateResponseEntity.class);
            this.callback.onCostEstimateLoaded(responseEntity);
            break;
        default:
            break;
        }
    }

}
