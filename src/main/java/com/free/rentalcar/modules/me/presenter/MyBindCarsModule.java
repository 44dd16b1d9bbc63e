/*
 * Lists the user's bound cars and deletes a chosen set of them. loadMyBindCars posts
 * getmybindcars. deleteMyBindCars wraps the chosen ids in a DeleteBindCarsRequestEntity, sends
 * them as JSON and also attaches them to the request in a Bundle. onResponseSuccess runs
 * BaseModule's handling first. It then gives the parsed list to the MyBindCarsCallback for 14420
 * and signals deletion, with no arguments, for 14421.
 */
package com.free.rentalcar.modules.me.presenter;

import android.content.Context;
import android.os.Bundle;

import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.me.entity.DeleteBindCarsRequestEntity;
import com.free.rentalcar.modules.me.entity.MyBindCarsResponseEntity;
import com.free.rentalcar.modules.net.NetCenter;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MyBindCarsModule extends BaseModule {
    @Override
    public final int getComponentId() {
        return 14403;
    }

    private MyBindCarsCallback listener;

    /**
     * 构造方法
     *
     * @param context        上下文
     * @param commonListener 公共接口
     * @param callback       具体页面
     */
    public MyBindCarsModule(Context context, ResponseListener commonListener, MyBindCarsCallback callback) {
        super(context, commonListener);
        listener = callback;
    }

    @Override
    public final void onResponseSuccess(int reqId, String response, Bundle args) {
        // Request ids other than the two below get only the BaseModule handling.
        super.onResponseSuccess(reqId, response, args);
        switch (reqId) {
            case 14420:
                MyBindCarsResponseEntity list = JsonUtils.parseBean(response, MyBindCarsResponseEntity.class);
                listener.onMyBindCarsLoaded(list);
                break;
            case 14421:
                MyBindCarsCallback callback = listener;
                args.getSerializable("ids");
                // The callback carries no ids; the page learns only that the delete request
                // succeeded.
                callback.onBindCarsDeleted();
                break;
        }
    }

    /**
     * 加载我的绑定车
     */
    public final void loadMyBindCars() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "getmybindcars");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        NetCenter.getInstance().postRequest(getComponentId(), 14420, "http://203.0.113.10/free/rapi/service", params, MyBindCarsModule.this);
    }

    /**
     * 删除我的绑定车
     *
     * @param ids 选中车辆的bind_car_id
     */
    public final void deleteMyBindCars(ArrayList<String> ids) {
        // The ids, e.g. ["3","7"], become the cars field of the entity, which JsonUtils serializes
        // into info.
        DeleteBindCarsRequestEntity entity = new DeleteBindCarsRequestEntity();
        entity.setCars(ids);
        Map<String, String> params = new HashMap<>();
        params.put("command", "deletemybindcars");
        params.put("token", PrefsUtils.getToken(MainApplication.getInstance().getAppContext()));
        params.put("info", JsonUtils.toJson(entity));
        // The same ids list is also stored as a Serializable in a Bundle and passed through the
        // NetCenter overload that takes request args; ArrayList implements Serializable, which
        // putSerializable requires.
        Bundle args = new Bundle();
        args.putSerializable("ids", ids);
        NetCenter.getInstance().sendRequest(getComponentId(), 14421, "http://203.0.113.10/free/rapi/service", params, args, MyBindCarsModule.this);
    }

    public interface MyBindCarsCallback {
        void onMyBindCarsLoaded(MyBindCarsResponseEntity response);

        void onBindCarsDeleted();
    }
}
