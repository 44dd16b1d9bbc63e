/*
 * Mutable holder of eight String values: fee, ext, and a from point and a to point, each given as
 * an address plus a coordinate pair. Accessors only store and return, so each field is null until
 * set and may hold any text.
 */
package com.free.rentalcar.modules.rent.entity;

public final class SendCarRequestEntity {
    private String ext;
    /**
     * fee is text, so a caller must parse it before doing arithmetic with it.
     */
    private String fee;
    /**
     * Coordinates use camelCase (fromLat) while addresses use snake_case (from_address), so a
     * mapper that keys on field names relies on each spelling exactly as written.
     */
    private String fromLat;
    private String fromLng;
    private String from_address;
    private String toLat;
    private String toLng;
    private String to_address;

    public final String getExt() {
        return ext;
    }

    public final String getFee() {
        return fee;
    }

    public final String getFromLat() {
        return fromLat;
    }

    public final String getFromLng() {
        return fromLng;
    }

    public final String getFrom_address() {
        return from_address;
    }

    public final String getToLat() {
        return toLat;
    }

    public final String getToLng() {
        return toLng;
    }

    public final String getTo_address() {
        return to_address;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public final void setFromLng(String fromLng) {
        this.fromLng = fromLng;
    }

    public final void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public final void setToLat(String toLat) {
        this.toLat = toLat;
    }

    public final void setToLng(String toLng) {
        this.toLng = toLng;
    }

    public final void setTo_address(String to_address) {
        this.to_address = to_address;
    }
}
