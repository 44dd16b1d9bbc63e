package com.free.rentalcar.modules.rent.entity;

public final class BillingRulesRequestEntity {
    private String carid;

    public final String getCarid() {
        return carid;
    }

    public final void setCarid(String carid) {
        this.carid = carid;
    }
}
