/*
 * Map click handler for ChargeActivity. A tap on an empty spot of the map hides any open info
 * window.
 */
package com.free.rentalcar.modules.charge.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

final class MapClickListener implements BaiduMap.OnMapClickListener {

    final ChargeActivity activity;

    MapClickListener(final ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        activity.baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(final MapPoi mapPoi) {
        // Returning false leaves point-of-interest taps unhandled by this listener.
        return false;
    }
}
