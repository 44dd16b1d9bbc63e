/*
 * Carries the one identifier needed to cancel a car-change order, stored and returned unchanged,
 * null included.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 取消换车
*/
public final class CancelChangeCarRequestEntity {
    private String changeorderid;

    public final String getChangeorderid() {
        return changeorderid;
    }

    public final void setChangeorderid(String changeorderid) {
        this.changeorderid = changeorderid;
    }
}
