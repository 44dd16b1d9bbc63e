/*
 * Drives one journey through returning a rented car that stands outside every lot. OrderSteps
 * seeds the user's rental, moves car C01 off its lot, and then opens the order list, whose first
 * row leads to the return screen and its parking search. The test counts the lot markers, picks
 * one lot by the "parking" extra of its marker and checks that lot's info window. It then starts
 * guidance twice and goes back through the screen stack, and each step waits on the screen before
 * it. boot starts a fresh Phone for every test and stop shuts it down.
 */
package com.free.rentalcar.modules.parking;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.modules.order.OrderSteps;
import com.free.rentalcar.modules.rent.activity.PreGivebackActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Returning a car away from the lots: the lots near it, one lot's route, and guidance there. */
@RunWith(RobolectricTestRunner.class)
public class SearchParkingTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("parking");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void findParkingShowsTheLotsAndNavigatesToOne() {
        // The rental and the car's new position are set up before any screen loads, so the first
        // answers the app gets already show C01 out of its lot.
        OrderSteps.carInUse(phone, "C01", 39.9140, 116.4060);
        // Row 1 is the first order, because row 0 of the list is its header.
        OrderSteps.tapRow(phone, OrderSteps.orders(phone), 1);
        phone.waitForScreen(PreGivebackActivity.class);
        // The wait is on the button being shown, not only on the screen, so the screen's own order
        // request finishes before the tap.
        phone.waitFor("the return panel", () -> phone.find(R.id.order_rent_carback_btn).isShown());
        phone.tap(R.id.order_rent_carback_btn);
        SearchParkingActivity parking = phone.waitForScreen(SearchParkingActivity.class);
        MapView map = phone.find(R.id.search_parking_bmapView);
        phone.waitFor("the lots", () -> !Journeys.markers(map).isEmpty());
        List<Marker> lots = Journeys.markers(map);
        // The markers are read once, after the wait, and exactly four lots are expected.
        assertEquals(4, lots.size());
        Marker p01 = null;
        // The loop keeps the last marker whose extra names the lot; if no marker matches, p01
        // stays null.
        for (Marker m : lots) {
            p01 = "王府井大街停车场".equals(m.getExtraInfo().getString("parking")) ? m : p01;
        }

        Journeys.tapMarker(phone, map, p01);
        // The navigation button exists only once the route to the lot is planned, so its presence
        // marks the route as done.
        phone.waitFor("the route", () -> parking.findViewById(R.id.infowin_searchparking_navi_btn) != null);
        // 20 spaces, C02 and C03 parked there (C01 is out)
        assertEquals("18个", Journeys.text(phone, R.id.infowin_searchparking_title));
        // Only the prefix of the distance is checked, since its number depends on the planned
        // route.
        assertTrue(Journeys.text(phone, R.id.infowin_searchparking_distance).startsWith("约"));
        assertEquals("北京市东城区王府井大街255号", Journeys.text(phone, R.id.infowin_searchparking_address));

        // the engine started with the home screen; a second guidance starts too
        for (int i = 0; i < 2; i++) {
            // Each round first waits for the search screen again, because back from guidance has
            // to land there before the button can be pressed.
            phone.waitForScreen(SearchParkingActivity.class);
            parking.findViewById(R.id.infowin_searchparking_navi_btn).performClick();
            BNavigatorActivity guide = phone.waitForScreen(BNavigatorActivity.class);
            // Starting guidance must leave no progress dialog open.
            assertTrue(phone.dialog() == null || !phone.dialog().isShowing());
            BNRoutePlanNode start = (BNRoutePlanNode) guide.getIntent().getSerializableExtra("routePlanNode");
            // the car (bd09ll 39.9140,116.4060) in GCJ-02, latitude and longitude each in its place
            assertEquals(39.9077, start.getLatitude(), 0.0005);
            assertEquals(116.3996, start.getLongitude(), 0.0005);
            phone.back();
        }
        phone.waitForScreen(SearchParkingActivity.class);
        // Going back from the search returns to the return screen, which then reloads; the button
        // being shown again marks that reload as finished.
        phone.back();
        phone.waitForScreen(PreGivebackActivity.class);
        phone.waitFor("the refresh after the parking search", () -> phone.find(R.id.order_rent_carback_btn).isShown());
    }
}
