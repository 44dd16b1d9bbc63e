/*
 * Fetches the delay options for a charging order and submits a chosen delay, then reports each
 * reply to a DelayCallback. Each request method builds a map holding a command name, the stored
 * login token and, as info, the JSON of a request entity. It posts that map to the shared service
 * endpoint together with a request code. onResponseSuccess switches on those same codes to decide
 * which callback method to run.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.ChargeDelayOptionsRequestEntity;
import com.free.rentalcar.modules.charge.entity.ChargeDelayOptionsResponseEntity;
import com.free.rentalcar.modules.charge.entity.DoChargeDelayRequestEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class ChargeDelay extends BaseModule {

    /**
     * Both reply branches call this without a null check, so it must be non-null for either reply
     * to be handled.
     */
    private DelayCallback callback;
    public ChargeDelay(Context context, ResponseListener l,DelayCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void getDelayOptions(String orderId){
        ChargeDelayOptionsRequestEntity entity=new ChargeDelayOptionsRequestEntity();
        entity.setOrder_id(orderId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "getchargedelayoptions");
        // The token is read from preferences on every call rather than at construction, so a token
        // saved later is still used.
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Code 16449 tags this request; the matching case below parses the reply into the options
        // entity.
        NetCenter.getInstance().postRequest(getComponentId(), 16449,
                "http://203.0.113.10/rapi/service", map, this);
    }

    public void requestDelay(String orderId,String optionId,String delayTime){
        DoChargeDelayRequestEntity entity=new DoChargeDelayRequestEntity();
        entity.setOrder_id(orderId);
        entity.setDelay_id(optionId);
        entity.setDelay_time(delayTime);
        Map<String,String> map=new HashMap<>();
        map.put("command", "dorequestchargedelay");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Code 16450 tags the delay submission; its reply body is never parsed, only its arrival
        // is reported.
        NetCenter.getInstance().postRequest(getComponentId(), 16450,
                "http://203.0.113.10/rapi/service", map, this);

    }
    @Override
    public int getComponentId() {
        return 16448;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        // Base handling runs before the dispatch; a code other than the two below falls through
        // without reaching the callback.
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16449:
                ChargeDelayOptionsResponseEntity responseEntity=JsonUtils.parseBean(resultMsg,ChargeDelayOptionsResponseEntity.class);
                callback.onDelayOptions(responseEntity);
                break;
            case 16450:
                callback.onDelayRequested();
                break;
        }

    }

    public interface DelayCallback{
        void onDelayOptions(ChargeDelayOptionsResponseEntity entity);
        void onDelayRequested();
    }

}
