/*
 * Serializable response envelope that holds a status code, a message and a map of result data,
 * with plain getters and setters.
 */
package com.free.rentalcar.modules.net;

import java.io.Serializable;
import java.util.Map;

public final class FreeResponseVO implements Serializable {
    private static final long serialVersionUID = -641459912513866963L;
    private Map<String, Object> info;
    private String msg;
    /**
     * Boxed Integer, so a response without a status leaves it null, and unboxing it then throws.
     */
    private Integer status;

    public final Map<String, Object> getInfo() {
        return this.info;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setInfo(Map<String, Object> infoMap) {
        this.info = infoMap;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
