/*
 * Receives the reverse-geocode result for the route start and turns it into the two navigation
 * nodes. The start label comes from the result, and the start and end coordinates come from fields
 * on the activity. Both points are converted to GCJ-02 before launchNavi is called.
 */
package com.free.rentalcar.modules.parking;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.free.rentalcar.utils.ReverseGeocoder;
import com.free.rentalcar.utils.coordinate.ConvertedCoordinate;
import com.free.rentalcar.utils.coordinate.CoordinateConverter;

import java.util.List;

final class RouteAddressResolver implements ReverseGeocoder.ReverseGeocodeCallback
{

    final SearchParkingActivity activity;

    RouteAddressResolver(SearchParkingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReverseGeocodeResult(Object arg,
            LatLng origin, ReverseGeoCodeResult result)
    {
        // Prefers the name of the first nearby POI. An empty or missing POI list falls back to the
        // result's formatted address, which becomes the start node's label.
        String address = null;
        List<PoiInfo> infos = result.getPoiList();
        if (infos == null || infos.size() <= 0) {
            address = result.getAddress();
        } else {
            address = infos.get(0).name;
        }

        Log.i(SearchParkingActivity.TAG, "startlat: " + activity.startLat + ", mlng: " + activity.startLng);
        Log.i(SearchParkingActivity.TAG, "end--lat: " + activity.endLat + ", mlng: " + activity.endLng);

        // BNRoutePlanNode takes longitude before latitude, and the node is tagged GCJ02 to match
        // the converted values. The end label is the parking address stored on marker click.
        ConvertedCoordinate startLatLng = CoordinateConverter.toGcj02(activity.startLat, activity.startLng);
        BNRoutePlanNode sNode = new BNRoutePlanNode(startLatLng.getLongitude(), startLatLng.getLatitude(),
                address, null, BNRoutePlanNode.CoordinateType.GCJ02);
        ConvertedCoordinate endLatLng = CoordinateConverter.toGcj02(activity.endLat, activity.endLng);
        BNRoutePlanNode eNode = new BNRoutePlanNode(endLatLng.getLongitude(), endLatLng.getLatitude(),
                activity.endAddress, null, BNRoutePlanNode.CoordinateType.GCJ02);

        activity.launchNavi(sNode, eNode);
    }
}
