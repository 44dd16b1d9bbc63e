/*
 * One captured point of a parking area, with every field held as a string. TestActivity sets type
 * "0" for a corner and "1" for the center, and stores the current corner count in address.
 * Latitude and longitude are the decimal text of the location fix's doubles.
 */
package com.free.rentalcar.modules;

public final class ParkingRecord {
    /**
     * 角序号
     */
    private String address;
    private String latitude;
    private String longitude;
    private String type;

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getAddress() {
        return address;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final String getType() {
        return type;
    }
}
