/*
 * Tests the home map before any rental. They cover the lots found on the first location fix, a far
 * drag that searches again, and a place picked by hand when there is no fix. They also cover the
 * city check for a fix in an unserved city or one with no place name, and a failed rent pushed by
 * chat message and then by notification. The tests that set a location put it in the
 * rentalcar.location system property before the welcome screen runs; the others start from home
 * with the default fix. Markers, lots and list rows come from RentSteps.
 */
package com.free.rentalcar.modules.rent;

import android.app.Notification;
import android.graphics.Point;
import android.support.v7.widget.SearchView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.main.activity.PoiSearchActivity;
import com.free.rentalcar.modules.rent.activity.CarsListActivity;
import com.free.rentalcar.modules.rent.activity.RentCarActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.sui.xlistview.XListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.free.rentalcar.Journeys.home;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.Journeys.throughWelcome;
import static com.free.rentalcar.modules.rent.RentSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home's rent map: finding cars, a place picked by hand, and what the home screen passes on to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RentMapTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("rent-map");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void theFirstFixShowsTheLotsAndALotOpensItsCars() {
        home(phone);
        marker(phone, P01);
        phone.shot("lots");
        // The first fix must show all four lots.
        assertEquals(4, markers(phone).size());
        openLot(phone, P01);
        CarsListActivity list = phone.waitForScreen(CarsListActivity.class);
        // The tip and the adapter both count P01's three cars.
        phone.waitFor("the tip", () -> text(phone, R.id.cars_list_tip_txt).contains("附近有3辆车"));
        assertEquals(3, list.adapter.getCount());
        phone.shot("cars");
        tapListRow(phone, 1);
        RentCarActivity car = phone.waitForScreen(RentCarActivity.class);
        // Row 1 is the first car, C01, because the list has a header row.
        assertEquals("C01", car.getIntent().getStringExtra("carid"));
    }

    @Test
    public void movingTheMapFarSearchesAgain() {
        home(phone);
        marker(phone, P01);
        // Only the next searchcars call fails, with this message, so the first search after the
        // drag shows the failure toast.
        phone.server.failNext("searchcars", 1, "远处没有车");
        // drags to the west, each a few km, until the map has moved more than 8 km in all
        LatLng from = map(phone).getMapStatus().target;
        // Each drag moves the finger from x 40 to x 300 on one row. The cap of 20 drags ends the
        // loop even if the map never gets 8000 m away, and the toast wait then fails.
        for (int i = 0; i < 20 && DistanceUtil.getDistance(from, map(phone).getMapStatus().target) <= 8000; i++) {
            touch(phone, new Point(40, 200), new Point(300, 200));
        }
        phone.waitFor("the failed search", () -> phone.toasted("没有搜到相关车辆：远处没有车"));
        // After the move the button to recentre the map is shown.
        assertTrue(phone.find(R.id.map_move_center_btn).isShown());
    }

    @Test
    public void withoutAFixAPlacePickedByHandIsSearched() {
        // The property is set before the welcome screen, because the fix is read when the app
        // starts.
        System.setProperty("rentalcar.location", "no fix");
        throughWelcome(phone);
        phone.waitFor("the location prompt", () -> String.valueOf(phone.dialogText()).contains("请手动输入您的位置"));
        // Without a fix no search has run, so the map has no markers.
        assertTrue(markers(phone).isEmpty());
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(PoiSearchActivity.class);
        ((SearchView) phone.find(R.id.search_view)).setQuery("王府井", false);
        XListView places = ((BaseListViewActivity) phone.top()).listView;
        phone.waitFor("the places", () -> places.getChildCount() > 1);
        // Row 1 is the first place, after the list's header row.
        places.performItemClick(places.getChildAt(1), 1, 1);
        phone.settle();
        phone.waitForScreen(HomeActivity.class);
        // Back home, the search around the picked place finds P01.
        marker(phone, P01);
        phone.shot("picked");
    }

    @Test
    public void aFixInACityNotServedSaysSoAndClosesTheMap() {
        System.setProperty("rentalcar.location", "31.2409,121.4853");
        HomeActivity home = throughWelcome(phone);
        // The dialog names the fix's city as one not yet served.
        phone.waitFor("the city check", () -> String.valueOf(phone.dialogText()).contains("您好，上海市 尚未开通畅行租车"));
        phone.shot("not-served");
        phone.tapDialogButton(Phone.POSITIVE);
        // Confirming the dialog closes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFixNoPlaceNamesSendsNoCityCheck() {
        System.setProperty("rentalcar.location", "23.1301,113.2590");
        HomeActivity home = throughWelcome(phone);
        // Waiting for every answer makes the missing dialog meaningful, since no city check can
        // still be on its way.
        phone.waitForAnswers();
        phone.shot("unnamed");
        assertFalse(String.valueOf(phone.dialogText()).contains("尚未开通"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aFailedRentPushedByMessageOrNotificationResetsTheMap() throws Exception {
        home(phone);
        rentAsUser(phone);
        phone.waitFor("the processing panel", () -> phone.find(R.id.map_overlay_main_head_state).isShown());
        // home checks the orders twice (the rent's result, then resuming): both answers are in before the push
        phone.waitForAnswers();
        EMMessage message = EMMessage.createReceiveMessage();
        // A message with code 1 and an info object carrying status_code 4 and a message is read as
        // a failed rent.
        message.setAttribute("code", 1);
        message.setAttribute("info", new JSONObject("{\"status_code\":\"4\",\"msg\":\"车辆故障，租车失败\"}"));
        EMChatManager.getInstance().deliverMessage(message);
        phone.waitFor("the failure", () -> String.valueOf(phone.dialogText()).contains("车辆故障，租车失败"));
        // The failure hides the rental overlay and resets the map.
        assertTrue(!phone.find(R.id.map_overlay_main_head_container).isShown());
        phone.tapDialogButton(Phone.POSITIVE);
        // the same result, from the notification the message left, which shows the message's text
        assertEquals("车辆故障，租车失败", phone.notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        // Tapping the notification must show the same failure dialog again while home stays on
        // top.
        phone.tapNotification(phone.notifications().get(0));
        phone.waitFor("the failure again", () -> String.valueOf(phone.dialogText()).contains("车辆故障，租车失败"));
        assertTrue(phone.top() instanceof HomeActivity);
    }
}
