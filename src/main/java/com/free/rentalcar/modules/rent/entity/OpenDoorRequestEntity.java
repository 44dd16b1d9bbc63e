/*
 * Request to open a car's doors, carrying the car id and a longitude and latitude pair as text. As
 * with the close-door request, nothing here validates them.
 */
package com.free.rentalcar.modules.rent.entity;

public final class OpenDoorRequestEntity {
    private String car_id;
    private String lng;
    private String lat;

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
