/*
 * Network module for the rent map. Each public request method builds a parameter map with a
 * command name, usually the stored login token and a JSON info payload, then hands it to NetCenter
 * with a distinct request id. onResponseSuccess switches on that same id, parses the body into the
 * matching response entity and passes it to the CarRentCallback given at construction, while the
 * horn and door commands report only to the common back listener. Callers invoke a request method
 * and then wait for the callback.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.modules.rent.entity.CheckCityRequestEntity;
import com.free.rentalcar.modules.rent.entity.CheckCityResponseEntity;
import com.free.rentalcar.modules.rent.entity.CheckOrdersResponseEntity;
import com.free.rentalcar.modules.rent.entity.CloseDoorRequestEntity;
import com.free.rentalcar.modules.rent.entity.DoChangeCarRequestEntity;
import com.free.rentalcar.modules.rent.entity.GetCarLocRequestEntity;
import com.free.rentalcar.modules.rent.entity.GetCarLocResponseEntity;
import com.free.rentalcar.modules.rent.entity.HornRequestEntity;
import com.free.rentalcar.modules.rent.entity.OpenDoorRequestEntity;
import com.free.rentalcar.modules.rent.entity.SearchCarsByLocRequestEntity;
import com.free.rentalcar.modules.rent.entity.SearchCarsResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class CarRentRequest extends BaseModule {

    private static final String TAG = CarRentRequest.class.getSimpleName();
    /**
     * Receives parsed results for car search, order check, car location, city check and car
     * change; set once at construction.
     */
    private CarRentCallback callback;

    public CarRentRequest(Context context, BaseModule.ResponseListener listener, CarRentCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * Component id passed as the first argument of every send; it has the same value as the car
     * search request id.
     */
    @Override
    public int getComponentId() {
        return 15418;
    }

    /**
     * Searches cars around ll with the given filters; coordinates are sent as decimal strings, so
     * latitude 31.2304 becomes 31.2304 in text. Unlike the other requests it carries no token and
     * goes through sendRequest rather than postRequest.
     */
    public final void searchCars(LatLng ll, String brand, String carriage,
                                 String model, String type) {
        double lat = ll.latitude;
        double lng = ll.longitude;
        SearchCarsByLocRequestEntity requestEntity = new SearchCarsByLocRequestEntity();
        requestEntity.setLat(String.valueOf(lat));
        requestEntity.setLng(String.valueOf(lng));
        requestEntity.setBrand(brand);
        requestEntity.setCarriage(carriage);
        requestEntity.setModel(model);
        requestEntity.setType(type);

        Map<String, String> params = new HashMap<>();
        params.put("command", "searchcars");
        params.put("info", JsonUtils.toJson(requestEntity));
        NetCenter.getInstance().sendRequest(getComponentId(),
                15418,
                "http://203.0.113.10/free/rapi/service",
                params,
                this);
    }

    /**
     * Asks for the user's current orders with only the command and token; the reply is parsed into
     * CheckOrdersResponseEntity and arrives through onCheckOrders.
     */
    public final void queryCheckOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkorders");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        NetCenter.getInstance().postRequest(getComponentId(),
                15419, "http://203.0.113.10/free/rapi/service",
                params, this);
    }

    /**
     * Checks a city by name and code; the city name also goes into an extras Bundle passed to
     * sendRequest, and onCheckCity receives the Bundle that comes with the response.
     */
    public final void checkCity(String city, String cityCode) {
        CheckCityRequestEntity requestEntity = new CheckCityRequestEntity();
        requestEntity.setCity(city);
        requestEntity.setCity_code(cityCode);
        Map<String, String> params = new HashMap<>();
        params.put("command", "checkcity");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(requestEntity));
        Bundle extras = new Bundle();
        extras.putString("city", city);
        NetCenter.getInstance().sendRequest(getComponentId(),
                15429, "http://203.0.113.10/free/rapi/service",
                params, extras, this);
    }


    /**
     * Requests the position of one car by id; the reply is parsed into GetCarLocResponseEntity and
     * delivered through onCarLocation.
     */
    public final void queryCarLocation(String carId) {
        GetCarLocRequestEntity requestEntity = new GetCarLocRequestEntity();
        requestEntity.setCar_id(carId);
        Map<String, String> params = new HashMap<>();
        params.put("command", "getcarloc");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(requestEntity));
        NetCenter.getInstance().postRequest(getComponentId(),
                15421, "http://203.0.113.10/free/rapi/service",
                params, this);
    }

    /**
     * Horn command for a car, sent with the caller's latitude and longitude as strings; the reply
     * body is not parsed, only its id is reported to the common back listener.
     */
    public final void honkCar(String carId, String slat, String slng) {
        HornRequestEntity requestEntity = new HornRequestEntity();
        requestEntity.setCar_id(carId);
        requestEntity.setLat(slat);
        requestEntity.setLng(slng);
        Map<String, String> params = new HashMap<>();
        params.put("command", "horn");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(requestEntity));
        NetCenter.getInstance().postRequest(getComponentId(), 15422,
                "http://203.0.113.10/free/rapi/service", params, this);
    }

    /**
     * Open-door command built the same way as the horn request, with its own command name and
     * request id.
     */
    public final void openCarDoor(String carId, String slat, String slng) {
        OpenDoorRequestEntity requestEntity = new OpenDoorRequestEntity();
        requestEntity.setCar_id(carId);
        requestEntity.setLat(slat);
        requestEntity.setLng(slng);
        Map<String, String> params = new HashMap<>();
        params.put("command", "opendoor");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(requestEntity));
        NetCenter.getInstance().postRequest(getComponentId(), 15423,
                "http://203.0.113.10/free/rapi/service", params, this);
    }

    /**
     * Close-door command built the same way as the horn request, with its own command name and
     * request id.
     */
    public final void closeCarDoor(String carId, String slat, String slng) {
        CloseDoorRequestEntity requestEntity = new CloseDoorRequestEntity();
        requestEntity.setCar_id(carId);
        requestEntity.setLat(slat);
        requestEntity.setLng(slng);
        Map<String, String> params = new HashMap<>();
        params.put("command", "closedoor");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(requestEntity));
        NetCenter.getInstance().postRequest(getComponentId(), 15424,
                "http://203.0.113.10/free/rapi/service", params, this);
    }

    /**
     * Requests a change for the given change order id; its parameters come from
     * RequestParamsFactory rather than a map built here, and success is reported through
     * onChangeCarSuccess without parsing the body.
     */
    public final void changeCar(String oid) {
        DoChangeCarRequestEntity cRequestEntity = new DoChangeCarRequestEntity();
        cRequestEntity.setChangeorderid(oid);
        NetCenter.getInstance().postRequest(getComponentId(),
                15433, "http://203.0.113.10/free/rapi/service",
                RequestParamsFactory.changeCarParams(cRequestEntity), this);
    }

    @Override
    public void onResponseSuccess(int cid, String result, Bundle params) {
        Object object = null;

        // The cases match the request ids passed as the second argument when sending; a checkcity
        // reply under 15429 is parsed into CheckCityResponseEntity and handed on with its Bundle,
        // while an id with no case falls to default and is dropped.
        switch (cid) {
            case 15418:
                // search cars by location
                object = JsonUtils.parseBean(result, SearchCarsResponseEntity.class);
                callback.onSearchCars((SearchCarsResponseEntity) object);
                break;
            case 15419:
                // check orders
                object = JsonUtils.parseBean(result, CheckOrdersResponseEntity.class);
                callback.onCheckOrders((CheckOrdersResponseEntity) object);
                break;
            case 15421:
                // get car location by id
                object = JsonUtils.parseBean(result, GetCarLocResponseEntity.class);
                callback.onCarLocation((GetCarLocResponseEntity) object);
                break;
            // These three share a branch because their bodies are not parsed; the listener only
            // learns which command finished.
            case 15422:
            case 15423:
            case 15424:
                // horn, open & close, 3 action
                getCommonBacKListener().onRequestFinished(cid);
                break;
            case 15429:
                // check city
                object = JsonUtils.parseBean(result, CheckCityResponseEntity.class);
                callback.onCheckCity((CheckCityResponseEntity)object, params);
                break;
            case 15433:
                callback.onChangeCarSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by whoever builds this module; each method is called from onResponseSuccess for
     * one request id, and onCheckCity also receives the response Bundle.
     */
    public interface CarRentCallback {
        public void onCheckOrders(CheckOrdersResponseEntity entity);
        public void onSearchCars(SearchCarsResponseEntity entity);
        public void onCarLocation(GetCarLocResponseEntity entity);
        public void onCheckCity(CheckCityResponseEntity entity, Bundle params);
        public void onChangeCarSuccess();
    }
}
