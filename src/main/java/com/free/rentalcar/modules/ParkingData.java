/*
 * Upload payload for one parking area: a typed address plus the list of captured points, which
 * ParkingReportRequest serializes to JSON. setRecords keeps the caller's list by reference.
 */
package com.free.rentalcar.modules;

import java.util.List;

public final class ParkingData {
    /**
     * 停车场地址
     */
    private String address;

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * 角点列表
     */
    private List<ParkingRecord> records;

    public final void setRecords(List<ParkingRecord> records) {
        this.records = records;
    }

    public final List<ParkingRecord> getRecords() {
        return records;
    }
}
