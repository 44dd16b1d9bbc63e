package com.free.rentalcar.modules.charge;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.activity.ChargeActivity;
import com.free.rentalcar.modules.charge.activity.ChargeOrderDetailActivity;
import com.free.rentalcar.modules.charge.activity.ChargeQueueActivity;
import com.free.rentalcar.modules.charge.activity.ChargeStationDetailActivity;
import com.free.rentalcar.modules.charge.entity.ChargeStationInfo;
import com.free.rentalcar.stub.host.Phone;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The steps the charge tests share: the charging map as a user, its stations, a queued order. */
final class ChargeSteps {
    private ChargeSteps() {
    }

    /** From the launcher icon through home and a login (the wallet asks for it) to the charging map, its stations drawn. */
    static ChargeActivity map(Phone phone, String tel) {
        Journeys.home(phone);
        Journeys.logInFrom(phone, R.id.menu_wallet, tel);
        phone.tapMenu(R.id.menu_charge);
        ChargeActivity map = phone.waitForScreen(ChargeActivity.class);
        phone.waitFor("the stations", () -> !markers(map).isEmpty() && phone.dialog() == null);
        return map;
    }

    static List<Marker> markers(ChargeActivity map) {
        return Journeys.markers(map.findViewById(R.id.bmapView));
    }

    /** Taps the station's marker as a finger would; returns the card (info window) it opens. */
    static TextView tapStation(Phone phone, ChargeActivity map, String stationId) {
        // the map done with what it asked the server (a late answer redraws it)
        phone.waitForAnswers();
        MapView view = map.findViewById(R.id.bmapView);
        for (Marker m : markers(map)) {
            if (stationId.equals(((ChargeStationInfo) m.getExtraInfo().get("info")).getStation_id())) {
                Journeys.tapMarker(phone, view, m);
                phone.waitFor("the station's card", () -> view.getChildAt(view.getChildCount() - 1) instanceof TextView);
                return (TextView) view.getChildAt(view.getChildCount() - 1);
            }
        }
        throw new AssertionError("no marker for " + stationId);
    }

    /** The station's card tapped: its detail, once loaded (not the user's own station, whose card opens the order). */
    static void openStation(Phone phone, ChargeActivity map, String stationId) {
        tapStation(phone, map, stationId).performClick();
        phone.settle();
        phone.waitForScreen(ChargeStationDetailActivity.class);
        phone.waitFor("the detail", () -> phone.find(R.id.station_detail_queue_btn).isShown());
    }

    /** Queues at the station for quick piles with the first bound car (or "其他"); back on the map. */
    static JSONObject queue(Phone phone, ChargeActivity map, String stationId) {
        openStation(phone, map, stationId);
        phone.tap(R.id.station_detail_queue_btn);
        phone.waitForScreen(ChargeQueueActivity.class);
        phone.waitFor("the queue", () -> phone.find(R.id.chargequeue_doqueue_btn).isShown());
        phone.waitFor("the cars", () -> {
            phone.tap(R.id.select_car_lay);
            return phone.alert() != null;
        });
        phone.tapDialogItem(0);
        phone.tap(R.id.chargequeue_doqueue_btn);
        phone.waitForScreen(ChargeActivity.class);
        phone.waitFor("the banner", () -> phone.find(R.id.charge_state).isShown());
        return phone.server.state().orders().get(phone.server.state().orders().size() - 1);
    }

    /** The order in the banner, opened. */
    static ChargeOrderDetailActivity openOrder(Phone phone) {
        phone.waitFor("the banner", () -> phone.find(R.id.charge_state).isShown());
        phone.tap(R.id.charge_state);
        ChargeOrderDetailActivity detail = phone.waitForScreen(ChargeOrderDetailActivity.class);
        phone.waitFor("the order", () -> phone.find(R.id.chargeorder_status_txt).isShown());
        return detail;
    }

    /** The text of a view in a panel (the order's panels repeat their ids). */
    static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    static String status(Phone phone) {
        return Journeys.text(phone, R.id.chargeorder_status_txt);
    }

    /** Lets the clock run on in big steps (countdowns of many minutes) until the condition holds. */
    static void runUntil(Phone phone, String what, BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
            phone.pass(Duration.ofMillis(100));
        }
        phone.waitFor(what, done);
    }
}
