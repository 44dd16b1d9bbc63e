/*
 * Holds the detail of one rental order as RentOrderDetailLoader parses it with JsonUtils.parseBean
 * and hands it to RentOrderDetailCallback. Every field is a String, numbers and coordinates
 * included, so nothing here validates, converts or totals values, and any field absent from the
 * reply stays null. The accessors only read and write single fields. Because values arrive through
 * JsonUtils, renaming a field may stop it from being filled.
 */
package com.free.rentalcar.modules.order.entity;

public final class RentOrderDetailResponseEntity {
    /**
     * Car display data: a small image, the plate, power and whether it can be driven, each kept as
     * text.
     */
    private String img_small;
    private String car_license_plate;
    private String power;
    private String can_drive;

    /**
     * car_lat and car_lng are strings here, unlike the double coordinates of
     * ConsumeOrderListResponseEntity, so callers must parse them before use and handle null when
     * the reply omits them.
     */
    private String end_address;
    private String order_number_id;
    private String car_lat;
    private String car_lng;
    private String takecar_money;

    /**
     * status_code is a string here but an int in OrderDetailReqEntity, so code moving a status
     * between the two must convert it.
     */
    private String status_code;
    private String order_id;
    /**
     * start and end are stored as received, with no parsing into dates, so any comparison or
     * formatting happens in callers.
     */
    private String start;
    private String end;
    private String rent_address;

    /**
     * Rental time cost and length, plus the count and cost of changed cars, are separate strings;
     * no relation between them is enforced in this class.
     */
    private String rent_time_cost;
    private String rent_time_long;
    private String changed_cars_cost;
    private String changed_cars_count;
    private String car_id;

    /**
     * costReduction is the one camelCase name among snake_case fields; keep it as written, because
     * the parser fills fields by these names.
     */
    private String begin_address;
    private String model;
    private String discount;
    private String costReduction;
    /**
     * in_parking is text, not a boolean, so callers compare its value rather than testing a flag.
     */
    private String in_parking;

    /**
     * The paid, total, unpaid and overall payment figures are stored independently; this class
     * does no arithmetic, so any check that paid plus unpaid matches the total is up to the
     * caller.
     */
    private String rent_time_payed;
    private String rent_time_total_cost;
    private String rent_time_unpay;
    private String rent_total_pay;

    /**
     * Getters return the stored reference or null; they are final, so a subclass cannot change
     * what a field reports.
     */
    public final String getImg_small() {
        return img_small;
    }

    public final String getCar_license_plate() {
        return car_license_plate;
    }

    public final String getPower() {
        return power;
    }

    public final String getCan_drive() {
        return can_drive;
    }

    public final String getEnd_address() {
        return end_address;
    }

    public final String getOrder_number_id() {
        return order_number_id;
    }

    public final String getCar_lat() {
        return car_lat;
    }

    public final String getCar_lng() {
        return car_lng;
    }

    public final String getTakecar_money() {
        return takecar_money;
    }

    public final String getStatus_code() {
        return status_code;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getStart() {
        return start;
    }

    public final String getEnd() {
        return end;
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

    public final String getChanged_cars_cost() {
        return changed_cars_cost;
    }

    public final String getChanged_cars_count() {
        return changed_cars_count;
    }

    public final String getCar_id() {
        return car_id;
    }

    public final String getBegin_address() {
        return begin_address;
    }

    public final String getModel() {
        return model;
    }

    public final String getDiscount() {
        return discount;
    }

    public final String getCostReduction() {
        return costReduction;
    }

    public final String getIn_parking() {
        return in_parking;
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

    /**
     * Setters overwrite without validation, so a caller can store any text, including null or
     * non-numeric money.
     */
    public final void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public final void setCar_license_plate(String car_license_plate) {
        this.car_license_plate = car_license_plate;
    }

    public final void setPower(String power) {
        this.power = power;
    }

    public final void setCan_drive(String can_drive) {
        this.can_drive = can_drive;
    }

    public final void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public final void setOrder_number_id(String order_number_id) {
        this.order_number_id = order_number_id;
    }

    public final void setCar_lat(String car_lat) {
        this.car_lat = car_lat;
    }

    public final void setCar_lng(String car_lng) {
        this.car_lng = car_lng;
    }

    public final void setTakecar_money(String takecar_money) {
        this.takecar_money = takecar_money;
    }

    public final void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setStart(String start) {
        this.start = start;
    }

    public final void setEnd(String end) {
        this.end = end;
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

    public final void setChanged_cars_cost(String changed_cars_cost) {
        this.changed_cars_cost = changed_cars_cost;
    }

    public final void setChanged_cars_count(String changed_cars_count) {
        this.changed_cars_count = changed_cars_count;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setBegin_address(String begin_address) {
        this.begin_address = begin_address;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }

    public final void setCostReduction(String costReduction) {
        this.costReduction = costReduction;
    }

    public final void setIn_parking(String in_parking) {
        this.in_parking = in_parking;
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
}
