/*
 * Estimate result split into a distance part, a time part and a total, all as strings. Nothing
 * here checks that the total equals the sum of the two parts, so callers should read the total as
 * sent.
 */
package com.free.rentalcar.modules.rent.entity;

public final class CostEstimateResponseEntity {
    private String distance_cost;//公里预估费用
    private String time_cost;//时间预估费用
    private String total;//总预估费用

    public final String getDistance_cost() {
        return distance_cost;
    }

    public final String getTime_cost() {
        return time_cost;
    }

    public final String getTotal() {
        return total;
    }

    public final void setDistance_cost(String distance_cost) {
        this.distance_cost = distance_cost;
    }

    public final void setTime_cost(String time_cost) {
        this.time_cost = time_cost;
    }

    public final void setTotal(String total) {
        this.total = total;
    }
}
