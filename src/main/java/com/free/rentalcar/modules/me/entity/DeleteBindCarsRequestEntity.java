/*
 * Wraps one String list, kept and returned by the same reference and null until setCars runs.
 */
package com.free.rentalcar.modules.me.entity;

import java.util.List;

public final class DeleteBindCarsRequestEntity {
    private List<String> cars;

    public final List<String> getCars() {
        return cars;
    }

    public final void setCars(List<String> cars) {
        this.cars = cars;
    }

}
