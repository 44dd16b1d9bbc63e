/*
 * Describes a pending car-change order: the new order id, the new car id, its small image, a
 * status code and the new car's coordinates. It is nested in CheckOrdersResponseEntity as the
 * change_order part. Its status code is text, unlike the int used in CarCashEntity.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 检查是否有换车订单正在等待执行
*/
public final class CheckOrdersChangeResponseEntity {
    private String order_id;// new order id
    private String car_id;// new car id
    private String img_small;// 小图
    private String status_code;// 订单状态码
    /**
     * lat and lng are separate strings for the new car's position. The class checks neither their
     * range nor that both are present.
     */
    private String lat;// new car latitude
    private String lng;// new car longitude

    public final String getCar_id() {
        return car_id;
    }

    public final String getImg_small() {
        return img_small;
    }

    public final String getLat() {
        return lat;
    }

    public final String getLng() {
        return lng;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getStatus_code() {
        return status_code;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
