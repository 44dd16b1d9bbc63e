/*
 * One Robolectric journey from home to guidance. A typed place gives suggestions, and the chosen
 * one is searched and marked on the map. A marker's info window shows the route distance, and its
 * button opens BNavigatorActivity. The chosen row's first line is kept as place and checked both
 * in the info window and in the guidance screen's text.
 */
package com.free.rentalcar.modules.navi;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.modules.navi.activity.NaviSearchActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.sui.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Destination search: suggestions, the city search's markers, the route, then guidance (a second one). */
@RunWith(RobolectricTestRunner.class)
public class NaviSearchTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("navi");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void searchAPlaceSeeItsRouteAndNavigateThere() {
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_navi);
        NaviSearchActivity search = phone.waitForScreen(NaviSearchActivity.class);
        phone.type(R.id.navi_search_head_search, "王府井");
        XListView list = phone.find(R.id.navi_search_result_xlistview);
        // The list's count includes a header and a footer, so more than two means at least one
        // suggestion; child 1 is the first one.
        phone.waitFor("suggestions", () -> list.getCount() > 2);
        String place = ((TextView) list.getChildAt(1).findViewById(R.id.item_navisearch_line1)).getText().toString();
        list.performItemClick(list.getChildAt(1), 1, 1);

        MapView map = phone.find(R.id.navi_bmapView);
        phone.waitFor("the markers", () -> !Journeys.markers(map).isEmpty());
        List<Marker> markers = Journeys.markers(map);
        Set<Integer> places = new HashSet<>();
        for (Marker m : markers) {
            places.add(m.getExtraInfo().getInt("index"));
        }
        // The index extras are collected in a set, so equal sizes mean no two markers share a
        // place.
        assertEquals("one marker a place", places.size(), markers.size());

        Journeys.tapMarker(phone, map, markers.get(0));
        // The info window's views are looked up on the activity and are null until the route has
        // come back.
        phone.waitFor("the route", () -> search.findViewById(R.id.infowin_navisearch_desc) != null);
        assertEquals(place, ((TextView) search.findViewById(R.id.infowin_navisearch_title)).getText().toString());
        // The description must read 距离, then a decimal number, then 公里.
        assertTrue(((TextView) search.findViewById(R.id.infowin_navisearch_desc)).getText().toString().matches("距离[0-9.]+公里"));

        search.findViewById(R.id.infowin_navisearch_navi_btn).performClick();
        BNavigatorActivity guide = phone.waitForScreen(BNavigatorActivity.class);
        BNRoutePlanNode start = (BNRoutePlanNode) guide.getIntent().getSerializableExtra("routePlanNode");
        // the phone's place (bd09ll 39.9151,116.4039) in GCJ-02
        assertEquals(39.9091, start.getLatitude(), 0.0005);
        assertEquals(116.3974, start.getLongitude(), 0.0005);
        // The guidance screen's first content view is a TextView whose text ends with the chosen
        // place.
        TextView view = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getText().toString(), view.getText().toString().endsWith(place));
    }
}
