/*
 * Request for a cost estimate: a car id plus a distance and a time. All three are text, so units
 * and numeric parsing are up to the code that fills and sends the request.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 估算用车费用
*/
public final class CostEstimateRequestEntity {
    private String carid;
    private String distance;
    private String time;

    public final String getCarid() {
        return carid;
    }

    public final String getDistance() {
        return distance;
    }

    public final String getTime() {
        return time;
    }

    public final void setCarid(String carid) {
        this.carid = carid;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
