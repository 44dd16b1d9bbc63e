/*
 * Holds one order_id string, which is null until setOrder_id is called and is never validated.
 */
package com.free.rentalcar.modules.rent.entity;

public final class PreGivebackRequestEntity {
    private String order_id;

    public final String getOrder_id() {
        return order_id;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
