/*
 * Wraps the list of parking lots in a search response; ParkingSearchPresenter parses the body into
 * it and hands getParkings() to its callback.
 */
package com.free.rentalcar.modules.parking.entity;

import java.util.List;

public final class SearchParkingResponseEntity {

    private List<ParkingEntity> parkings;

    public List<ParkingEntity> getParkings() {
        return parkings;
    }

    public void setParkings(List<ParkingEntity> parkings) {
        this.parkings = parkings;
    }
}
