/*
 * Fetches database upgrade data from a remote service and hands the parsed result to a callback.
 * fetchUpgradeDb wraps the table list and sends it as JSON through the shared NetCenter, with this
 * fetcher as the callback. onResponseSuccess then turns the reply for 19514 into an
 * UpgradeDbResponseEntity for the UpgradeDbListener given at construction.
 */
package com.free.rentalcar.modules.upgrade.dbfetch;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.modules.upgrade.entity.UpgradeDbRequestEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeDbResponseEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeTableRequestEntity;
import com.free.rentalcar.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpgradeDbFetcher extends BaseModule {
    private static final String TAG = UpgradeDbFetcher.class.getSimpleName();

    private UpgradeDbListener listener;

    /**
     * The ResponseListener goes to BaseModule, while listener1 receives the parsed results; it
     * must be non-null, because onResponseSuccess calls it without a check.
     */
    public UpgradeDbFetcher(Context context, ResponseListener listener, UpgradeDbListener listener1) {
        super(context, listener);
        this.listener = listener1;
    }

    public final void fetchUpgradeDb(List<UpgradeTableRequestEntity> requestEntities) {
        UpgradeDbRequestEntity requestEntity = new UpgradeDbRequestEntity();
        requestEntity.setUpgrade_list(requestEntities);
        NetCenter netCenter = NetCenter.getInstance();
        int componentId = getComponentId();
        // request parameters: command name and the JSON-encoded table list
        Map<String, String> params = new HashMap<>();
        params.put("command", "getdb");
        params.put("info", JsonUtils.toJson(requestEntity));
        // The id 19514 passed here is the same value getComponentId returns and the case that
        // onResponseSuccess handles, so all three must be kept in step.
        netCenter.postRequest(componentId, 19514,
                "http://203.0.113.10/free/rapi/service", params, this);
    }

    @Override
    public final int getComponentId() {
        return 19514;
    }

    @Override
    public final void onResponseSuccess(int mobId, String result, Bundle bundle) {
        switch (mobId) {
            case 19514:
                UpgradeDbResponseEntity responseEntity = JsonUtils.parseBean(result, UpgradeDbResponseEntity.class);
                listener.onUpgradeDbLoaded(responseEntity);
                break;
            // A response with any other mobId is dropped without notifying the listener.
            default:
                break;
        }
    }

    public interface UpgradeDbListener {
        void onUpgradeDbLoaded(UpgradeDbResponseEntity entity);
    }
}
