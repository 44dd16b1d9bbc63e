/*
 * Reply to a return request with a status code and a message, both text. The class only stores
 * them and gives neither a meaning.
 */
package com.free.rentalcar.modules.rent.entity;

public final class DoGivebackCarResponseEntity {
    private String status_code;
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final String getStatus_code() {
        return status_code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
