/*
 * Response describing one car-change order: the replacement car as a nested CarEntity, plus
 * status, creation, countdown, end and cancel values as strings. The nested car is held by
 * reference, so changes made through the object returned by getNewCar() show up in this response
 * too.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 获取换车订单的详细信息。如取消时间和确认时间，新车信息，订单状态
 */
public final class ChangeCarDetailResponseEntity {
    private CarEntity newCar;
    private String status;//状态
    private String create_time;//创建时间
    /**
     * The countdown is plain text. This class neither decrements it nor relates it to create_time
     * or end_time.
     */
    private String timeout;//倒计时
    private String end_time;//结束时间
    private String cancel_time;//取消时间

    public final String getCancel_time() {
        return cancel_time;
    }

    public final String getCreate_time() {
        return create_time;
    }

    public final String getEnd_time() {
        return end_time;
    }

    public final CarEntity getNewCar() {
        return newCar;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTimeout() {
        return timeout;
    }

    public final void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public final void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public final void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public final void setNewCar(CarEntity newCar) {
        this.newCar = newCar;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
