package com.free.rentalcar.modules.main;

import android.support.v7.widget.SearchView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.main.activity.PoiSearchActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.sui.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Picking a place when the phone can't tell where it is: suggestions as the user types, the pick goes back to the map. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("poi-search");
    }

    @After
    public void stop() {
        phone.stop();
        System.clearProperty("rentalcar.location");
    }

    @Test
    public void aPickedPlaceBecomesTheMapsSearchPoint() {
        System.setProperty("rentalcar.location", "no fix");
        Journeys.home(phone);
        phone.waitFor("the location prompt", () -> phone.alert() != null);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(PoiSearchActivity.class);
        ((SearchView) phone.find(R.id.search_view)).setQuery("王府井", false);
        XListView list = phone.find(R.id.poisearch_listview);
        phone.waitFor("suggestions", () -> list.getCount() > 2);
        LatLng place = ((SuggestionResult.SuggestionInfo) list.getItemAtPosition(1)).pt;

        list.performItemClick(list.getChildAt(1), 1, 1);
        phone.waitForScreen(HomeActivity.class);
        LatLng target = ((MapView) phone.find(R.id.bmapView)).getMap().getMapStatus().target;
        assertEquals(place.latitude, target.latitude, 1e-6);
        assertEquals(place.longitude, target.longitude, 1e-6);
    }
}
