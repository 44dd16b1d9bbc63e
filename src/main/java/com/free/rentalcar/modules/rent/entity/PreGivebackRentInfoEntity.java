/*
 * Mutable holder for the rent-order data that PreGivebackResponseEntity nests as rentOrderInfo.
 * Every field is a String, and every accessor only stores or returns it, so nulls, blanks and
 * unparsed numbers pass straight through and no call order is required.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * The class is final and cannot be subclassed, so no accessor can be overridden.
 */
public final class PreGivebackRentInfoEntity {
    /**
     * can_drive and in_parking are Strings rather than booleans, so whatever flag encoding arrives
     * is kept verbatim and must be compared as text.
     */
    private String can_drive;
    private String car_id;
    /**
     * Coordinates stay as text and must be parsed before any map or distance math:
     * Double.parseDouble("31.23") yields 31.23, while a null value throws NullPointerException and
     * a blank one throws NumberFormatException.
     */
    private String car_lat;
    private String car_license_plate;
    private String car_lng;
    /**
     * Cost and count values are text too, so they must be parsed before adding; for example new
     * BigDecimal("12.50") plus new BigDecimal("3.00") gives 15.50.
     */
    private String changed_cars_cost;
    private String changed_cars_count;
    /**
     * costReduction and discount are the only camelCase fields here, so a mapper that keys on
     * field names expects exactly these spellings and not snake_case ones.
     */
    private String costReduction;// 费用减免
    private String discount;// 折扣
    private String img_small;
    private String in_parking;
    private String model;
    /**
     * order_id and order_number_id are kept apart, and nothing in this class links them or checks
     * one against the other.
     */
    private String order_id;
    private String order_number_id;
    private String power;
    private String rent_address;// 还车地址
    /**
     * None of the rent_time_* or rent_total_pay values is computed here; each holds whatever was
     * set, so any relation among them is up to the code that fills the object.
     */
    private String rent_time_cost;
    private String rent_time_long;
    private String rent_time_payed;// 计时缴纳的费用
    private String rent_time_total_cost;
    private String rent_time_unpay;// 计时未缴费用
    private String rent_total_pay;// 总付款
    private String start;
    private String takecar_money;

    /**
     * Each getter returns the stored reference unchanged, and that reference is null until the
     * matching setter has run.
     */
    public final String getCan_drive() {
        return can_drive;
    }

    public final String getCar_id() {
        return car_id;
    }

    public final String getCar_lat() {
        return car_lat;
    }

    public final String getCar_license_plate() {
        return car_license_plate;
    }

    public final String getCar_lng() {
        return car_lng;
    }

    public final String getChanged_cars_cost() {
        return changed_cars_cost;
    }

    public final String getChanged_cars_count() {
        return changed_cars_count;
    }

    public final String getCostReduction() {
        return costReduction;
    }

    public final String getDiscount() {
        return discount;
    }

    public final String getImg_small() {
        return img_small;
    }

    public final String getIn_parking() {
        return in_parking;
    }

    public final String getModel() {
        return model;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getOrder_number_id() {
        return order_number_id;
    }

    public final String getPower() {
        return power;
    }

    public final String getRent_address() {
        return rent_address;
    }

    public final String getRent_time_cost() {
        return rent_time_cost;
    }

    public final String getRent_time_long() {
        return rent_time_long;
    }

    public final String getRent_time_payed() {
        return rent_time_payed;
    }

    public final String getRent_time_total_cost() {
        return rent_time_total_cost;
    }

    public final String getRent_time_unpay() {
        return rent_time_unpay;
    }

    public final String getRent_total_pay() {
        return rent_total_pay;
    }

    public final String getStart() {
        return start;
    }

    public final String getTakecar_money() {
        return takecar_money;
    }

    /**
     * Each setter overwrites its field with any value, null included, without validation or
     * trimming.
     */
    public final void setCan_drive(String can_drive) {
        this.can_drive = can_drive;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setCar_lat(String car_lat) {
        this.car_lat = car_lat;
    }

    public final void setCar_license_plate(String car_license_plate) {
        this.car_license_plate = car_license_plate;
    }

    public final void setCar_lng(String car_lng) {
        this.car_lng = car_lng;
    }

    public final void setChanged_cars_cost(String changed_cars_cost) {
        this.changed_cars_cost = changed_cars_cost;
    }

    public final void setChanged_cars_count(String changed_cars_count) {
        this.changed_cars_count = changed_cars_count;
    }

    public final void setCostReduction(String costReduction) {
        this.costReduction = costReduction;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }

    public final void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public final void setIn_parking(String in_parking) {
        this.in_parking = in_parking;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setOrder_number_id(String order_number_id) {
        this.order_number_id = order_number_id;
    }

    public final void setPower(String power) {
        this.power = power;
    }

    public final void setRent_address(String rent_address) {
        this.rent_address = rent_address;
    }

    public final void setRent_time_cost(String rent_time_cost) {
        this.rent_time_cost = rent_time_cost;
    }

    public final void setRent_time_long(String rent_time_long) {
        this.rent_time_long = rent_time_long;
    }

    public final void setRent_time_payed(String rent_time_payed) {
        this.rent_time_payed = rent_time_payed;
    }

    public final void setRent_time_total_cost(String rent_time_total_cost) {
        this.rent_time_total_cost = rent_time_total_cost;
    }

    public final void setRent_time_unpay(String rent_time_unpay) {
        this.rent_time_unpay = rent_time_unpay;
    }

    public final void setRent_total_pay(String rent_total_pay) {
        this.rent_total_pay = rent_total_pay;
    }

    public final void setStart(String start) {
        this.start = start;
    }

    public final void setTakecar_money(String takecar_money) {
        this.takecar_money = takecar_money;
    }
}
