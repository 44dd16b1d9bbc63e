/*
 * Robolectric tests at the charging pile. scan() readies a pile code on the stub QR scanner, taps
 * the map's scan button and returns the station screen. plugged() builds a received chat message
 * carrying the car's connection details, delivers it through EMChatManager and taps the newest
 * notification to open the plugged-in notice. The tests cover port availability and starting a
 * charge that is followed until it finishes, busy piles falling back to idle ones or to a queue
 * number, and the notice starting or refusing a car's charge. Server state records, read back as
 * JSON, confirm each effect.
 */
package com.free.rentalcar.modules.charge;

import android.app.Notification;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.activity.CarConnectPileActivity;
import com.free.rentalcar.modules.charge.activity.ChargeActivity;
import com.free.rentalcar.modules.charge.activity.ChargeQueueActivity;
import com.free.rentalcar.modules.charge.activity.ChargeStationActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.scanner.QrcodeScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.charge.ChargeSteps.map;
import static com.free.rentalcar.modules.charge.ChargeSteps.openOrder;
import static com.free.rentalcar.modules.charge.ChargeSteps.queue;
import static com.free.rentalcar.modules.charge.ChargeSteps.status;
import static com.free.rentalcar.modules.charge.ChargeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** At the pile: scanning its code, starting and following a charge; the "car plugged in" message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargePileTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("charge-pile");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** The camera sees the pile's code and the user taps the map's scan button. */
    private ChargeStationActivity scan(String pile) {
        // The code is set before the tap so it is already in place when scanning starts.
        QrcodeScanner.show(pile);
        phone.tap(R.id.charge_scan_btn);
        return phone.waitForScreen(ChargeStationActivity.class);
    }

    @Test
    public void aScannedPileStartsChargingUntilTheOrderIsFinished() {
        map(phone, VERIFIED);
        scan("S01-1");
        phone.shot("pile");
        // On pile S01-1 the first port is free and the second is not, so only the first can start
        // a charge.
        assertEquals("可用", text(phone, R.id.port_1));
        assertEquals("不可用", text(phone, R.id.port_2));
        phone.tap(R.id.port_1);
        phone.tap(R.id.start_charging);
        // the toast shows the new order's id
        phone.waitFor("the order id", () -> phone.lastToast() != null && phone.server.state().order(phone.lastToast()) != null);
        JSONObject order = phone.server.state().order(phone.lastToast());
        // No dialog may remain open after the charge has started.
        assertNull(phone.dialog());
        assertEquals("charging", order.getString("status"));
        // Choosing port_1 on pile S01-1 gives the order port "S01-1-A".
        assertEquals("S01-1-A", order.getString("port"));

        phone.back();
        phone.waitForScreen(ChargeActivity.class);
        openOrder(phone);
        assertEquals("充电中", status(phone));
        // runUntil advances the clock in large steps until the charge reaches its end.
        ChargeSteps.runUntil(phone, "the finished order", () -> "已完成".equals(status(phone)));
        phone.shot("finished");
        assertEquals("finish", order.getString("status"));
        // The paid amount shown in the complete panel is the server's real_cost with the 元 suffix
        // appended.
        assertEquals(order.getString("real_cost") + "元", text(phone.find(R.id.chargeorder_detail_complete_view), R.id.chargeorder_cost_realpay));
    }

    @Test
    public void aBusyPileShowsTheStationsIdlePilesInstead() {
        map(phone, VERIFIED);
        scan("S02-1");
        GridView others = phone.find(R.id.other_station_lay);
        phone.shot("busy");
        // Pile S02-1 is busy and its station has exactly one idle pile to offer instead; the start
        // button stays hidden.
        assertEquals(1, others.getAdapter().getCount());
        assertFalse(phone.find(R.id.start_charging).isShown());
        // a busy pile with no idle one at its station: the button takes a number in the station's queue
        phone.back();
        phone.waitForScreen(ChargeActivity.class);
        scan("S04-1");
        assertEquals("我要在此充电站排号", text(phone, R.id.start_charging));
        phone.tap(R.id.start_charging);
        // The queue screen opens for the scanned pile's station, passed as the "stationid" extra.
        assertEquals("S04", phone.waitForScreen(ChargeQueueActivity.class).getIntent().getStringExtra("stationid"));
    }

    /** The server's "car plugged in" message for the car arrives and the user taps its notification. */
    private void plugged(String carId) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage();
        // The info payload carries the fields the notice displays; connect_car_id selects the car
        // whose queued order is affected.
        message.setAttribute("code", 6);
        message.setAttribute("info", new org.json.JSONObject("{connect_car_id:'" + carId + "',car_plate:'京N12345',"
                + "car_model:'比亚迪e6',pile_num:'S01-1',pile_port:'A',station_address:'北京市东城区东单三条8号'}"));
        EMChatManager.getInstance().deliverMessage(message);
        // settle lets the delivered message become a notification; the last entry in the list is
        // the newest one.
        phone.settle();
        phone.tapNotification(phone.notifications().get(phone.notifications().size() - 1));
        phone.waitForScreen(CarConnectPileActivity.class);
    }

    @Test
    public void aCarPluggedInMessageStartsTheQueuedCarsCharge() throws Exception {
        JSONObject order = queue(phone, map(phone, VERIFIED), "S01");
        // opened without its message, the notice just closes
        phone.top().startActivity(new Intent(phone.top(), CarConnectPileActivity.class));
        phone.settle();
        phone.waitForScreen(ChargeActivity.class);
        // B09 has no pending order, so confirming its notice is refused with a toast.
        plugged("B09");
        // a message without "msg" is notified by its title alone
        assertNull(phone.notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        phone.tap(R.id.carconnectpile_ok_btn);
        phone.waitFor("the refusal", () -> "该车辆没有待充电的订单".equals(phone.lastToast()));
        phone.tap(R.id.carconnectpile_cancel_btn);
        phone.waitForScreen(ChargeActivity.class);
        // B01 is the car whose queued order should start charging once the notice is confirmed.
        plugged("B01");
        phone.shot("notice");
        // The four labels joined with spaces must match the message's plate, model, pile, port and
        // address.
        assertEquals("京N12345 比亚迪e6 S01-1 A 北京市东城区东单三条8号", text(phone, R.id.carconnectpile_plate_txt) + " "
                + text(phone, R.id.carconnectpile_model_txt) + " " + text(phone, R.id.carconnectpile_port_txt) + " "
                + text(phone, R.id.carconnectpile_addr_txt));
        phone.tap(R.id.carconnectpile_ok_btn);
        phone.waitForScreen(ChargeActivity.class);
        assertEquals("charging", order.getString("status"));
        // Confirming also sets the order's continue_notice to "0" on the server.
        assertEquals("0", order.getString("continue_notice"));
    }
}
