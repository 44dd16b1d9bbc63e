/*
 * Request carrying the change-order id whose details are wanted, such as cancel and confirm times,
 * the new car and the order status.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 获取换车订单的详细信息。如取消时间和确认时间，新车信息，订单状态
 */
public final class ChangeCarDetailRequestEntity {
    private String changeorderid;

    public final String getChangeorderid() {
        return changeorderid;
    }

    public final void setChangeorderid(String changeorderid) {
        this.changeorderid = changeorderid;
    }
}
