/*
 * Supplies the base main receiver with its target classes, taken unchanged from
 * LocChangedTargets.getTargetClasses().
 */
package com.free.rentalcar.modules.main.receiver;

import com.free.rentalcar.base.receiver.BaseMainReceiver;
import com.free.rentalcar.utils.LocChangedTargets;

public class MainStaticLocChangedReceiver extends BaseMainReceiver {
    @Override
    public final Class<?>[] getReceiverClasses() {
        return LocChangedTargets.getTargetClasses();
    }
}
