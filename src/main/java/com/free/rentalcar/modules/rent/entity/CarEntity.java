/*
 * Describes one car: id, model, plate, images, charge, colour, position, parking fee and address,
 * linked order id and a drive flag. It implements Serializable with a fixed serialVersionUID, so
 * instances can pass through Java serialization. ChangeCarDetailResponseEntity and
 * InfoWindowEntity hold CarEntity values. Every field other than serialVersionUID is a String with
 * an unchecked getter and setter.
 */
package com.free.rentalcar.modules.rent.entity;

import java.io.Serializable;

/**
 * 汽车信息
*/
public final class CarEntity implements Serializable {
    /**
     * Fixed explicitly so that previously serialized instances still deserialize while the fields
     * stay compatible. Change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = -8387992161493791137L;
    private String car_id;//汽车id
    private String model;//名称
    private String car_licence_plate;//车牌号
    private String img;//大图
    private String img_small;//小图
    private String carriage;
    private String power;//剩余电量
    private String color;//车身颜色
    /**
     * Longitude and latitude are independent strings. Nothing checks their range or that both are
     * set together.
     */
    private String longitude;//经度
    private String latitude;//纬度
    /**
     * The parking fee is text, so it must be parsed before it is used in any sum.
     */
    private String parking;//停车费
    private String parking_address;//停车地点
    /**
     * Links the car to an order. It stays null until a setter call provides one.
     */
    private String order_id;//订单ID
    /**
     * The drive flag is held as text, and this class gives it no meaning.
     */
    private String can_drive;

    public final String getCan_drive() {
        return can_drive;
    }

    public final String getCar_id() {
        return car_id;
    }

    public final String getCar_licence_plate() {
        return car_licence_plate;
    }

    public final String getCarriage() {
        return carriage;
    }

    public final String getColor() {
        return color;
    }

    public final String getImg() {
        return img;
    }

    public final String getImg_small() {
        return img_small;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final String getModel() {
        return model;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getParking() {
        return parking;
    }

    public final String getParking_address() {
        return parking_address;
    }

    public final String getPower() {
        return power;
    }

    public final void setCan_drive(String can_drive) {
        this.can_drive = can_drive;
    }

    public final void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public final void setCar_licence_plate(String car_licence_plate) {
        this.car_licence_plate = car_licence_plate;
    }

    public final void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setParking(String parking) {
        this.parking = parking;
    }

    public final void setParking_address(String parking_address) {
        this.parking_address = parking_address;
    }

    public final void setPower(String power) {
        this.power = power;
    }
}
