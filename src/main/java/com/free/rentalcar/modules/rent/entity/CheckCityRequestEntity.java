/*
 * Request naming a city by both name and city code. The two values are stored independently, and
 * nothing checks that they match.
 */
package com.free.rentalcar.modules.rent.entity;

public final class CheckCityRequestEntity {
    private String city;
    private String city_code;

    public final String getCity() {
        return city;
    }

    public final String getCity_code() {
        return city_code;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
