/*
 * Each test boots a Phone with "charge-map" and stops it afterwards; three of the four reach the
 * charging map as the verified user through ChargeSteps.map. They cover the station markers and
 * their info texts, the dialog offered when GPS is off, and the detail screen's links to piles,
 * queue rules, dialler and navigation. They also check a queue order in the server state. Started
 * intents are read from Robolectric's application shadow after idling the main looper.
 */
package com.free.rentalcar.modules.charge;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.activity.ChargeActivity;
import com.free.rentalcar.modules.charge.activity.ChargeStationDetailActivity;
import com.free.rentalcar.modules.charge.activity.PilesListActivity;
import com.free.rentalcar.modules.charge.activity.QueueRuleActivity;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.modules.charge.ChargeSteps.map;
import static com.free.rentalcar.modules.charge.ChargeSteps.markers;
import static com.free.rentalcar.modules.charge.ChargeSteps.openStation;
import static com.free.rentalcar.modules.charge.ChargeSteps.queue;
import static com.free.rentalcar.modules.charge.ChargeSteps.tapStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charging map, a station's detail (piles, queue rule, hotline, navigation) and joining its queue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeMapTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("charge-map");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void theMapShowsTheStationsNearTheUser() {
        ChargeActivity map = map(phone, VERIFIED);
        phone.shot("map");
        // the server answers the stations within 10 km of my_lat/my_lng: all four seeded ones
        assertEquals(4, markers(map).size());
        // On a fresh map the charge state view is not shown.
        assertFalse(phone.find(R.id.charge_state).isShown());
        // A tapped marker's text gives the idle pile count and the address; S04, with no pile
        // idle, adds a wait that cannot be estimated.
        assertEquals("空闲充电桩：2个 北京市东城区东单三条8号", tapStation(phone, map, "S01").getText().toString());
        assertEquals("空闲充电桩：0个 预计等待：无法预估 北京市东城区崇文门外大街3号", tapStation(phone, map, "S04").getText().toString());
    }

    @Test
    public void withGpsOffTheMapOffersTheLocationSettings() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before home is reached, so the charging screen opens with the open-GPS
        // dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_charge);
        ChargeActivity map = phone.waitForScreen(ChargeActivity.class);
        assertTrue(phone.dialogText().contains(map.getString(R.string.to_open_gps)));
        ((AlertDialog) phone.dialog()).getButton(Phone.POSITIVE).performClick();
        // Idling runs the work the click posted, so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aStationsDetailLeadsToItsPilesRulesHotlineAndRoute() {
        ChargeActivity map = map(phone, VERIFIED);
        openStation(phone, map, "S01");
        phone.shot("detail");
        assertEquals("共2个充电桩", Journeys.text(phone, R.id.station_detail_total_piles));
        phone.tap(R.id.station_detail_head_view);
        phone.waitForScreen(PilesListActivity.class);
        ListView piles = phone.find(R.id.piles_list_xlistview);
        // The count includes the list's header and footer rows, so both are subtracted before
        // comparing with the two piles.
        phone.waitFor("the piles", () -> piles.getCount() - piles.getHeaderViewsCount() - piles.getFooterViewsCount() == 2);
        phone.back();
        phone.tap(R.id.station_detail_queue_rule_view);
        phone.waitForScreen(QueueRuleActivity.class);
        LinearLayout rules = phone.find(R.id.queue_rules_container);
        // The rules load asynchronously; the test waits for three rule views in the container.
        phone.waitFor("the rules", () -> rules.getChildCount() == 3);
        phone.back();
        // Back on the detail screen, the call button is clicked directly rather than through
        // phone.tap.
        phone.waitForScreen(ChargeStationDetailActivity.class).findViewById(R.id.station_detail_call_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling only fills the number in; the station's hotline is the intent's tel: data.
        assertEquals("tel:010-65000001", dial.getDataString());
        phone.tap(R.id.station_detail_navi_btn);
        phone.waitForScreen(BNavigatorActivity.class);
    }

    @Test
    public void joiningTheQueueShowsTheOrderOnTheMapAndAtItsStation() {
        ChargeActivity map = map(phone, VERIFIED);
        // another user charges at S01's idle quick port, 45% full: three steps (90 minutes) to go
        phone.server.state().orders().add(JSONObject.parseObject("{order_type:'3',status:'charging',phone:'13900000000',"
                + "station_id:'S01',pile_num:'S01-1',port:'S01-1-A',curr_power:45}"));
        JSONObject order = queue(phone, map, "S01");
        phone.shot("queued");
        // The new order starts inactive, bound to the user's car B01 and to the quick connector
        // type only.
        assertEquals("inactive", order.getString("status"));
        assertEquals("B01", order.getString("car_id"));
        assertEquals("[\"quick\"]", order.getJSONArray("selected_types").toJSONString());
        assertTrue(Journeys.text(phone, R.id.queue_id).endsWith("002"));
        // 90 minutes show as hours and minutes: 90 / 60 = 1 hour, and 90 % 60 = 30 minutes.
        assertEquals("预计等待 1小时30分钟", Journeys.text(phone, R.id.queue_time));
        // the user's own station shows the queue card, by the order's status
        assertEquals("您的号码是：002 等待时长：90分钟   前方只剩：0人 北京市东城区东单三条8号",
                tapStation(phone, map, "S01").getText().toString());
        // another station refuses a second queue
        openStation(phone, map, "S02");
        // The user, already queued at S01, opens S02's detail and asks to queue there too.
        phone.tap(R.id.station_detail_queue_btn);
        // The refusal is a dialog saying the user already queues at another station.
        assertTrue(phone.dialogText().contains("您已经在其它充电站排队"));
    }
}
