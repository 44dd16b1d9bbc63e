package com.free.rentalcar.modules.parking.entity;

public final class SearchParkingRequestEntity {

    private String lat;

    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
