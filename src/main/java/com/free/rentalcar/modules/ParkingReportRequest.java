/*
 * Network module that posts one parking area. report turns the records into a JSON string under
 * "points", adds the address, and sends both through the NetCenter singleton with itself as the
 * response callback. On success it notifies the listener with request id 0.
 */
package com.free.rentalcar.modules;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public final class ParkingReportRequest extends BaseModule {
    public ParkingReportRequest(Context context, ResponseListener commonBacKListener) {
        super(context, commonBacKListener);
    }

    public final void report(ParkingData parkingData) {
        NetCenter netCenter = NetCenter.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("points", JsonUtils.toJson(parkingData.getRecords()));
        params.put("address", parkingData.getAddress());
        netCenter.postRequest(0, 0, "http://192.168.1.101:8088/rentcar/parkinfo/collectParkArea", params, this);
    }

    @Override
    public final int getComponentId() {
        return 0;
    }

    @Override
    public final void onResponseSuccess(int requestID, String retData, Bundle requestData) {
        // The response body is ignored, and success is always reported with id 0 whatever
        // requestID arrived.
        getCommonBacKListener().onRequestFinished(0);
    }
}
