/*
 * Mutable holder for the values of a waiting state: original and discounted prices, a list of
 * DiscountInfoEntity, the chosen types, a queue time, a delay time with its cost and a time
 * estimate. It shares six fields with QueuingInfoEntity but has no before_num or my_num, and adds
 * time_delay and time_delay_cost.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class WaitingInfoEntity {

    /**
     * Both lists are kept by reference, so the caller's list and the one returned by the getter
     * are the same object.
     */
    private List<DiscountInfoEntity> discount_info;
    /**
     * Prices are raw strings; any comparison or arithmetic between original_price and
     * discount_price needs parsing and a null check first.
     */
    private String discount_price;
    private String original_price;
    private String queue_time;
    private List<String> selected_types;
    /**
     * The delay and its cost are separate strings, and nothing here derives one from the other or
     * keeps them consistent.
     */
    private String time_delay;
    private String time_delay_cost;
    /**
     * No format or unit is enforced for the estimate, which is stored exactly as given.
     */
    private String time_estimate;

    public final List<DiscountInfoEntity> getDiscount_info() {
        return discount_info;
    }

    public final void setDiscount_info(final List<DiscountInfoEntity> discount_info) {
        this.discount_info = discount_info;
    }

    public final String getDiscount_price() {
        return discount_price;
    }

    public final void setDiscount_price(final String discount_price) {
        this.discount_price = discount_price;
    }

    public final String getOriginal_price() {
        return original_price;
    }

    public final void setOriginal_price(final String original_price) {
        this.original_price = original_price;
    }

    public final String getQueue_time() {
        return queue_time;
    }

    public final void setQueue_time(final String queue_time) {
        this.queue_time = queue_time;
    }

    public final List<String> getSelected_types() {
        return selected_types;
    }

    public final void setSelected_types(final List<String> selected_types) {
        this.selected_types = selected_types;
    }

    public final String getTime_delay() {
        return time_delay;
    }

    public final void setTime_delay(final String time_delay) {
        this.time_delay = time_delay;
    }

    public final String getTime_delay_cost() {
        return time_delay_cost;
    }

    public final void setTime_delay_cost(final String time_delay_cost) {
        this.time_delay_cost = time_delay_cost;
    }

    public final String getTime_estimate() {
        return time_estimate;
    }

    public final void setTime_estimate(final String time_estimate) {
        this.time_estimate = time_estimate;
    }

}
