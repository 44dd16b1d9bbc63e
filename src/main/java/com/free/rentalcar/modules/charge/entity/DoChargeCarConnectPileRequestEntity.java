/*
 * Mutable holder for two string values, a car id and continue_notice; both stay null until set,
 * and nothing here checks or converts them.
 */
package com.free.rentalcar.modules.charge.entity;

public final class DoChargeCarConnectPileRequestEntity {

    /**
     * 充电车辆进入充电状态
     */
    private String connect_car_id;

    /**
     * Kept as raw text, so any meaning given to its value must be checked by the code that reads
     * it.
     */
    private String continue_notice;

    public final String getConnect_car_id() {
        return connect_car_id;
    }

    public final void setConnect_car_id(final String connect_car_id) {
        this.connect_car_id = connect_car_id;
    }

    public final String getContinue_notice() {
        return continue_notice;
    }

    public final void setContinue_notice(final String continue_notice) {
        this.continue_notice = continue_notice;
    }

}
