package com.free.rentalcar.modules.order.entity;

public final class CancelRentOrderResponseEntity {
    /** "0" when the rent order was cancelled. */
    private String code;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
