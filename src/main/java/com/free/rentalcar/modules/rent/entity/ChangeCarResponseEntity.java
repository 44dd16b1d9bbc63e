/*
 * Response to a car-change request, holding the id of the created change order as text.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 换车
*/
public final class ChangeCarResponseEntity {
    private String change_order_id;

    public final String getChange_order_id() {
        return change_order_id;
    }

    public final void setChange_order_id(String change_order_id) {
        this.change_order_id = change_order_id;
    }
}
