/*
 * Holds the single car_id string a caller sets; it is null until set and never checked.
 */
package com.free.rentalcar.modules.rent.entity;

public final class RentCarRequestEntity {
    private String car_id;

    public final String getCar_id() {
        return car_id;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

}
