/*
 * Fetches the queueing rules of a charging station. getQueueRule posts the station id as JSON with
 * the stored token under code 16446, which is also the value getComponentId returns.
 * onResponseSuccess parses a reply with that code into a QueueRuleResponseEntity for the
 * RuleCallback.
 */
package com.free.rentalcar.modules.charge.request;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.charge.entity.QueueRuleRequestEntity;
import com.free.rentalcar.modules.charge.entity.QueueRuleResponseEntity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public final class QueueRule extends BaseModule {

    /**
     * Called without a null check when the rules arrive, so it must be non-null.
     */
    private RuleCallback callback;
    public QueueRule(Context context, ResponseListener l,RuleCallback callback) {
        super(context, l);
        this.callback=callback;
    }

    public void getQueueRule(String stationId){
        QueueRuleRequestEntity entity=new QueueRuleRequestEntity();
        entity.setStation_id(stationId);
        Map<String,String> map=new HashMap<>();
        map.put("command", "chargequeuerule");
        map.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        map.put("info", JsonUtils.toJson(entity));
        // Code 16446 is the value the single case in onResponseSuccess matches.
        NetCenter.getInstance().postRequest(getComponentId(), 16446,
                "http://203.0.113.10/rapi/service", map, this);
    }
    @Override
    public int getComponentId() {
        return 16446;
    }

    @Override
    public void onResponseSuccess(int componentId, String resultMsg, Bundle bl) {
        // Base handling runs before the rule is parsed; any other code is ignored.
        super.onResponseSuccess(componentId, resultMsg, bl);
        switch (componentId){
            case 16446:
                QueueRuleResponseEntity responseEntity=JsonUtils.parseBean(resultMsg,QueueRuleResponseEntity.class);
                callback.onQueueRule(responseEntity);
                break;
        }

    }

    public interface RuleCallback{
        void onQueueRule(QueueRuleResponseEntity entity);
    }
}
