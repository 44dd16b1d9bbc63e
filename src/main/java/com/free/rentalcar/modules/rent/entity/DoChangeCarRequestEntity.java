/*
 * Request to carry out a pending car change, identified only by its change order id.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 执行换车
*/
public final class DoChangeCarRequestEntity {
    private String changeorderid;

    public final String getChangeorderid() {
        return changeorderid;
    }

    public final void setChangeorderid(String changeorderid) {
        this.changeorderid = changeorderid;
    }
}
