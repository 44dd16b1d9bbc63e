/*
 * Handles returning a rented car for an order. There are two preparatory queries, one for the
 * local lock and one for the remote terminal, plus the final giveback. Each method serializes the
 * order id (and, for giveback, the take-car data) into the "info" form field and posts it with its
 * own request id. Replies arrive as a JSONObject. The prepare replies parse the nested "info" into
 * a PreGivebackResponseEntity, copy the top-level "msg" into it, and call the matching callback
 * method. The giveback reply instead goes to the common listener's onRequestFinished. Nothing in
 * this class requires a prepare call before doGiveback.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.rent.entity.DoGivebackCarRequestEntity;
import com.free.rentalcar.modules.rent.entity.PreGivebackRequestEntity;
import com.free.rentalcar.modules.rent.entity.PreGivebackResponseEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 还车操作
 * @Title: Giveback.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class Giveback extends BaseModule {
    /**
     * Set once in the constructor. Only the two prepare replies use it, and neither checks for
     * null.
     */
    private GivebackCallback callback;

    /**
     * 还车操作回调接口
     */
    public interface GivebackCallback {
        /**
         * 本地还车预操作回调
         * @param responseEntity
         */
        void onLocalPreGivebackLoaded(PreGivebackResponseEntity responseEntity);

        /**
         * 远程还车预操作回调
         * @param responseEntity
         */
        void onRemotePreGivebackLoaded(PreGivebackResponseEntity responseEntity);
    }

    public Giveback(Context context, ResponseListener listener, GivebackCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 本地锁还车预操作
     * @param orderId 待还车订单Id
     */
    public final void loadPreGiveback(String orderId) {
        // Only order_id is set; the same entity type serves the remote prepare request.
        PreGivebackRequestEntity requestEntity = new PreGivebackRequestEntity();
        requestEntity.setOrder_id(orderId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "preparegiveback_local");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15427 routes the reply to onLocalPreGivebackLoaded.
        NetCenter.getInstance().postRequest(getComponentId(), 15427,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 本地锁完成还车操作
     * @param orderId 待还车订单Id
     * @param takecar 取车后聚合返回的 订单信息
     */
    public final void doGiveback(String orderId, String takecar) {
        DoGivebackCarRequestEntity requestEntity = new DoGivebackCarRequestEntity();
        requestEntity.setOrder_id(orderId);
        // takecar is stored unchanged and serialized with the rest of the entity.
        requestEntity.setTake_car(takecar);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "giveback");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15426 routes the reply to the common listener, not to GivebackCallback.
        NetCenter.getInstance().postRequest(getComponentId(), 15426,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 远程终端还车预操作
     */
    public final void loadRemotePreGiveback(String orderId) {
        // Same request shape as loadPreGiveback; only the command and request id differ.
        PreGivebackRequestEntity requestEntity = new PreGivebackRequestEntity();
        requestEntity.setOrder_id(orderId);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "preparegiveback_remote");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15437 routes the reply to onRemotePreGivebackLoaded.
        NetCenter.getInstance().postRequest(getComponentId(), 15437,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        return 15421;
    }

    @Override
    public final boolean onResponseSuccess(int requestID, JSONObject reponseEntity, Bundle arguments) {
        // The base class handles the reply before the request id is checked.
        super.onResponseSuccess(requestID, reponseEntity, arguments);
        PreGivebackResponseEntity responseEntity = null;
        switch (requestID) {
        case 15427:
            // The reply is expected to hold an "info" payload and a top-level "msg"; "info" is
            // read as text and then parsed.
            String infoJson = reponseEntity.getString("info");
            responseEntity = JsonUtils.parseBean(infoJson, PreGivebackResponseEntity.class);
            // The entity is built from "info" alone, so the server message is copied in separately
            // before delivery.
            responseEntity.setMsg(reponseEntity.getString("msg"));
            this.callback.onLocalPreGivebackLoaded(responseEntity);
            return true;
        case 15426:
            // The GivebackCallback has no completion method, so a finished giveback is reported to
            // the listener from getCommonBacKListener, with the request id.
            getCommonBacKListener().onRequestFinished(requestID);
            return true;
        case 15437:
            String info = reponseEntity.getString("info");
            // Same parsing as the local case; only the callback method differs.
            responseEntity = JsonUtils.parseBean(info, PreGivebackResponseEntity.class);
            responseEntity.setMsg(reponseEntity.getString("msg"));
            this.callback.onRemotePreGivebackLoaded(responseEntity);
            return true;
        default:
            break;
        }
        // Every path returns true, including ids this class does not handle.
        return true;
    }
}
