/*
 * Holds six String filter values that a caller sets one by one; every field defaults to null, and
 * no accessor checks or trims its input.
 */
package com.free.rentalcar.modules.rent.entity;

public final class SearchCarsByLocRequestEntity {
    private String brand;// 车品牌
    private String carriage;// 车厢数
    /**
     * lat and lng are text, so a caller doing geometry must parse them first:
     * Double.parseDouble("39.9") gives 39.9, while null throws NullPointerException and an empty
     * string throws NumberFormatException.
     */
    private String lat;// 纬度
    private String lng;// 经度
    private String model;// 车型号
    private String type;// 车种类

    public final String getBrand() {
        return brand;
    }

    public final String getCarriage() {
        return carriage;
    }

    public final String getLat() {
        return lat;
    }

    public final String getLng() {
        return lng;
    }

    public final String getModel() {
        return model;
    }

    public final String getType() {
        return type;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setType(String type) {
        this.type = type;
    }

}
