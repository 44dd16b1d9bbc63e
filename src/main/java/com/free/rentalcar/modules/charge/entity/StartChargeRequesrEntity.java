/*
 * Mutable holder for a station id, a pile number and a port, all strings that stay null until set.
 */
package com.free.rentalcar.modules.charge.entity;

/**
 * Neither this class nor its accessors are final, unlike the other entities beside it, so it can
 * be subclassed and its getters and setters overridden.
 */
public class StartChargeRequesrEntity {
    private String station_id;
    private String pile_num;
    private String port;

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(final String station_id) {
        this.station_id = station_id;
    }

    public String getPile_num() {
        return pile_num;
    }

    public void setPile_num(final String pile_num) {
        this.pile_num = pile_num;
    }

    public String getPort() {
        return port;
    }

    public void setPort(final String port) {
        this.port = port;
    }
}
