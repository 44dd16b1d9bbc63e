/*
 * Request to swap cars. change_car_id names the car to switch to and order_id the existing rental
 * order; both are stored as given, without checks.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 换车
*/
public final class ChangeCarRequestEntity {
    private String change_car_id;
    private String order_id;//原订单ID

    public final String getChange_car_id() {
        return change_car_id;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final void setChange_car_id(String change_car_id) {
        this.change_car_id = change_car_id;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
