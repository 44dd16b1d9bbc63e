/*
 * Plain mutable bean of six String values whose accessors only store and return them, so every
 * value is null until set and numbers stay unparsed.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 操作费用实体
 */
public class RentCashEntity {
    /**
     * pay_money is text, so it must be parsed before arithmetic, for example new
     * BigDecimal("8.00"); a blank value throws NumberFormatException and a null one throws
     * NullPointerException.
     */
    private String pay_money;
    private String pay_time;
    private String rent_coupon;
    private String rent_time_cost;
    private String rent_time_long;
    private String take_back_cost;

    /**
     * Unlike the other beans in this package, neither the class nor its accessors are final, so a
     * subclass may override any getter or setter.
     */
    public String getPay_money() {
        return pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRent_coupon() {
        return rent_coupon;
    }

    public String getRent_time_cost() {
        return rent_time_cost;
    }

    public String getRent_time_long() {
        return rent_time_long;
    }

    public String getTake_back_cost() {
        return take_back_cost;
    }

    /**
     * Setters store whatever they receive, null included, and nothing ties the cost fields
     * together or recomputes pay_money from them.
     */
    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setRent_coupon(String rent_coupon) {
        this.rent_coupon = rent_coupon;
    }

    public void setRent_time_cost(String rent_time_cost) {
        this.rent_time_cost = rent_time_cost;
    }

    public void setRent_time_long(String rent_time_long) {
        this.rent_time_long = rent_time_long;
    }

    public void setTake_back_cost(String take_back_cost) {
        this.take_back_cost = take_back_cost;
    }
}
