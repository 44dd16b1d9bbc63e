/*
 * Forwards bind callbacks to its BaseServiceModule owner, storing or clearing owner.service and
 * notifying the owner each time.
 */
package com.free.rentalcar.base.module;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.free.rentalcar.modules.main.service.MainService;

final class MainServiceConnection implements ServiceConnection {

    final BaseServiceModule owner;
    
    MainServiceConnection(BaseServiceModule pOwner) {
        owner = pOwner;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Log.i(BaseServiceModule.TAG, name + " connected to main service");
        // The binder is cast to MainService.LocalBinder to reach the service object directly.
        owner.service = ((MainService.LocalBinder) binder).getService();
        owner.onServiceReady();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.i(BaseServiceModule.TAG, name + " disconnected to main service");
        // onServiceLost runs before service is cleared, so the owner can still read the old
        // reference inside it.
        owner.onServiceLost();
        owner.service = null;
    }

}
