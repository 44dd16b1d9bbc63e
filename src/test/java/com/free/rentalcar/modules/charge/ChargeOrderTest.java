/*
 * Robolectric tests that follow one charge order from the order detail screen on a simulated
 * phone. The helper called() uses ChargeSteps to queue at station S01 and open the order twice,
 * and it returns the detail screen showing the called state. From there, each test checks one
 * path: the per-second countdown and cancelling, the timeout once the clock runs on, a bought
 * delay widening the window, and a failed load with its retry. A fresh Phone named "charge-order"
 * is booted before each test and stopped after it.
 */
package com.free.rentalcar.modules.charge;

import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.activity.ChargeActivity;
import com.free.rentalcar.modules.charge.activity.ChargeOrderDetailActivity;
import com.free.rentalcar.modules.charge.activity.DelayActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.charge.ChargeSteps.map;
import static com.free.rentalcar.modules.charge.ChargeSteps.openOrder;
import static com.free.rentalcar.modules.charge.ChargeSteps.queue;
import static com.free.rentalcar.modules.charge.ChargeSteps.status;
import static com.free.rentalcar.modules.charge.ChargeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Following a charge order: queued, called (its countdown), cancelled, timed out; buying a delay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeOrderTest {
    private Phone phone;
    /**
     * Set by called() to the server state's latest order; tests read its fields after acting in
     * the app and expect to see the server's changes in it.
     */
    private JSONObject order;

    @Before
    public void boot() {
        phone = Phone.boot("charge-order");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** A queued order at S01, followed once (queued) and again (called: the server moves it on). */
    private ChargeOrderDetailActivity called() {
        ChargeActivity map = map(phone, VERIFIED);
        order = queue(phone, map, "S01");
        openOrder(phone);
        assertEquals("排队中", status(phone));
        // The queue number is read inside the queuing panel, since the same view id also occurs in
        // the order's other panels.
        assertEquals("001", text(phone.find(R.id.chargeorder_detail_queuing_view), R.id.chargeorder_queuing_no));
        // Going back to the map and reopening makes the detail screen load the order again; the
        // second load is the one expected to read as called.
        phone.back();
        phone.waitForScreen(ChargeActivity.class);
        ChargeOrderDetailActivity detail = openOrder(phone);
        assertEquals("被叫号", status(phone));
        return detail;
    }

    @Test
    public void aCalledOrderCountsDownBySecondsAndCanBeCancelled() {
        ChargeOrderDetailActivity detail = called();
        phone.shot("called");
        // The called window starts at 15 minutes, the same 900 seconds that the delay test adds
        // to.
        assertEquals("15分0秒", text(detail.findViewById(R.id.chargeorder_detail_pre_view), R.id.chargeorder_pre_time_estimate));
        // Two simulated seconds later the text reads 14分58秒, so the countdown ticks by the second
        // and not by the minute.
        phone.pass(Duration.ofSeconds(2));
        assertEquals("14分58秒", text(detail.findViewById(R.id.chargeorder_detail_pre_view), R.id.chargeorder_pre_time_estimate));
        phone.tap(R.id.chargeorder_cancel_btn);
        // The status text changes only after the server answers the cancel, hence the wait instead
        // of an immediate check.
        phone.waitFor("the cancelled order", () -> "已取消".equals(status(phone)));
        phone.shot("cancelled");
        assertEquals("delete", order.getString("status"));
        // Once cancelled, the cancel panel shows and the bottom bar with the order's buttons is
        // hidden.
        assertTrue(phone.find(R.id.chargeorder_detail_cancel_view).isShown());
        assertFalse(phone.find(R.id.chargeorder_bottom_view).isShown());
    }

    @Test
    public void aCalledOrderTimesOutWhenItsWindowRunsOut() {
        called();
        // A 15-minute window at 120 simulated seconds per runUntil step runs out on the 8th step
        // (900 / 120 = 7.5).
        ChargeSteps.runUntil(phone, "the timeout", () -> "已超时".equals(status(phone)));
        phone.shot("timeout");
        assertEquals("timeout", order.getString("status"));
        assertTrue(phone.find(R.id.chargeorder_detail_timeout_view).isShown());
    }

    @Test
    public void aDelayBoughtWhileCalledLengthensTheWindow() {
        called();
        phone.tap(R.id.chargeorder_pre_delay_view);
        phone.waitForScreen(DelayActivity.class);
        LinearLayout options = phone.find(R.id.delay_options_container);
        // The delay options arrive from the server; the test expects exactly two and picks the
        // second, a 20-minute delay.
        phone.waitFor("the options", () -> options.getChildCount() == 2);
        options.getChildAt(1).performClick();
        assertEquals("20.0分钟", text(phone, R.id.already_delay_time));
        phone.shot("delay");
        phone.tap(R.id.do_request_delay_btn);
        phone.waitForScreen(ChargeOrderDetailActivity.class);
        assertEquals("添加延迟成功", phone.lastToast());
        assertEquals(20, order.getIntValue("delay_time"));
        // The window grows from 900 to 900 + 20 × 60 = 2100 seconds.
        assertEquals(900 + 20 * 60, order.getIntValue("window"));
    }

    @Test
    public void anOrderThatFailsToLoadShowsTheErrorAndRetries() {
        ChargeActivity map = map(phone, VERIFIED);
        queue(phone, map, "S01");
        // The next order-detail request is answered with an error carrying this message.
        phone.server.failNext("getchargeorderdetail", 1, "订单暂时无法查看");
        // The banner is tapped directly rather than through openOrder, because openOrder waits for
        // a status text that the error screen never shows.
        phone.tap(R.id.charge_state);
        phone.waitForScreen(ChargeOrderDetailActivity.class);
        phone.waitFor("the error", () -> phone.find(R.id.btn_error_retry).isShown());
        assertEquals("订单暂时无法查看", text(phone, R.id.load_error_text));
        phone.tap(R.id.btn_error_retry);
        // After the retry the status must be both set to queued and visible, proving the error
        // view has made way for the order.
        phone.waitFor("the order", () -> "排队中".equals(status(phone)) && phone.find(R.id.chargeorder_status_txt).isShown());
    }
}
