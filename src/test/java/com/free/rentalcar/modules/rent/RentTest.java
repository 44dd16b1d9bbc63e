/*
 * Tests renting P04's car: its detail and cost estimate, the processing panel, and the back
 * office's refusals over the licence, the balance and a car already taken. They also cover
 * cancelling a pending rental, the horn, door and lock commands, and guidance to the rented car.
 * Between taps the tests change the server's user record and seed, so the next rent request gets a
 * different answer. Each test boots its own Phone, and RentSteps holds the shared moves.
 */
package com.free.rentalcar.modules.rent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.ModifyActivity;
import com.free.rentalcar.modules.me.activity.WalletActivity;
import com.free.rentalcar.modules.navi.activity.BNavigatorActivity;
import com.free.rentalcar.modules.rent.activity.CostEstimateActivity;
import com.free.rentalcar.modules.rent.activity.ProcessRentCarActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;

import static com.free.rentalcar.Journeys.home;
import static com.free.rentalcar.Journeys.tapMarker;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.rent.RentSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Renting a car: its detail and estimate, the rent and the back office's answers, cancelling, the car's controls and navigation to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RentTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("rent");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void aRentedCarIsProcessedThenInUse() {
        home(phone);
        openLot(phone, P04);
        atTheCar(phone);
        // The route and the prices arrive in separate answers, so each one is waited for.
        phone.waitFor("the route", () -> text(phone, R.id.location_dis).startsWith("约"));
        phone.waitFor("the prices", () -> text(phone, R.id.car_unit_hour).equals("￥15.00/时"));
        assertEquals("奇瑞 eQ", text(phone, R.id.rent_car_name));
        phone.shot("car");
        phone.tap(R.id.subscribe_car_btn);
        phone.waitForScreen(CostEstimateActivity.class);
        phone.type(R.id.costestimate_time_edit, "2");
        phone.type(R.id.costestimate_km_edit, "30");
        phone.tap(R.id.costestimate_btn);
        // The total is checked as the text shown, and it comes from the server's prices for 2
        // hours and 30 km.
        phone.waitFor("the estimate", () -> text(phone, R.id.costestimate_total_money).equals("￥57.00"));
        phone.back();
        atTheCar(phone);
        // Two backs leave the estimate and then the car, so rentAsUser starts again from home.
        phone.back();
        rentAsUser(phone);
        assertEquals("租车订单提交成功，正在审核！", phone.lastToast());
        phone.waitFor("processing", () -> text(phone, R.id.map_overlay_main_head_state_txt).equals("您的租车订单正在处理中..."));
        // The horn is disabled while the rental is still processing.
        assertTrue(!phone.find(R.id.map_overlay_main_bottom_horn).isEnabled());
        phone.waitFor("the car in use", () -> phone.find(R.id.map_overlay_main_head_info).isShown());
        assertEquals("已租用：1分钟", text(phone, R.id.map_overlay_main_head_time));
        // One minute at 0.30 per minute gives the 0.30 total shown.
        assertEquals("费用合计：0.30元", text(phone, R.id.map_overlay_main_head_money));
        assertEquals("剩余电量：81%", text(phone, R.id.map_overlay_main_head_power));
        phone.shot("in-use");
    }

    @Test
    public void theBackOfficesRefusalsLeadToTheLicenceTheWalletOrAClosedCar() {
        home(phone);
        logInAtTheCar(phone);
        // The user record is changed in place, and every later rent request reads the new values.
        User u = phone.server.state().user("13800000000");
        // the licence no longer passes
        u.reviewStatus = 2;
        phone.tap(R.id.rent_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitFor("the licence dialog", () -> String.valueOf(phone.dialogText()).contains("驾驶证尚未通过审核"));
        phone.tapDialogButton(Phone.POSITIVE);
        // The licence dialog leads to editing the drive_cardid field.
        assertEquals("drive_cardid", phone.waitForScreen(ModifyActivity.class).getIntent().getStringExtra("key"));
        // too little money
        u.reviewStatus = 3;
        u.balance = new BigDecimal("1.00");
        phone.back();
        openAgain();
        phone.tap(R.id.rent_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitFor("the balance dialog", () -> String.valueOf(phone.dialogText()).contains("余额不足"));
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(WalletActivity.class);
        phone.back();
        // someone else took the car meanwhile
        u.balance = new BigDecimal("200.00");
        // The car at index 7 of the seed's cars is P04's only car; marking it rented makes the
        // next rent answer that it is taken.
        phone.server.state().seed().getJSONArray("cars").getJSONObject(7).put("status", "rented");
        // Back from the wallet lands on the car again, so the rent button can be pressed once the
        // detail has loaded.
        atTheCar(phone);
        phone.tap(R.id.rent_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitFor("the taken dialog", () -> String.valueOf(phone.dialogText()).contains("已被租用"));
        phone.tapDialogButton(Phone.POSITIVE);
        // Closing the taken dialog returns home.
        phone.waitForScreen(HomeActivity.class);
    }

    /** Home again, the car of P04 opened. */
    private void openAgain() {
        phone.waitForScreen(HomeActivity.class);
        openLot(phone, P04);
        atTheCar(phone);
    }

    @Test
    public void aPendingRentalIsCancelledAndTheSearchComesBack() {
        home(phone);
        rentAsUser(phone);
        phone.waitFor("processing", () -> phone.find(R.id.map_overlay_main_head_state).isShown());
        phone.tap(R.id.map_overlay_main_head_state);
        phone.waitForScreen(ProcessRentCarActivity.class);
        phone.waitFor("the car", () -> text(phone, R.id.car_name).equals("奇瑞 eQ"));
        phone.tap(R.id.order_rent_cancle_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        assertEquals("订单取消成功", phone.lastToast());
        // Cancelling leaves the rental at status 3.
        assertEquals("3", rental(phone).getString("status"));
        // The search is back once the rental overlay hides and all four lots show again.
        phone.waitFor("the search", () -> !phone.find(R.id.id_map_overlay_main_lay).isShown() && markers(phone).size() == 4);
    }

    @Test
    public void hornAndDoorNeedTwoPressesTheLockOne() throws InterruptedException {
        inUse(phone);
        phone.tap(R.id.map_overlay_main_bottom_horn);
        // The first press of the horn only warns; the second press sends the command.
        assertEquals("再按一次鸣笛", phone.lastToast());
        phone.tap(R.id.map_overlay_main_bottom_horn);
        phone.waitFor("the horn", () -> "鸣笛命令发送成功".equals(phone.lastToast()));
        phone.tap(R.id.map_overlay_main_bottom_open);
        assertEquals("再按一次开门", phone.lastToast());
        phone.tap(R.id.map_overlay_main_bottom_open);
        phone.waitFor("the door", () -> "开门命令发送成功".equals(phone.lastToast()));
        // The lock is sent on one press, and the seed's car records the door as locked.
        phone.tap(R.id.map_overlay_main_bottom_close);
        phone.waitFor("the lock", () -> "锁门命令发送成功".equals(phone.lastToast()));
        assertEquals("locked", phone.server.state().seed().getJSONArray("cars").getJSONObject(7).getString("door"));
        // Only the next horn command fails, with this text.
        phone.server.failNext("horn", 1, "车辆离线");
        // the double press is timed by the wall clock
        Thread.sleep(2100);
        phone.tap(R.id.map_overlay_main_bottom_horn);
        phone.tap(R.id.map_overlay_main_bottom_horn);
        // The failure toast joins its prefix to the server's message.
        phone.waitFor("the failure", () -> "鸣笛失败:车辆离线".equals(phone.lastToast()));
    }

    @Test
    public void theRentedCarsWindowNavigatesToWhereTheCarStands() {
        inUse(phone);
        MapView view = phone.find(R.id.bmapView);
        // The rented car's marker stands at P04.
        tapMarker(phone, view, marker(phone, P04));
        phone.waitFor("the car's window", () -> view.findViewById(R.id.infowin_renttab_myloc_title1) != null
                && ((TextView) view.findViewById(R.id.infowin_renttab_myloc_title1)).length() > 0);
        String place = ((TextView) view.findViewById(R.id.infowin_renttab_myloc_title1)).getText().toString();
        view.findViewById(R.id.infowin_renttab_myloc_navi_btn).performClick();
        phone.settle();
        BNavigatorActivity guide = phone.waitForScreen(BNavigatorActivity.class);
        TextView[] shown = new TextView[1];
        // The array carries the found text out of the lambda, and the wait ends once the guide
        // window holds a text with an arrow.
        phone.waitFor("the guide", () -> (shown[0] = firstText(guide.getWindow().getDecorView())) != null);
        // The route text must end with the place shown in the car's info window.
        assertTrue(shown[0].getText().toString(), shown[0].getText().toString().endsWith("→ " + place));
    }

    /**
     * Searches depth first in child order. It returns the view itself if it is a text holding "→",
     * otherwise the first match among its children, and null if no view holds one.
     */
    private static TextView firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains("→")) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
