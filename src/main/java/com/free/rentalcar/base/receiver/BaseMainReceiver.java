/*
 * Passes each broadcast to one handler class chosen by the subclass. Only the first class from
 * getReceiverClasses is instantiated and its handle method called, and an ordered broadcast is
 * then aborted. An empty array means the broadcast is ignored.
 */
package com.free.rentalcar.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义接收器
 *
 */
public abstract class BaseMainReceiver extends BroadcastReceiver {
    /**
     * 获取一组广播接收器类
     */
    public abstract Class<?>[] getReceiverClasses();

    @Override
    public void onReceive(Context context, Intent intent) {
        Class<?>[] receiverClasses = getReceiverClasses();
        //只取第一个接收器的处理类来处理
        if (receiverClasses.length > 0) {
            Class<?> clazz = receiverClasses[0];
            try {
                // The class must extend ReceiverHandler and have a no-argument constructor. Any
                // failure, including one thrown by handle, is rethrown unchecked, and handle's
                // boolean result is not used.
                ReceiverHandler receiver = (ReceiverHandler) clazz.newInstance();
                receiver.handle(context);
                //终止广播
                if (isOrderedBroadcast()) {
                    abortBroadcast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("Unable to instantiate Receiver " + clazz.getName() + ": "
                        + e.toString(), e);
            }
        }
    }
}
