/*
 * Request to return a car for an order. order_id names the rental, and take_car is a further
 * string whose meaning this class does not define.
 */
package com.free.rentalcar.modules.rent.entity;

public final class DoGivebackCarRequestEntity {
    private String order_id;
    private String take_car;

    public final String getOrder_id() {
        return order_id;
    }

    public final String getTake_car() {
        return take_car;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setTake_car(String take_car) {
        this.take_car = take_car;
    }
}
