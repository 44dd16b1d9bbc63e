/*
 * Request to sound a car's horn, carrying the car id and a longitude and latitude pair as text.
 * The values are stored and returned without any checks.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 鸣笛
*/
public final class HornRequestEntity {
    private String car_id;
    private String lng;// 经度
    private String lat;// 纬度

    public final String getCar_id() {
        return car_id;
    }

    public final String getLat() {
        return lat;
    }

    public final String getLng() {
        return lng;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }
}
