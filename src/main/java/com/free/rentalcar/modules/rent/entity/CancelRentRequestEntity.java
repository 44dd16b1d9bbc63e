/*
 * Carries the order id of a rental to cancel; the setter accepts any string, null included.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 取消租车
*/
public final class CancelRentRequestEntity {
    private String order_id;

    public final String getOrder_id() {
        return order_id;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
