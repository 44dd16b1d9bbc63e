/*
 * Holds four String values, fee, km, parking_name and time_long, and is nested in
 * PreGivebackResponseEntity as takeOrder. Numeric-looking values such as fee and km stay as text
 * that a caller must parse, and every field is null until its setter runs.
 */
package com.free.rentalcar.modules.rent.entity;

public final class PreGivebackTaketInfoEntity {
    private String fee;
    private String km;
    private String parking_name;
    private String time_long;

    public final String getFee() {
        return fee;
    }

    public final String getKm() {
        return km;
    }

    public final String getParking_name() {
        return parking_name;
    }

    public final String getTime_long() {
        return time_long;
    }

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final void setKm(String km) {
        this.km = km;
    }

    public final void setParking_name(String parking_name) {
        this.parking_name = parking_name;
    }

    public final void setTime_long(String time_long) {
        this.time_long = time_long;
    }
}
