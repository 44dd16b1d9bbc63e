/*
 * Holds the values of a car-binding request as seven String properties, each set and read through
 * a matching accessor pair with no checks or conversion. Instances share nothing and need no call
 * order. A fresh instance has every field null until its setter runs.
 */
package com.free.rentalcar.modules.me.entity;

public class AuthCarRequestEntity {
    /**
     * brand_id : 0
     * engine : string
     * id :
     * model_id : 0
     * plate_prefix : string
     * plate_suffix : string
     * url : 上传图片返回的url
     */

    private String brand_id;
    private String engine;
    private String id;
    /**
     * Like brand_id, model_id is stored as text, so an empty or non-numeric value passes through
     * unchanged. Any numeric handling happens outside this class.
     */
    private String model_id;
    private String plate_prefix;
    private String plate_suffix;
    private String url;

    public String getBrand_id() {
        return brand_id;
    }

    public String getEngine() {
        return engine;
    }

    public String getId() {
        return id;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getPlate_prefix() {
        return plate_prefix;
    }

    public String getPlate_suffix() {
        return plate_suffix;
    }

    public String getUrl() {
        return url;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public void setPlate_prefix(String plate_prefix) {
        this.plate_prefix = plate_prefix;
    }

    public void setPlate_suffix(String plate_suffix) {
        this.plate_suffix = plate_suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
