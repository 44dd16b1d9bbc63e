/*
 * Runs a parking search around a latitude/longitude pair and delivers the resulting lots to a
 * ParkingsCallback. searchParking builds a request entity, adds the saved token and posts it with
 * this module as the response handler. When a success arrives for component id 17466,
 * onResponseSuccess parses the body and forwards the list.
 */
package com.free.rentalcar.modules.parking.search;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.parking.entity.ParkingEntity;
import com.free.rentalcar.modules.parking.entity.SearchParkingRequestEntity;
import com.free.rentalcar.modules.parking.entity.SearchParkingResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ParkingSearchPresenter extends BaseModule {

    public static interface ParkingsCallback {
        void onParkingsLoaded(List<ParkingEntity> parkings);
    }

    /**
     * Set once in the constructor and called with no null check, so it must be non-null before any
     * successful response arrives.
     */
    private ParkingsCallback listener;

    public ParkingSearchPresenter(Context context, ResponseListener responseListener, ParkingsCallback callback) {
        super(context, responseListener);
        listener = callback;
    }

    @Override
    public int getComponentId() {
        // searchParking passes this same value as both the component id and the request id, and
        // that is the value the case in onResponseSuccess matches.
        return 17466;
    }

    @Override
    public void onResponseSuccess(int componentId, String response, Bundle bundle) {
        switch (componentId) {
            case 17466: {
                SearchParkingResponseEntity entity = JsonUtils.parseBean(response, SearchParkingResponseEntity.class);
                listener.onParkingsLoaded(entity.getParkings());
                break;
            }
            default:
                break;
        }
    }

    public void searchParking(String lat, String lng) {
        SearchParkingRequestEntity entity = new SearchParkingRequestEntity();
        entity.setLat(lat);
        entity.setLng(lng);
        Map<String, String> params = new HashMap<String, String>();
        // The request is sent as three form params: a command name, the saved login token, and the
        // coordinates serialized to JSON under "info".
        params.put("command", "searchparking");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 17466, "http://203.0.113.10/free/rapi/service",
            params, this);
    }
}
