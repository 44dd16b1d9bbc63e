/*
 * Pairs a code string with an order_id string, both null until their setters run.
 */
package com.free.rentalcar.modules.rent.entity;

import java.io.Serializable;

/**
 * Both fields are Strings, so Java serialization writes the whole object without custom handling.
 */
public final class RentCarResponseEntity implements Serializable {
    private String code;
    private String order_id;

    public final String getCode() {
        return code;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
