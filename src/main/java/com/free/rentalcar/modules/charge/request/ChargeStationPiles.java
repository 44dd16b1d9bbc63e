/*
 * Lists the charging piles of one station. getStationPiles posts the station id as JSON with the
 * stored token under code 16445. onResponseSuccess parses a reply carrying that code into a
 * ChargeStationPilesResponseEntity and hands it to the PilesCallback.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeStationPilesRequestEntity;
import com.free.rentalcar.modules.charge.entity.ChargeStationPilesResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ChargeStationPiles extends BaseModule {

    /**
     * Invoked unchecked when the pile list arrives, so it must be non-null.
     */
    private PilesCallback callback;
    public ChargeStationPiles(Context context, ResponseListener l,PilesCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void getStationPiles(String stationId){
        ChargeStationPilesRequestEntity entity=new ChargeStationPilesRequestEntity();
        entity.setStation_id(stationId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "chargestationpiles");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Code 16445 matches both getComponentId and the single case in onResponseSuccess.
        NetCenter.getInstance().postRequest(getComponentId(), 16445,
                "http://203.0.113.10/rapi/service", map, this);
    }

    @Override
    public int getComponentId() {
        return 16445;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        // Base handling runs first; replies under any other code reach no callback.
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16445:
                ChargeStationPilesResponseEntity entity=JsonUtils.parseBean(resultMsg,ChargeStationPilesResponseEntity.class);
                callback.onStationPiles(entity);
                break;
        }

    }

    public interface PilesCallback{
        void onStationPiles(ChargeStationPilesResponseEntity entity);
    }
}
