/*
 * Loads the details of one charging station. getStationDetail sends the station id as JSON, with
 * the stored token, through sendRequest under code 16444, which is also the value getComponentId
 * returns. onResponseSuccess parses a reply with that code into a
 * ChargeStationDetailResponseEntity and passes it to the DetailCallback.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeStationDetailRequestEntity;
import com.free.rentalcar.modules.charge.entity.ChargeStationDetailResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ChargeStationDetail extends BaseModule {

    /**
     * Called without a null check when the detail arrives, so it must be non-null.
     */
    private DetailCallback callback;
    public ChargeStationDetail(Context context, ResponseListener l,DetailCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void getStationDetail(String stationId){
        ChargeStationDetailRequestEntity entity=new ChargeStationDetailRequestEntity();
        entity.setStation_id(stationId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "chargestationdetail");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Goes through sendRequest rather than postRequest; the reply is matched by the 16444 case
        // below.
        NetCenter.getInstance().sendRequest(getComponentId(), 16444,
                "http://203.0.113.10/rapi/service", map, this);
    }

    @Override
    public int getComponentId() {
        return 16444;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        // The base handler runs before parsing, and any other code is ignored here.
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16444:
                ChargeStationDetailResponseEntity entity=JsonUtils.parseBean(resultMsg,ChargeStationDetailResponseEntity.class);
                callback.onStationDetail(entity);
                break;
        }

    }

    public interface DetailCallback{
        void onStationDetail(ChargeStationDetailResponseEntity entity);
    }
}
