package com.free.rentalcar.modules.rent;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.rent.activity.CarsListActivity;
import com.free.rentalcar.modules.rent.activity.RentCarActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.State;
import com.free.rentalcar.sui.xlistview.XListView;

import java.util.List;

/** The steps the rent tests share: home's map, its markers and info windows, renting a car as a user. */
final class RentSteps {
    /** The seed's lots: P01 holds three cars, P04 one (C08). */
    static final double[] P01 = {39.9161, 116.4103}, P04 = {39.9245, 116.3976};

    private RentSteps() {
    }

    static BaiduMap map(Phone phone) {
        return ((MapView) phone.find(R.id.bmapView)).getMap();
    }

    static List<Marker> markers(Phone phone) {
        return Journeys.markers(phone.find(R.id.bmapView));
    }

    /** The marker at a place, once the map shows it. */
    static Marker marker(Phone phone, double[] at) {
        Marker[] found = new Marker[1];
        phone.waitFor("a marker at " + at[0] + "," + at[1], () -> {
            for (Marker m : markers(phone)) {
                if (Math.abs(m.getPosition().latitude - at[0]) < 0.0005 && Math.abs(m.getPosition().longitude - at[1]) < 0.0005) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A finger on the map: down at one point, up at another (the same point is a tap). */
    static void touch(Phone phone, Point from, Point to) {
        MapView view = phone.find(R.id.bmapView);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        if (!from.equals(to)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
        phone.settle();
    }

    /** Taps a lot's marker, then its info window (which shows once its address is known). */
    static void openLot(Phone phone, double[] lot) {
        MapView view = phone.find(R.id.bmapView);
        Journeys.tapMarker(phone, view, marker(phone, lot));
        phone.waitFor("the info window", () -> view.findViewById(R.id.cars_infowindow_item_loc) != null
                && ((TextView) view.findViewById(R.id.cars_infowindow_item_loc)).length() > 0);
        ((View) view.findViewById(R.id.cars_infowindow_item_title).getParent()).performClick();
        phone.settle();
    }

    /** The cars list's row (1 = the first car: the list has one header row). */
    static void tapListRow(Phone phone, int row) {
        XListView list = phone.waitForScreen(CarsListActivity.class).listView;
        phone.waitFor("the cars list", () -> list.getChildCount() > row);
        list.performItemClick(list.getChildAt(row), row, row);
        phone.settle();
    }

    /** The car's screen once its detail has loaded. */
    static RentCarActivity atTheCar(Phone phone) {
        RentCarActivity car = phone.waitForScreen(RentCarActivity.class);
        phone.waitFor("the car's detail", () -> phone.find(R.id.rent_car_btn).isShown());
        return car;
    }

    /** From home, P04's car: renting it asks for the login first; back at the car the user is logged in. */
    static void logInAtTheCar(Phone phone) {
        openLot(phone, P04);
        atTheCar(phone);
        phone.tap(R.id.rent_car_btn);
        Journeys.logInWhenAsked(phone, Journeys.VERIFIED);
        atTheCar(phone);
    }

    /** From home, rents P04's car, the rent confirmed. */
    static void rentAsUser(Phone phone) {
        logInAtTheCar(phone);
        phone.tap(R.id.rent_car_btn);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(HomeActivity.class);
    }

    /** From the start, rents P04's car and waits until the back office has it in use. */
    static void inUse(Phone phone) {
        Journeys.home(phone);
        rentAsUser(phone);
        phone.waitFor("the car in use", () -> phone.find(R.id.map_overlay_main_head_info).isShown());
    }

    /** The user's rental in the stand-in server. */
    static JSONObject rental(Phone phone) {
        return order(phone, State.RENT);
    }

    /** The user's order of the type (State.RENT, State.CHANGE, ...) in the stand-in server. */
    static JSONObject order(Phone phone, String type) {
        for (JSONObject o : phone.server.state().ordersOf("13800000000")) {
            if (type.equals(o.getString("order_type"))) {
                return o;
            }
        }
        return null;
    }
}
