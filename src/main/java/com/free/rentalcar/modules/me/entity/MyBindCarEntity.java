/*
 * Describes one bound car with five String values plus a local boolean, through final accessors in
 * a final class.
 */
package com.free.rentalcar.modules.me.entity;

public final class MyBindCarEntity {
    private String bind_car_id;
    private String img_url;
    private String model;
    private String plate;
    private String status;


    /**
     * isChecked starts false and is the only field not named in snake_case. Its accessors follow
     * the boolean bean pattern, so bean-based tools see a property named checked rather than
     * isChecked.
     */
    private boolean isChecked = false;


    public final String getBind_car_id() {
        return bind_car_id;
    }

    public final String getImg_url() {
        return img_url;
    }

    public final String getModel() {
        return model;
    }

    public final String getPlate() {
        return plate;
    }

    public final String getStatus() {
        return status;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public final void setBind_car_id(String bind_car_id) {
        this.bind_car_id = bind_car_id;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setPlate(String plate) {
        this.plate = plate;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

}
