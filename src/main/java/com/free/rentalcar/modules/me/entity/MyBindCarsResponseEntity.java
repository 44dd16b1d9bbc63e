/*
 * Wraps a List of MyBindCarEntity items, kept and returned by the same reference and null until
 * setCars runs.
 */
package com.free.rentalcar.modules.me.entity;

import java.util.List;

public final class MyBindCarsResponseEntity {
    private List<MyBindCarEntity> cars;

    public final List<MyBindCarEntity> getCars() {
        return cars;
    }

    public final void setCars(List<MyBindCarEntity> cars) {
        this.cars = cars;
    }


}
