/*
 * Map info-window click handler tied to one charge station. A tap opens that station's detail
 * through ChargeActivity.openStationDetail and then hides the info window on the activity's map.
 */
package com.free.rentalcar.modules.charge.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.free.rentalcar.modules.charge.entity.ChargeStationInfo;

final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    final ChargeActivity activity;
    /**
     * The station is fixed at construction, so each info window needs its own listener.
     */
    private final ChargeStationInfo info;

    InfoWindowClickListener(final ChargeActivity activity, final ChargeStationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onInfoWindowClick() {
        ChargeActivity.openStationDetail(activity, info.getStation_id());
        activity.baiduMap.hideInfoWindow();
    }
}
