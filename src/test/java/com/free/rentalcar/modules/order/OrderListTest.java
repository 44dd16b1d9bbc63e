/*
 * Robolectric tests of the order list, seeded with OrderSteps before it opens. The list runs
 * newest first with the car in use at the top. Each row opens the screen for its kind and state:
 * return for the car in use, the rent process, a car change, a charge detail and a rent detail.
 * open waits out the loading dialog both before tapping and on the opened screen. Counts subtract
 * 2 for the list's header and footer.
 */
package com.free.rentalcar.modules.order;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.activity.ChargeOrderDetailActivity;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.order.activity.OrderListActivity;
import com.free.rentalcar.modules.order.activity.RentOrderDetailActivity;
import com.free.rentalcar.modules.rent.activity.ChangeCarDetailActivity;
import com.free.rentalcar.modules.rent.activity.PreGivebackActivity;
import com.free.rentalcar.modules.rent.activity.ProcessRentCarActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.sui.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order list: each kind of order opens its screen; an empty list; the next page; leaving the login. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("orders");
    }

    @After
    public void stop() {
        phone.stop();
    }

    private Activity open(XListView list, int row, Class<? extends Activity> screen) {
        // The row is tapped only once no dialog shows, and the opened screen is returned only once
        // its own dialog has gone.
        phone.waitFor("the list loaded", () -> phone.dialog() == null);
        OrderSteps.tapRow(phone, list, row);
        Activity a = phone.waitForScreen(screen);
        phone.waitFor("the screen loaded", () -> phone.dialog() == null);
        return a;
    }

    @Test
    public void eachOrderOpensTheScreenOfItsKindAndState() {
        JSONObject done = OrderSteps.order(phone, "R1", "0", "1", "C06", "2026-12-01 10:00:00");
        done.put("money", "18.00");
        done.put("end_time", "2026-12-01 11:00:00");
        OrderSteps.order(phone, "C2", "3", "finish", null, "2026-12-02 10:00:00").put("station_id", "S01");
        OrderSteps.order(phone, "H3", "2", "1", "C05", "2026-12-03 10:00:00").put("rent_order_id", "R9");
        OrderSteps.order(phone, "R4", "0", "2", "C04", "2026-12-04 10:00:00");
        // The car in use adds a fifth row, first in the list, which opens PreGivebackActivity.
        OrderSteps.carInUse(phone, "C01", 39.9140, 116.4060);

        XListView list = OrderSteps.orders(phone);
        OrderListActivity orders = (OrderListActivity) phone.top();
        assertEquals(5, list.getAdapter().getCount() - 2);

        Activity a = open(list, 1, PreGivebackActivity.class);
        // The car's coordinates reach the return screen unchanged; the default of -1 would fail
        // the check.
        assertEquals(39.9140, a.getIntent().getDoubleExtra("lat", -1), 1e-9);
        assertEquals(116.4060, a.getIntent().getDoubleExtra("lng", -1), 1e-9);
        phone.back();
        phone.waitForScreen(OrderListActivity.class);

        // Rows 2 to 5 follow the seeded orders newest first: R4, H3, C2, then R1.
        open(list, 2, ProcessRentCarActivity.class);
        phone.waitFor("the car", () -> Journeys.text(phone, R.id.car_name).contains("iEV5"));
        phone.back();

        open(list, 3, ChangeCarDetailActivity.class);
        phone.back();
        open(list, 4, ChargeOrderDetailActivity.class);
        phone.back();

        open(list, 5, RentOrderDetailActivity.class);
        phone.waitFor("the detail", () -> Journeys.text(phone, R.id.order_rent_state).equals("已完成"));
        assertTrue(Journeys.text(phone, R.id.order_rent_plate).contains("京A·E6789"));
        // The fee line shows the money set on R1.
        assertEquals("费用：18.00元", Journeys.text(phone, R.id.order_total_pay));
        phone.back();
        // Back from the last detail returns to the same list activity.
        assertEquals(orders, phone.top());
    }

    @Test
    public void aDetailTheServerRefusesShowsWhyAndLoadsOnRetry() {
        OrderSteps.order(phone, "R1", "0", "3", "C06", "2026-12-01 10:00:00");
        XListView list = OrderSteps.orders(phone);
        // The next getrentorderdetail call fails once with this message, which the detail screen
        // shows beside a retry button; the retry then loads the order, whose status "3" reads 已取消.
        phone.server.failNext("getrentorderdetail", 1, "服务器繁忙");
        open(list, 1, RentOrderDetailActivity.class);
        phone.waitFor("the error", () -> phone.find(R.id.btn_error_retry).isShown());
        assertEquals("服务器繁忙", Journeys.text(phone, R.id.load_error_text));
        phone.tap(R.id.btn_error_retry);
        phone.waitFor("the detail", () -> Journeys.text(phone, R.id.order_rent_state).equals("已取消"));
    }

    @Test
    public void anEmptyListOffersToRent() {
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_orders);
        // Opening the orders logs in first when the login screen appears.
        Journeys.logInWhenAsked(phone, OrderSteps.USER);
        phone.waitForScreen(OrderListActivity.class);
        phone.waitFor("the empty view", () -> phone.find(R.id.order_list_info_lay).isShown());
        phone.tap(R.id.order_list_to_rent_btn);
        phone.waitForScreen(HomeActivity.class);
    }

    @Test
    public void theListLoadsItsNextPageAtTheEnd() {
        // Twelve orders, R10 to R21; the first page shows ten of them.
        for (int i = 10; i < 22; i++) {
            OrderSteps.order(phone, "R" + i, "0", "3", "C02", "2026-11-" + i + " 10:00:00");
        }
        XListView list = OrderSteps.orders(phone);
        assertEquals(10, list.getAdapter().getCount() - 2);
        // Scrolling one list height at a time until the footer is visible reaches the end, which
        // loads the next page.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
            phone.settle();
        }
        phone.waitFor("the next page", () -> list.getAdapter().getCount() - 2 == 12);
        // Newest first puts R10, the oldest, on row 12, the last row of the second page.
        OrderSteps.tapRow(phone, list, 12);
        phone.waitForScreen(RentOrderDetailActivity.class);
        assertEquals("R10", phone.top().getIntent().getStringExtra("orderid"));
    }

    @Test
    public void leavingTheLoginClosesTheList() {
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_orders);
        phone.waitForScreen(LoginActivity.class);
        phone.back();
        phone.waitForScreen(HomeActivity.class);
        // Leaving the login closes the order list too, so only the home screen remains.
        assertEquals(1, phone.activities().size());
    }
}
