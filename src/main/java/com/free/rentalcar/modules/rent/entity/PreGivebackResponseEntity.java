/*
 * Groups a code and a msg string with two nested objects, a PreGivebackRentInfoEntity and a
 * PreGivebackTaketInfoEntity, into one response holder. Each field starts null and is filled only
 * by its setter, so readers should null-check getRentOrderInfo and getTakeOrder before reading
 * their fields.
 */
package com.free.rentalcar.modules.rent.entity;

public final class PreGivebackResponseEntity {
    private String code;
    private String msg;
    private PreGivebackRentInfoEntity rentOrderInfo;
    private PreGivebackTaketInfoEntity takeOrder;

    public final String getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final PreGivebackRentInfoEntity getRentOrderInfo() {
        return rentOrderInfo;
    }

    public final PreGivebackTaketInfoEntity getTakeOrder() {
        return takeOrder;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setRentOrderInfo(PreGivebackRentInfoEntity rentOrderInfo) {
        this.rentOrderInfo = rentOrderInfo;
    }

    public final void setTakeOrder(PreGivebackTaketInfoEntity takeOrder) {
        this.takeOrder = takeOrder;
    }
}
