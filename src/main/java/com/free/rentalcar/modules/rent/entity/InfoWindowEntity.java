/*
 * Bundles what a map marker needs: a marker type, three spare text slots, the Baidu map Marker and
 * LatLng, a BitmapDescriptor icon and a list of CarEntity. recycleBmp() recycles the icon but
 * keeps the reference, so call it only once the descriptor is no longer drawn.
 */
package com.free.rentalcar.modules.rent.entity;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class InfoWindowEntity {


    /**
     * markerType defaults to 0 until set, and this class gives its values no meaning.
     */
    private int markerType;

    private String ext0;
    private String ext1;
    private String ext2;

    private Marker marker;
    private LatLng latLng;
    private BitmapDescriptor bmpdesc;
    /**
     * With no access modifier, cars can be read or replaced directly by classes in this package.
     * The setter stores the given list itself, not a copy.
     */
    List<CarEntity> cars;


    public final BitmapDescriptor getBmpdesc() {
        return bmpdesc;
    }

    public final List<CarEntity> getCars() {
        return cars;
    }

    public final String getExt0() {
        return ext0;
    }

    public final String getExt1() {
        return ext1;
    }

    public final String getExt2() {
        return ext2;
    }

    public final LatLng getLatLng() {
        return latLng;
    }

    public final Marker getMarker() {
        return marker;
    }

    public final int getMarkerType() {
        return markerType;
    }

    public final void recycleBmp() {
        // The null check lets recycleBmp be called before any icon is set without error. bmpdesc
        // is not cleared afterwards, so getBmpdesc() still returns the recycled descriptor.
        if (bmpdesc != null) {
            bmpdesc.recycle();
        }
    }

    public final void setBmpdesc(BitmapDescriptor bmpdesc) {
        this.bmpdesc = bmpdesc;
    }

    public final void setCars(List<CarEntity> cars) {
        this.cars = cars;
    }

    public final void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public final void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public final void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public final void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    public final void setMarkerType(int markerType) {
        this.markerType = markerType;
    }
}
