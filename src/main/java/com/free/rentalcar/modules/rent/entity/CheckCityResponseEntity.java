package com.free.rentalcar.modules.rent.entity;

public final class CheckCityResponseEntity {
    /** "0" no service in the city, "1" open. */
    private String status;

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
