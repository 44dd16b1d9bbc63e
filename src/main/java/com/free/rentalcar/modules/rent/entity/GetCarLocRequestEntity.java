/*
 * Request holding the id of the car whose position coordinates are to be fetched.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 获取车辆位置坐标
*/
public final class GetCarLocRequestEntity {
    private String car_id;//汽车id

    public final String getCar_id() {
        return car_id;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }
}
