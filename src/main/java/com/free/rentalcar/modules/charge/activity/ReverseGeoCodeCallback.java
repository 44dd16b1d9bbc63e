/*
 * Takes a reverse-geocoding result and uses it to start navigation to the charge station. The
 * resolved name is stored in the activity's placeholderText and used as the label for
 * currentLocation. NaviRouteManager then routes from there to the station's coordinates and
 * address held on the activity.
 */
package com.free.rentalcar.modules.charge.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.modules.main.navigation.NaviRouteManager;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;

final class ReverseGeoCodeCallback implements ReverseGeocoder.ReverseGeocodeCallback {

    final ChargeOrderDetailActivity activity;

    ReverseGeoCodeCallback(final ChargeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReverseGeocodeResult(final Object tag, final LatLng latLng, final ReverseGeoCodeResult result) {
        List<PoiInfo> list = result.getPoiList();
        // The first nearby point-of-interest name is used as the label. When that list is null or
        // empty, the result's address is used instead.
        if (list != null && list.size() > 0) {
            PoiInfo info = list.get(0);
            activity.placeholderText = info.name;
        } else {
            activity.placeholderText = result.getAddress();
        }

        // The destination is built from stationLat and stationLng; the tag and latLng arguments
        // are not used.
        BDLocation endLocation = new BDLocation();
        endLocation.setLatitude(activity.stationLat);
        endLocation.setLongitude(activity.stationLng);
        NaviRouteManager.getInstance().startNavigation(activity, activity.currentLocation, activity.placeholderText, endLocation, activity.stationAddress);
    }
}
