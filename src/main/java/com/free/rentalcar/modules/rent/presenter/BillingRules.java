/*
 * Fetches the fee rules for one car. loadBillingRules puts the car id into a JSON "info" field
 * next to a command name and the stored login token, then posts the form through the NetCenter
 * singleton with this module as listener. onResponseSuccess parses the reply into a
 * BillingRulesResponseEntity and hands it to the callback. The request id given when posting is
 * the one the response switch matches, so the two must change together.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.rent.entity.BillingRulesRequestEntity;
import com.free.rentalcar.modules.rent.entity.BillingRulesResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆计费规则
 * @Title: BillingRules.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class BillingRules extends BaseModule {
    /**
     * Receiver of parsed results, set once in the constructor. It is called without a null check
     * on each matching reply, so it must not be null.
     */
    private BillingRulesCallback callback;

    public BillingRules(Context context, ResponseListener listener, BillingRulesCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 车辆计费规则响应接口
     */
    public interface BillingRulesCallback {
        /**
         * 车辆计费规则响应数据
         * @param requestEntity
         */
        void onBillingRulesLoaded(BillingRulesResponseEntity requestEntity);
    }

    /**
     * 车辆计费规则
     * @param carId 车辆Id
     */
    public final void loadBillingRules(String carId) {
        // The car id is the only field set; JsonUtils serializes this entity into the "info" form
        // value.
        BillingRulesRequestEntity requestEntity = new BillingRulesRequestEntity();
        requestEntity.setCarid(carId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "rentfeedescription");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15438 tags this request; onResponseSuccess gets it back as requestID and uses it to
        // choose the parser.
        NetCenter.getInstance().postRequest(getComponentId(), 15438,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        // Passed as the first argument of the postRequest call in this class.
        return 15425;
    }

    @Override
    public final void onResponseSuccess(int requestID, String reponseEntity, Bundle arguments) {
        // The base class handles the reply before the request id is checked.
        super.onResponseSuccess(requestID, reponseEntity, arguments);
        BillingRulesResponseEntity responseEntity = null;
        // Only 15438 is handled; a reply with any other id is ignored and the callback is not
        // called.
        switch (requestID) {
        case 15438:
             // The raw reply string is parsed whole into the response entity and passed on as is.
             responseEntity = JsonUtils.parseBean(reponseEntity, BillingRulesResponseEntity.class);
             this.callback.onBillingRulesLoaded(responseEntity);
            break;
        default:
            break;
        }
    }

}
