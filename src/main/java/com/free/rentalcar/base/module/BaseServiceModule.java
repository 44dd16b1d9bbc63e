/*
 * Network module that stays bound to MainService for its whole life. The constructor binds with
 * BIND_AUTO_CREATE, and MainServiceConnection fills service and calls onServiceReady or
 * onServiceLost. destroy unbinds, clears service and then cancels the module's requests. service
 * stays null until onServiceReady runs.
 */
package com.free.rentalcar.base.module;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.free.rentalcar.modules.main.service.MainService;

/**
 * BaseModule subclass
 * */
abstract public class BaseServiceModule extends BaseModule {
    static final String TAG = BaseServiceModule.class.getSimpleName();

    /** 
     * 保存后台服务连接
     */
    protected MainService service;
    
    /** 
     *  后台服务连接变化时处理相关操作
     */
    private ServiceConnection serviceConnection = new MainServiceConnection(this);
    
    public BaseServiceModule(Context context, ResponseListener mRL) {
        super(context, mRL);
        
        // bind service
        Intent intent = new Intent(mContext, MainService.class);
        // serviceConnection is already set here, because field initializers run after the super
        // call and before this line.
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected abstract void onServiceReady();
    protected abstract void onServiceLost();
    
    @Override
    public void destroy() {
        Log.i(TAG, "unbind main service...");
        // 解除服务绑定
        mContext.unbindService(serviceConnection);
        service = null;
        
        super.destroy();
    }
}
