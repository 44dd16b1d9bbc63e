/*
 * Covers the renting side of an order: car detail, unit price, renting a car, changing the car on
 * an order, and cancelling the rent order. Each request method wraps its arguments in a JSON
 * "info" string, adds the command name and stored token, and posts to the shared service with its
 * own request id. onResponseSuccess switches on that id, parses the reply, and calls one
 * RentCarCallback method. Replies come in as a JSONObject whose "info" field holds the payload.
 * Some cases read it from the reponseEntity argument, and the rent, change and detail cases read
 * it from the inherited mResponse.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.order.entity.CancelRentOrderRequestEntity;
import com.free.rentalcar.modules.order.entity.CancelRentOrderResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarDetailInfoRequestEntity;
import com.free.rentalcar.modules.rent.entity.CarDetailInfoResponseEntity;
import com.free.rentalcar.modules.rent.entity.CarUnitPrice;
import com.free.rentalcar.modules.rent.entity.ChangeCarRequestEntity;
import com.free.rentalcar.modules.rent.entity.ChangeCarResponseEntity;
import com.free.rentalcar.modules.rent.entity.RentCarRequestEntity;
import com.free.rentalcar.modules.rent.entity.RentCarResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 租车操作
 * @Title: RentCar.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class RentCar extends BaseModule {
    /**
     * Set once in the constructor and called without a null check in each handled case.
     */
    private RentCarCallback callback;

    /**
     * 租车操作回调接口
     */
    public interface RentCarCallback {
        /**
         * 租车操作成功回调
         */
        void onCarRented(RentCarResponseEntity responseEntity);
        /**
         * 更换车辆成功回调
         */
        void onCarChanged();
        /**
         * 获取车辆详细信息响应数据回调
         * @param responseEntity
         */
        void onCarDetailLoaded(CarDetailInfoResponseEntity responseEntity);

        /**
         * 获取车辆单价响应数据
         * @param carUnitPrice
         */
        void onCarUnitPriceLoaded(CarUnitPrice carUnitPrice);

        /**
         * 取消租车订单响应回调
         * @param responseEntity
         */
        void onRentOrderCancelled(CancelRentOrderResponseEntity responseEntity);

    }

    public RentCar(Context context, ResponseListener listener, RentCarCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 获取车辆详细信息
     * @param carId 车辆Id
     */
    public final void loadCarDetail(String carId) {
        CarDetailInfoRequestEntity requestEntity = new CarDetailInfoRequestEntity();
        // The car id is the only field; it is serialized into the "info" value.
        requestEntity.setCar_id(carId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "cardetailinfo");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15428 selects the detail case, which expects "info" to contain a "carinfo" object.
        NetCenter.getInstance().postRequest(getComponentId(), 15428,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 更换车辆
     * @param orderId 订单Id
     * @param changeCarId 新的车辆Id
     */
    public final void changeCar(String orderId, String changeCarId) {
        ChangeCarRequestEntity requestEntity = new ChangeCarRequestEntity();
        requestEntity.setOrder_id(orderId);
        // The order id and the new car id travel together in one entity.
        requestEntity.setChange_car_id(changeCarId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "changecar");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15425 routes the reply to onCarChanged. The callback only signals success and gets no
        // data.
        NetCenter.getInstance().postRequest(getComponentId(), 15425,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 获取车辆单价
     * @param carId
     */
    public final void loadCarUnitPrice(String carId) {
        // Built with a JSON object so that the car id is escaped
        JSONObject infoObject = new JSONObject();
        // String.valueOf turns a null carId into the text "null" instead of leaving the key out.
        infoObject.put("carid", String.valueOf(carId));
        String info = infoObject.toJSONString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "getcarunitprice");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        // Here "info" is a JSON object with a single "carid" key rather than a serialized entity.
        map.put("info", info);
        NetCenter.getInstance().postRequest(getComponentId(), 15434,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 在租车操作订单中点击取消租车操作
     * @param orderId 订单Id
     * @param reservestatus 上传状态值
     */
    public final void cancelRentOrder(String orderId, String reservestatus) {
        CancelRentOrderRequestEntity requestEntity = new CancelRentOrderRequestEntity();
        requestEntity.setOrder_id(orderId);
        // reservestatus is sent as the entity's flag field.
        requestEntity.setFlag(reservestatus);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "cancelrentorder");
        map.put("info", JsonUtils.toJson(requestEntity));
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 18492 selects the cancel case, which delivers a CancelRentOrderResponseEntity.
        NetCenter.getInstance().postRequest(getComponentId(), 18492,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 租车
     * @param carId
     */
    public final void rentCar(String carId) {
        RentCarRequestEntity requestEntity = new RentCarRequestEntity();
        // Only car_id is set for a rent request.
        requestEntity.setCar_id(carId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "rentcar");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15420 routes the reply to onCarRented.
        NetCenter.getInstance().postRequest(getComponentId(), 15420,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        // Passed as the first argument of every postRequest call in this class.
        return 15419;
    }

    @Override
    public final boolean onResponseSuccess(int requestID, JSONObject reponseEntity, Bundle arguments) {
        RentCarResponseEntity responseEntity = null;
        // "info" is read once as text, before the switch; the unit-price and cancel cases parse
        // this string.
        String infoJson = reponseEntity.getString("info");
        switch (requestID) {
        case 15420:
            // The rent reply's "info" becomes a RentCarResponseEntity, which goes to onCarRented.
            responseEntity = JsonUtils.parseBean(mResponse.getString("info"),
                                                 RentCarResponseEntity.class);
            this.callback.onCarRented(responseEntity);
            return true;
        case 15425:
            ChangeCarResponseEntity changeCarResponseEntity = JsonUtils.parseBean(mResponse.getString("info"),
                                                                                  ChangeCarResponseEntity.class);
            callback.onCarChanged();
            return true;
        case 15428:
            // The car record is nested one level down. For example, {"info":{"carinfo":{...}}}
            // parses the inner "carinfo" object into a CarDetailInfoResponseEntity.
            JSONObject jsonObject = mResponse.getJSONObject("info");
            String infoString = jsonObject.getString("carinfo");
            CarDetailInfoResponseEntity responseEntity2 = JsonUtils.parseBean(infoString,
                                                                              CarDetailInfoResponseEntity.class);
            callback.onCarDetailLoaded(responseEntity2);
            return true;
        case 15434:
            // The whole "info" text is the unit price record.
            CarUnitPrice carUnitPrice = JsonUtils.parseBean(infoJson, CarUnitPrice.class);
            callback.onCarUnitPriceLoaded(carUnitPrice);
            return true;
        case 18492:
            // The cancel result is parsed from the same "info" text.
            CancelRentOrderResponseEntity responseEntity1 = JsonUtils.parseBean(infoJson,
                                                                                CancelRentOrderResponseEntity.class);
            callback.onRentOrderCancelled(responseEntity1);
            break;
        default:
            break;
        }
        // Returns true for every id, including the cancel case that breaks out of the switch and
        // ids not listed.
        return true;
    }
}
