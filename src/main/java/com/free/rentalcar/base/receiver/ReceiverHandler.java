/*
 * Unit of broadcast work that BaseMainReceiver creates by reflection and then calls.
 */
package com.free.rentalcar.base.receiver;

import android.content.Context;

public abstract class ReceiverHandler {

    /**
     * 消息处理
     */
    public abstract boolean handle(Context context);

}
