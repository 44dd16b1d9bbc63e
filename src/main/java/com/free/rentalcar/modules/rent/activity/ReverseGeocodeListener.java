/*
 * Writes the outcome of a reverse-geocoding lookup into the locationText view of the
 * RentCarActivity it was built with. When the result has points of interest, the first one's name
 * is placed into the location_car format string; otherwise the plain address is shown. The tag and
 * loc arguments are not used.
 */
package com.free.rentalcar.modules.rent.activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.R;
import com.free.rentalcar.utils.ReverseGeocoder.ReverseGeocodeCallback;

import java.util.List;

final class ReverseGeocodeListener implements ReverseGeocodeCallback {

    final RentCarActivity activity;

    ReverseGeocodeListener(RentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReverseGeocodeResult(Object tag, LatLng loc, ReverseGeoCodeResult result) {
        List<PoiInfo> list = result.getPoiList();
        if (list != null && list.size() > 0) {// 获取到最精准位置
            // Only the first POI in the list is used, and any others are ignored.
            PoiInfo poiInfo = list.get(0);
            String name = poiInfo.name;
            String locStr = activity.getResources().getString(R.string.location_car);
            activity.locationText.setText(String.format(locStr, name));
        } else {// 通知不精确地址，更新
            // This branch covers both a null POI list and an empty one.
            activity.locationText.setText(result.getAddress());
        }
    }
}
