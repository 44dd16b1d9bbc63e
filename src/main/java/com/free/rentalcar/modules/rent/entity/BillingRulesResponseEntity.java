/*
 * Holds the platform's billing rates as three strings: a per-minute price, a per-minute ceiling
 * amount and a per-kilometre price. Setters store values unchanged and getters return them as
 * stored, so any numeric parsing or range checks fall to the caller.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 *  平台计费规则
*/
public final class BillingRulesResponseEntity {
    private String time_unit_cost_min;//分钟单价
    private String time_unit_cost_max;//分钟单价最高金额
    private String distance_unit_cost;//公里单价

    public final String getDistance_unit_cost() {
        return distance_unit_cost;
    }

    public final String getTime_unit_cost_max() {
        return time_unit_cost_max;
    }

    public final String getTime_unit_cost_min() {
        return time_unit_cost_min;
    }

    public final void setDistance_unit_cost(String distance_unit_cost) {
        this.distance_unit_cost = distance_unit_cost;
    }

    public final void setTime_unit_cost_max(String time_unit_cost_max) {
        this.time_unit_cost_max = time_unit_cost_max;
    }

    public final void setTime_unit_cost_min(String time_unit_cost_min) {
        this.time_unit_cost_min = time_unit_cost_min;
    }
}
