/*
 * Tests a rental already in use: changing to another car, returning the car in a lot or where it
 * stands, the inviter's reward after a first return, and the cost and rule screens. Each test
 * boots its own Phone, puts P04's car in use through RentSteps.inUse, drives the screens and then
 * checks the server's orders through rental and change. Changes and returns finish only when the
 * back office moves an order's status on, and backOfficeMovesOn waits for that by passing phone
 * time. The car at index 7 of the seed's cars is the one the tests move to take the rented car out
 * of its lot.
 */
package com.free.rentalcar.modules.rent;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.InviteActivity;
import com.free.rentalcar.modules.rent.activity.BillingRulesActivity;
import com.free.rentalcar.modules.rent.activity.ChangeCarDetailActivity;
import com.free.rentalcar.modules.rent.activity.PreGivebackActivity;
import com.free.rentalcar.modules.rent.activity.RentCashDetailActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.free.rentalcar.Journeys.NEW_USER;
import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.logInFrom;
import static com.free.rentalcar.Journeys.tapMarker;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.rent.RentSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the rented car, returning it, and what the rental costs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeGivebackTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("rent-change-giveback");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /**
     * Casts the top screen to HomeActivity, so this may only be called while home is on top.
     */
    private String title() {
        return String.valueOf(((HomeActivity) phone.top()).getSupportActionBar().getTitle());
    }

    /** From the car in use: the change search, P01's first car booked; the map then shows the changing page. */
    private void bookChange() {
        // Starts from the change button on the in-use panel. Row 1 is P01's first car, because the
        // list has a header row.
        phone.tap(R.id.map_overlay_main_bottom_change);
        openLot(phone, P01);
        tapListRow(phone, 1);
        atTheCar(phone);
        phone.tap(R.id.rent_car_btn);
        // Confirms the booking. Home then shows the changing panel, which marks the change order
        // as booked.
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        phone.waitFor("the changing page", () -> phone.find(R.id.map_overlay_main_bottom_dochange).isShown());
    }

    /**
     * Looks the change order up again on every call, so the status is always current; it gives
     * null until a change is booked.
     */
    private JSONObject change() {
        return order(phone, State.CHANGE);
    }

    /** The map's polling asks for the orders every 65 s; a few checkorders later the back office moves on. */
    private void backOfficeMovesOn(String what, BooleanSupplier done) {
        // Passes at most 20 steps of 10 s of phone time, 200 s in all, which covers three polls at
        // 65 s. The loop stops as soon as the condition holds, and the assert names what never
        // happened.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            phone.pass(Duration.ofSeconds(10));
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void aCarBookedOnTheMapIsChangedTo() {
        inUse(phone);
        phone.tap(R.id.map_overlay_main_bottom_change);
        // Opening the change search retitles home; going back must restore the rent title and
        // leave no dialog behind.
        assertEquals("换车", title());
        marker(phone, P01);
        // The search is over once its progress dialog is gone; going back any earlier would
        // interrupt it.
        phone.waitFor("the search done", () -> phone.dialog() == null);
        phone.back();
        assertEquals("租车", title());
        assertTrue(phone.dialog() == null);
        phone.waitFor("the rent panel", () -> phone.find(R.id.map_overlay_main_bottom_change).isShown());
        bookChange();
        // The change order points back, through rent_order_id, at the rental it changes.
        assertEquals(rental(phone).getString("order_id"), change().getString("rent_order_id"));
        phone.shot("changing");
        phone.tap(R.id.map_overlay_main_bottom_dochange_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        // Status 2 is what the do-change command leaves, and the back office later moves it to 4.
        phone.waitFor("the change sent", () -> "2".equals(change().getString("status")));
        backOfficeMovesOn("the change done", () -> "4".equals(change().getString("status")));
        // After the change, the rental carries C01, P01's first car.
        assertEquals("C01", rental(phone).getString("car_id"));
        phone.waitFor("the new car in use", () -> phone.find(R.id.map_overlay_main_head_info).isShown());
        assertEquals("租车", title());
    }

    @Test
    public void theChangeDetailCountsDownAndDoesTheChange() {
        inUse(phone);
        bookChange();
        MapView view = phone.find(R.id.bmapView);
        tapMarker(phone, view, marker(phone, P01));
        phone.waitFor("the change's window", () -> view.findViewById(R.id.infowin_renttab_myloc_title1) != null);
        // The change's info window is the map view's last child, so clicking that child opens the
        // change detail.
        view.getChildAt(view.getChildCount() - 1).performClick();
        phone.settle();
        phone.waitForScreen(ChangeCarDetailActivity.class);
        // Only the minutes of the timer are checked, since its seconds move while the test runs.
        phone.waitFor("the countdown", () -> text(phone, R.id.order_change_end_timer).startsWith("29:"));
        assertEquals("已预订", text(phone, R.id.order_change_state));
        phone.tap(R.id.order_change_do_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        // Doing the change from the detail leaves status 2 at once, just as on the map.
        assertEquals("2", change().getString("status"));
        assertEquals("租车", title());
    }

    @Test
    public void aCarInALotIsReturnedAndPaidFromTheWallet() {
        inUse(phone);
        phone.tap(R.id.map_overlay_main_bottom_giveback);
        phone.waitForScreen(PreGivebackActivity.class);
        phone.waitFor("the car asked", () -> phone.find(R.id.order_rent_bottom_btns_view).isShown());
        // In a lot the button offers a plain return, and the parking search button stays hidden.
        assertEquals("还车", text(phone, R.id.return_car_btn));
        assertTrue(!phone.find(R.id.order_rent_carback_btn).isShown());
        phone.shot("in-a-lot");
        phone.tap(R.id.return_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        assertEquals("还车订单已提交，正在处理", phone.lastToast());
        // take_car "1" marks a return in a lot; a return where the car stands leaves "0".
        assertEquals("1", rental(phone).getString("take_car"));
        phone.waitFor("returning", () -> text(phone, R.id.map_overlay_main_head_state_txt).equals("您的还车订单正在处理中..."));
        backOfficeMovesOn("the return done", () -> "1".equals(rental(phone).getString("status")));
        BigDecimal cost = rental(phone).getBigDecimal("money");
        assertTrue(cost.signum() > 0);
        // The expected balance is the seed's 200.00 minus the rental's money. BigDecimal equals
        // also compares scale, so money has to carry two decimals.
        assertEquals(new BigDecimal("200.00").subtract(cost), phone.server.state().user("13800000000").balance);
        // Once the return is done, the rental overlay hides and the map goes back to searching.
        phone.waitFor("the search again", () -> !phone.find(R.id.id_map_overlay_main_lay).isShown());
    }

    @Test
    public void anInvitedUsersFirstReturnRewardsTheInviter() {
        // the user registered with the new user's invite code
        phone.server.state().user(VERIFIED).extra.put("invited_by", NEW_USER);
        inUse(phone);
        phone.tap(R.id.map_overlay_main_bottom_giveback);
        phone.waitFor("the car asked", () -> phone.find(R.id.order_rent_bottom_btns_view).isShown());
        phone.tap(R.id.return_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        // The user is switched only after the return is done, so the reward has already been
        // worked out by then.
        backOfficeMovesOn("the return done", () -> "1".equals(rental(phone).getString("status")));
        // the user logs out, the inviter logs in and looks at the invitations
        phone.tapMenu(R.id.menu_profile);
        phone.tap(R.id.login_out);
        phone.tapDialogButton(Phone.POSITIVE);
        logInFrom(phone, R.id.menu_invite, NEW_USER);
        phone.tapMenu(R.id.menu_invite);
        phone.waitForScreen(InviteActivity.class);
        // The same 10.00 has to show on the invite screen and in the inviter's balance.
        phone.waitFor("the reward", () -> "10.00".equals(text(phone, R.id.invite_total_income_txt)));
        phone.shot("reward");
        assertEquals(new BigDecimal("10.00"), phone.server.state().user(NEW_USER).balance);
    }

    @Test
    public void aCarOutsideALotIsReturnedWhereItStandsForAFee() {
        inUse(phone);
        bookChange();
        // the user drives the car out of the lot, and leaves the changing page
        phone.server.state().seed().getJSONArray("cars").getJSONObject(7).put("lat", 39.9300);
        phone.back();
        phone.tap(R.id.map_overlay_main_bottom_giveback);
        phone.waitForScreen(PreGivebackActivity.class);
        phone.waitFor("the car asked", () -> phone.find(R.id.order_rent_bottom_btns_view).isShown());
        // Outside a lot with a change booked, the button offers the change where the car stands,
        // and the parking search button is shown as well.
        assertEquals("就地换车（D）", text(phone, R.id.return_car_btn));
        assertTrue(phone.find(R.id.order_rent_carback_btn).isShown());
        phone.tap(R.id.return_car_btn);
        // a change is booked: the app asks first, then estimates the fee
        phone.tapDialogButton(Phone.POSITIVE);
        // The second dialog carries the estimated pick-up fee, and confirming it submits the
        // return.
        phone.waitFor("the fee", () -> String.valueOf(phone.dialogText()).contains("就地还车需支付取车费11.20元"));
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        // A return where the car stands leaves take_car "0", a positive takecar_money, and the
        // booked change at status 6.
        assertEquals("0", rental(phone).getString("take_car"));
        assertTrue(rental(phone).getBigDecimal("takecar_money").signum() > 0);
        assertEquals("6", change().getString("status"));
    }

    @Test
    public void aReturnWhereItStandsLeftForALotIsALotReturn() throws InterruptedException {
        inUse(phone);
        JSONObject car = phone.server.state().seed().getJSONArray("cars").getJSONObject(7);
        // Keeps the original latitude so the car can be put back in its lot later.
        Object lat = car.get("lat");
        car.put("lat", 39.9300);
        phone.tap(R.id.map_overlay_main_bottom_giveback);
        phone.waitForScreen(PreGivebackActivity.class);
        phone.waitFor("the car asked", () -> phone.find(R.id.order_rent_bottom_btns_view).isShown());
        phone.tap(R.id.return_car_btn);
        // Declining the out-of-lot prompt leaves the return screen holding the state it was given.
        phone.tapDialogButton(Phone.NEGATIVE);
        // the user drives the car back into the lot; after 20 s by the wall clock the state is
        // stale and is asked again
        car.put("lat", lat);
        // Sleeps 20.1 s, a small margin past the 20 s limit; a shorter wait would let the next tap
        // reuse the out-of-lot answer.
        Thread.sleep(20100);
        phone.tap(R.id.return_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        // The button showing the lot return again proves that a fresh answer arrived.
        phone.waitFor("the car in the lot", () -> "还车".equals(text(phone, R.id.return_car_btn)));
        phone.tap(R.id.return_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
        // The return now counts as a return in a lot.
        assertEquals("1", rental(phone).getString("take_car"));
    }

    @Test
    public void theRentalsCostsPerCarPerDayAndItsRules() {
        inUse(phone);
        phone.tap(R.id.map_overlay_main_bottom_giveback);
        phone.waitForScreen(PreGivebackActivity.class);
        phone.waitFor("the order", () -> phone.find(R.id.order_rent_cars_lay).isShown());
        phone.tap(R.id.order_rent_cars_lay);
        phone.waitForScreen(RentCashDetailActivity.class);
        // The cars breakdown lists exactly one car, and that car is in use.
        phone.waitFor("the cars", () -> text(phone, R.id.rent_cash_total_tx).equals("共1辆车"));
        assertEquals(1, ((ListView) phone.find(R.id.cash_info_list)).getCount());
        assertEquals("租用中", text(phone, R.id.car_state));
        phone.back();
        phone.tap(R.id.order_rent_daily_lay);
        phone.waitForScreen(RentCashDetailActivity.class);
        // No day has been settled yet, so the daily list shows its empty text.
        phone.waitFor("no day settled yet", () -> text(phone, R.id.btn_empty_tx).equals("暂无日结租金明细"));
        phone.back();
        phone.tap(R.id.order_rent_billing_rules);
        phone.waitForScreen(BillingRulesActivity.class);
        // The per-minute price is shown as a range whose low and high are both 0.30.
        phone.waitFor("the rules", () -> text(phone, R.id.billing_rules_cost_min_txt).equals("0.30-0.30元/分钟"));
        assertEquals("奇瑞 eQ", text(phone, R.id.billing_rules_car_model_txt));
    }
}
