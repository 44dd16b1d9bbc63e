/*
 * Request holding only the car id used to fetch that car's data once it is in use, stored as
 * given.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 用车后，根据车辆id获取车辆的数据
*/
public final class CarDetailInfoRequestEntity {
    private String car_id;

    public final String getCar_id() {
        return car_id;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }
}
