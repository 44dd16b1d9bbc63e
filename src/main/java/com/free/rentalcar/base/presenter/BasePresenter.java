/*
 * Base presenter that receives request callbacks from a BaseModule and owns that module's
 * teardown: detach destroys the module if one has been set. initialize, restore and both response
 * callbacks do nothing unless a subclass overrides them.
 */
package com.free.rentalcar.base.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.module.BaseModule;

/**
 * Presenter
 *
 */
abstract public class BasePresenter implements BaseModule.ResponseListener {

    /**
     * 模块，在detach中释放
     */
    protected BaseModule module;
    /**
     * 释放模块
     */
    public void detach() {
        if(null != module) {
            module.destroy();
        }
    }

    /**
     * 初始化，由子类实现
     */
    public void initialize(Context context, Bundle data) {}

    /**
     * 恢复保存的状态，由子类实现
     */
    public void restore(Context context, Bundle savedData) {}

    @Override
    public void onRequestError(String errorMsg, int requestID, JSONObject origin, Bundle requestData) {}

    @Override
    public void onRequestFinished(int requestID) {}
}
