/*
 * Drives the change-car order for one change order id: loading its detail, confirming it, or
 * cancelling it. The detail and cancel methods build the form map here (command, token, JSON
 * info). Confirm takes its map from RequestParamsFactory.changeCarParams. All three post to the
 * same service with their own request id and this module as listener. onResponseSuccess maps that
 * id back to one callback method. Only the detail reply has a body that is parsed; confirm and
 * cancel replies only signal success.
 */
package com.free.rentalcar.modules.rent.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.net.RequestParamsFactory;
import com.free.rentalcar.modules.rent.entity.CancelChangeCarRequestEntity;
import com.free.rentalcar.modules.rent.entity.ChangeCarDetailRequestEntity;
import com.free.rentalcar.modules.rent.entity.ChangeCarDetailResponseEntity;
import com.free.rentalcar.modules.rent.entity.DoChangeCarRequestEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 换车操作
 * @Title: ChangeCar.java
 * @Package com.free.rentalcar.modules.rent.presenter
 */
public final class ChangeCar extends BaseModule {
    /**
     * Set once in the constructor and called without a null check for each handled reply.
     */
    private ChangeCarCallback callback;

    /**
     * 换车操作回调接口
     */
    public interface ChangeCarCallback {
        /**
         * 确认换车成功回调
         */
        void onChangeCarConfirmed();
        /**
         * 取消换车成功回调
         */
        void onChangeCarCancelled();
        /**
         * 获取换车详情显示回调数据
         * @param responseEntity
         */
        void onChangeCarDetailLoaded(ChangeCarDetailResponseEntity responseEntity);
    }

    public ChangeCar(Context context, ResponseListener listener, ChangeCarCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    /**
     * 查看换车单详情
     * @param changeoderid 换车订单Id
     */
    public final void loadChangeCarDetail(String changeoderid) {
        // The change order id is the only field set; the entity is serialized into the "info"
        // value.
        ChangeCarDetailRequestEntity requestEntity = new ChangeCarDetailRequestEntity();
        requestEntity.setChangeorderid(changeoderid);
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "getchangeorderdetail");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15431 comes back as requestID and selects the detail parser and onChangeCarDetailLoaded.
        NetCenter.getInstance().postRequest(getComponentId(), 15431,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    /**
     * 确认换车操作
     * @param changeoderid 换车订单Id
     */
    public final void confirmChangeCar(String changeoderid) {
        // The entity carries only the change order id.
        DoChangeCarRequestEntity requestEntity = new DoChangeCarRequestEntity();
        requestEntity.setChangeorderid(changeoderid);
        // Unlike the other two requests, the form map comes from RequestParamsFactory rather than
        // being built here. Its reply is matched by 15433.
        NetCenter.getInstance().postRequest(getComponentId(), 15433,
                                            "http://203.0.113.10/free/rapi/service",
                                            RequestParamsFactory.changeCarParams(requestEntity), this);
    }

    /**
     * 取消换车操作
     * @param changeoderid 换车订单Id
     */
    public final void cancelChangeCar(String changeoderid) {
        CancelChangeCarRequestEntity requestEntity = new CancelChangeCarRequestEntity();
        requestEntity.setChangeorderid(changeoderid);
        // Same form shape as the detail request, with the command set to "cancelchangeorder".
        Map<String, String> map = new HashMap<String, String>();
        map.put("command", "cancelchangeorder");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(requestEntity));
        // 15432 routes the reply to onChangeCarCancelled.
        NetCenter.getInstance().postRequest(getComponentId(), 15432,
                                            "http://203.0.113.10/free/rapi/service", map, this);
    }

    @Override
    public final int getComponentId() {
        // Used as the first argument of each postRequest call in this class.
        return 15423;
    }

    @Override
    public final void onResponseSuccess(int requestID, String reponseEntity, Bundle arguments) {
        // The base class sees the reply before it is dispatched.
        super.onResponseSuccess(requestID, reponseEntity, arguments);
        ChangeCarDetailResponseEntity responseEntity = null;
        // The id chooses the callback. For example, a reply tagged 15433 skips parsing and calls
        // onChangeCarConfirmed. An id not listed does nothing.
        switch (requestID) {
        case 15431:
            // Only the detail reply is parsed; the entity goes straight to the callback.
            responseEntity = JsonUtils.parseBean(reponseEntity, ChangeCarDetailResponseEntity.class);
            this.callback.onChangeCarDetailLoaded(responseEntity);
            break;
        case 15433:
            this.callback.onChangeCarConfirmed();
            break;
        case 15432:
            this.callback.onChangeCarCancelled();
        default:
            break;
        }
    }
}
