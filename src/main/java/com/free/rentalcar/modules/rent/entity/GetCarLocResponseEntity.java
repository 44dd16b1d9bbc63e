/*
 * Reply giving a car's position: its id plus latitude and longitude as separate strings. The
 * values are returned exactly as set, with no check on their range or pairing.
 */
package com.free.rentalcar.modules.rent.entity;

public final class GetCarLocResponseEntity {
    private String car_id;
    private String lat;
    private String lng;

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
