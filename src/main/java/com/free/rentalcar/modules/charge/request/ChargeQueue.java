/*
 * Drives the charging-queue flow: fetching the car list, asking about queueing at a station,
 * joining the queue with chosen pile types and a car, and reporting a car connected to a pile.
 * Each method posts a command map under its own request code. The map holds the command, the
 * stored token and, except in selectCars, a JSON info entity. onResponseSuccess switches on that
 * code. Three of the replies go to the QueueCallback given at construction, while the connect-pile
 * reply goes to the base class's common listener instead.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeCarsEntity;
import com.free.rentalcar.modules.charge.entity.DoChargeCarConnectPileRequestEntity;
import com.free.rentalcar.modules.charge.entity.DoChargeQueueRequestEntity;
import com.free.rentalcar.modules.charge.entity.DoChargeQueueResponseEntity;
import com.free.rentalcar.modules.charge.entity.WantChargeQueueRequestEntity;
import com.free.rentalcar.modules.charge.entity.WantChargeQueueResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChargeQueue extends BaseModule {

    /**
     * Used by three reply branches without a null check, so it must be set.
     */
    private QueueCallback callback;
    public ChargeQueue(Context context, ResponseListener l,QueueCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void selectCars(){
        // this request carries no "info" payload
        Map<String,String> map=new HashMap<>();
        map.put("command", "selectchargecars");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        NetCenter.getInstance().postRequest(getComponentId(), 16455,
                "http://203.0.113.10/rapi/service", map, this);
    }

    public void wantQueue(String stationId){
        WantChargeQueueRequestEntity entity=new WantChargeQueueRequestEntity();
        entity.setStation_id(stationId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "wantchargequeue");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 16452,
                "http://203.0.113.10/rapi/service", map, this);
    }

    /**
     * The arguments are not checked here; they are copied into the entity and serialized as the
     * info field, so an empty pileTypes list goes out as part of the request.
     */
    public void doQueue(String stationId,List<String> pileTypes,String carId){
        DoChargeQueueRequestEntity entity=new DoChargeQueueRequestEntity();
        entity.setStation_id(stationId);
        entity.setPile_types(pileTypes);
        entity.setCar_id(carId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "dochargequeue");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 16453,
                "http://203.0.113.10/rapi/service", map, this);
    }

    /**
     * The caller builds the whole request entity; this method only wraps it with the command name
     * and token.
     */
    public void doChargeCarConnectPile(DoChargeCarConnectPileRequestEntity entity){
        Map<String,String> map=new HashMap<>();
        map.put("command", "dochargecarconnectpile");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        NetCenter.getInstance().postRequest(getComponentId(), 16454,
                "http://203.0.113.10/rapi/service", map, this);
    }

    @Override
    public int getComponentId() {
        return 16449;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16455:
                // The reply is read as a generic JSON object, and only its top-level cars array is
                // mapped to ChargeCarsEntity, so the reply must carry that key for a list to be
                // produced.
                JSONObject jsonObject=JSONObject.parseObject(resultMsg);
                List<ChargeCarsEntity> carsEntities=JSONObject.parseArray(jsonObject.getJSONArray("cars").toJSONString(), ChargeCarsEntity.class);
                callback.onCars(carsEntities);
                break;
            case 16452:
                WantChargeQueueResponseEntity entity=JsonUtils.parseBean(resultMsg,WantChargeQueueResponseEntity.class);
                callback.onWantQueue(entity);
                break;
            case 16453:
                // the parsed response is not passed on
                JsonUtils.parseBean(resultMsg,DoChargeQueueResponseEntity.class);
                callback.onQueueJoined();
                break;
            case 16454:
                // QueueCallback has no method for this reply, so it notifies the common listener
                // from BaseModule, passing the same request code.
                getCommonBacKListener().onRequestFinished(16454);
                break;
        }

    }

    public interface QueueCallback{
        void onWantQueue(WantChargeQueueResponseEntity entity);
        void onCars(List<ChargeCarsEntity> carsEntities);
        void onQueueJoined();
    }
}
