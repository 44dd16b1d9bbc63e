/*
 * Snapshot of an active rental used to refresh its running cost. It carries car id, drive flag,
 * small image, coordinates, current cost, order id, remaining charge, distance covered, time
 * elapsed and a status code. It is nested in CheckOrdersResponseEntity as rent_order. Every value
 * is a string stored without conversion, so each refresh replaces values through the setters
 * rather than computing anything here.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 实时更新租车费用
*/
public final class CheckOrdersRentResponseEntity {
    private String car_id;//汽车id
    private String can_drive;//是否可以驾驶
    private String img_small;//小图
    private String lat;//纬度
    private String lng;//经度
    /**
     * The running total is text. No sum of time and distance charges is computed in this class.
     */
    private String now_cost_money;//当前订单费用
    private String order_id;//订单id
    private String power;//剩余电量。
    /**
     * Distance and duration carry no unit here, so readers must know the unit the sender uses.
     */
    private String rent_run_long;//租赁路程距离
    private String rent_time_long;//租赁时间长度
    /**
     * The status code is text, and its values have no meaning inside this class.
     */
    private String status_code;

    public final String getCan_drive() {
        return can_drive;
    }

    public final String getCar_id() {
        return car_id;
    }

    public final String getImg_small() {
        return img_small;
    }

    public final String getLat() {
        return lat;
    }

    public final String getLng() {
        return lng;
    }

    public final String getNow_cost_money() {
        return now_cost_money;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getPower() {
        return power;
    }

    public final String getRent_run_long() {
        return rent_run_long;
    }

    public final String getRent_time_long() {
        return rent_time_long;
    }

    public final String getStatus_code() {
        return status_code;
    }

    public final void setCan_drive(String can_drive) {
        this.can_drive = can_drive;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final void setNow_cost_money(String now_cost_money) {
        this.now_cost_money = now_cost_money;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setPower(String power) {
        this.power = power;
    }

    public final void setRent_run_long(String rent_run_long) {
        this.rent_run_long = rent_run_long;
    }

    public final void setRent_time_long(String rent_time_long) {
        this.rent_time_long = rent_time_long;
    }

    public final void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
