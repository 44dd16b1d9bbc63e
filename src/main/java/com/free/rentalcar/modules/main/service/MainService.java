/*
 * Hosts presenters listed in ServiceRegistry inside one service. onCreate sets up the provider, a
 * handler, a cache with one slot per registry index, and the app and image directories. A start
 * intent with an int "RSID" extra becomes message 12347, with the registry index in arg1. The
 * handler creates and initializes that presenter on first use, caches it, and calls restore on it
 * for every start. onDestroy detaches each cached presenter, and bound clients reach the service
 * object through LocalBinder.
 */
package com.free.rentalcar.modules.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.free.rentalcar.base.presenter.BasePresenter;
import com.free.rentalcar.modules.main.provider.MainProvider;
import com.free.rentalcar.utils.ImageUtils;
import com.free.rentalcar.utils.ServiceRegistry;

public class MainService extends Service {
    private static final String TAG;
    private ServiceHandler handler;
    private BasePresenter[] loadedServices;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "create main service");
        new MainProvider(this);
        // Built in onCreate, which runs on the main thread, so the handler uses the main looper
        // and every presenter is initialized and restored on that thread.
        this.handler = new ServiceHandler((byte) 0);
        // An RSID value is used directly as an index into this array, so it must lie in
        // 0..serviceCount-1.
        this.loadedServices = new BasePresenter[ServiceRegistry.serviceCount];
        ImageUtils.createAppDirectory();
        ImageUtils.createImagesDirectory();
    }

    @Override
    public void onDestroy() {
        // Slots for presenters that were never started stay null and are skipped.
        if (this.loadedServices != null) {
            for (BasePresenter basePresenter : this.loadedServices) {
                if (basePresenter != null) {
                    basePresenter.detach();
                }
            }
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // A start naming a registry entry runs that presenter (its cached instance).
        if (intent != null && intent.hasExtra("RSID")) {
            Message message = this.handler.obtainMessage(12347);
            message.arg1 = intent.getIntExtra("RSID", 0);
            // The presenter receives every extra from the start intent, RSID included.
            message.setData(intent.getExtras());
            this.handler.sendMessage(message);
        }
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    static {
        TAG = "MainService";
    }

    private final class ServiceHandler extends Handler {
        private ServiceHandler() {
        }

        ServiceHandler(byte b) {
            this();
        }

        @Override
        public final void handleMessage(Message message) {
            int i = message.arg1;
            Class class1 = ServiceRegistry.getServiceClass(i);
            Bundle data = message.getData();
            switch (message.what) {
                // Nothing from this path reaches loadedServices, so onDestroy never detaches such
                // a presenter and restore is never called on it.
                case 12346:
                    // Runs a fresh, unstored instance of the service
                    try {
                        ((BasePresenter) class1.newInstance()).initialize(MainService.this, data);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in creating or initializing the presenter is rethrown
                        // unchecked, so it escapes handleMessage on the main thread.
                        throw new RuntimeException("Unable to instantiate service " + class1.getName() + ": " + e.toString(), e);
                    }
                case 12347:
                    // Reuses the cached instance, creating and caching it on first use
                    try {
                        BasePresenter basePresenter = MainService.this.loadedServices[i];
                        if (basePresenter == null) {
                            basePresenter = (BasePresenter) class1.newInstance();
                            basePresenter.initialize(MainService.this, data);
                            // The presenter is stored only after initialize returns, so a failed
                            // initialize leaves the slot empty and the next start tries again.
                            MainService.this.loadedServices[i] = basePresenter;
                        }
                        // Runs on every start, including the first one, where it follows
                        // initialize with the same extras.
                        basePresenter.restore(MainService.this, data);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        throw new RuntimeException("Unable to instantiate service " + class1.getName() + ": " + e2.toString(), e2);
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Lets an in-process client call the service object directly; it offers no cross-process
     * interface.
     */
    public final class LocalBinder extends Binder {
        public final MainService getService() {
            return MainService.this;
        }
    }
}
