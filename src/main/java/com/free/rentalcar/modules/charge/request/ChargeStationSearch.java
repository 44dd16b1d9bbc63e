/*
 * Searches charging stations using criteria in a caller-built ChargeStationRequestEntity. The
 * entity is serialized as the info field next to the command and the stored token, and it is
 * posted under code 16442. onResponseSuccess parses only replies with that code into a
 * ChargeStationListEntity for the SearchCallback.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeStationListEntity;
import com.free.rentalcar.modules.charge.entity.ChargeStationRequestEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ChargeStationSearch extends BaseModule {

    /**
     * This is separate from the ResponseListener handed to the base class, and it receives only
     * the parsed station list.
     */
    private SearchCallback listener;
    public ChargeStationSearch(Context context, ResponseListener l,SearchCallback listener) {
        super(context, l);
        this.listener=listener;
    }

    /**
     * The criteria are not checked here; whatever the entity holds is serialized and sent.
     */
    public void searchStations(ChargeStationRequestEntity entiy) {
        Map<String,String> map=new HashMap<>();
        map.put("command", "searchchargestation");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entiy));
        NetCenter.getInstance().postRequest(getComponentId(), 16442,
                "http://203.0.113.10/rapi/service", map, this);
    }

    @Override
    public int getComponentId() {
        return 16442;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        // Only code 16442 is handled; any other code is dropped without notice.
        switch (componentId){
            case 16442:
                ChargeStationListEntity entity=JsonUtils.parseBean(resultMsg,ChargeStationListEntity.class);
                listener.onStationsLoaded(entity);
                break;
        }
    }

    public interface SearchCallback{
        void onStationsLoaded(ChargeStationListEntity entity);
    }
}
