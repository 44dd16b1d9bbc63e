/*
 * Response holding one car's details looked up by car id after renting. It carries identity, plate
 * and model, two image references, charge level, colour, coordinates, per-kilometre and per-minute
 * fees, and whether the car can be driven. Every field is a String with a plain getter and setter
 * and no validation. Numbers such as power, latitude or the fees must be parsed by whoever reads
 * them, and unset fields read back as null.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 用车后，根据车辆id获取车辆的数据
*/
public final class CarDetailInfoResponseEntity {
    private String car_id;
    private String car_licence_plate;
    private String model;//名称

    private String img;//大图
    private String img_small;//小图
    private String carriage;
    private String power;//剩余电量
    private String color;//车身颜色
    /**
     * Latitude and longitude are separate text values. Keep them paired when setting, since
     * nothing here checks that they belong to the same point.
     */
    private String latitude;//纬度
    private String longitude;//经度
    /**
     * feekm and feemin are kept as text, with no currency, unit or rounding applied in this class.
     */
    private String feekm;//单位里程费用
    private String feemin;//单位时间费用
    /**
     * The drive flag is text rather than a boolean, and this class does not interpret it.
     */
    private String can_drive;//能否用车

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

    public final String getFeekm() {
        return feekm;
    }

    public final String getFeemin() {
        return feemin;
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

    public final void setFeekm(String feekm) {
        this.feekm = feekm;
    }

    public final void setFeemin(String feemin) {
        this.feemin = feemin;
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

    public final void setPower(String power) {
        this.power = power;
    }
}
