/*
 * Mutable holder for the values of a timed-out charge: car model and plate, a delay time and its
 * cost, an end time, my_num, a queue time and a real cost. All eight fields are strings with no
 * parsing, checks or defaults.
 */
package com.free.rentalcar.modules.charge.entity;

public final class TimeoutInfoEntity {

    private String car_model;
    private String car_plate;
    /**
     * Both cost fields are unparsed text, so a sum such as delay_cost plus real_cost must first
     * turn each into a number and handle null.
     */
    private String delay_cost;
    /**
     * Time values carry no format or unit here; delay_time, end_time and queue_time are stored
     * exactly as given.
     */
    private String delay_time;
    private String end_time;
    /**
     * Stored as text, so numeric ordering against other counts needs parsing first.
     */
    private String my_num;
    /**
     * 排队时间
     */
    private String queue_time;
    private String real_cost;

    public final String getCar_model() {
        return car_model;
    }

    public final void setCar_model(final String car_model) {
        this.car_model = car_model;
    }

    public final String getCar_plate() {
        return car_plate;
    }

    public final void setCar_plate(final String car_plate) {
        this.car_plate = car_plate;
    }

    public final String getDelay_cost() {
        return delay_cost;
    }

    public final void setDelay_cost(final String delay_cost) {
        this.delay_cost = delay_cost;
    }

    public final String getDelay_time() {
        return delay_time;
    }

    public final void setDelay_time(final String delay_time) {
        this.delay_time = delay_time;
    }

    public final String getEnd_time() {
        return end_time;
    }

    public final void setEnd_time(final String end_time) {
        this.end_time = end_time;
    }

    public final String getMy_num() {
        return my_num;
    }

    public final void setMy_num(final String my_num) {
        this.my_num = my_num;
    }

    public final String getQueue_time() {
        return queue_time;
    }

    public final void setQueue_time(final String queue_time) {
        this.queue_time = queue_time;
    }

    public final String getReal_cost() {
        return real_cost;
    }

    public final void setReal_cost(final String real_cost) {
        this.real_cost = real_cost;
    }

}
