/*
 * Holds one parking lot as five strings: free-space count, longitude, latitude, lot name and
 * address. Each field has a plain getter and setter. Instances are filled when
 * ParkingSearchPresenter parses a search response into SearchParkingResponseEntity.
 */
package com.free.rentalcar.modules.parking.entity;

public final class ParkingEntity {

    /**
     * The free-space count is kept as a String rather than a number, so any arithmetic on it must
     * parse it first.
     */
    private String idle_space_num;

    private String lng;

    private String lat;

    private String parking;

    private String address;

    public String getAddress() {
        return address;
    }

    public String getIdle_space_num() {
        return idle_space_num;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getParking() {
        return parking;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdle_space_num(String idle_space_num) {
        this.idle_space_num = idle_space_num;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }
}
