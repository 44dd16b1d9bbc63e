package com.free.rentalcar.modules.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.order.activity.OrderListActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.sui.xlistview.XListView;

/** Steps the order, parking and navigation tests share. */
public final class OrderSteps {
    public static final String USER = Journeys.VERIFIED;

    private OrderSteps() {
    }

    /** Home's "orders": the list asks for the login first, then loads the user's orders. */
    public static XListView orders(Phone phone) {
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_orders);
        Journeys.logInWhenAsked(phone, USER);
        XListView list = phone.waitForScreen(OrderListActivity.class).listView;
        phone.waitFor("the orders", () -> list.getCount() > 2);
        return list;
    }

    /** A row of the list (1 = the first order: the list has one header row). */
    public static void tapRow(Phone phone, XListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        phone.settle();
    }

    /** An order of the user's in the stand-in server, as the rental and charge commands keep them. */
    public static JSONObject order(Phone phone, String id, String type, String status, String carId, String time) {
        JSONObject o = new JSONObject(true);
        o.put("order_id", id);
        o.put("order_type", type);
        o.put("status", status);
        o.put("phone", USER);
        o.put("car_id", carId);
        o.put("create_time", time);
        o.put("rent_address", "北京市东城区王府井大街255号");
        o.put("changed_cars_count", "0");
        o.put("changed_cars_cost", "0.00");
        o.put("segments", new JSONArray());
        o.put("pays", new JSONArray());
        phone.server.state().orders().add(o);
        return o;
    }

    /** The user's rental in use for ten minutes, its car moved out of the lots to (lat, lng). */
    public static JSONObject carInUse(Phone phone, String carId, double lat, double lng) {
        JSONObject o = order(phone, "R9", "0", "0", carId, "2026-12-09 10:00:00");
        long start = System.currentTimeMillis() - 600000;
        o.put("start_millis", start);
        o.put("seg_start_millis", start);
        JSONObject car = car(phone, carId);
        car.put("lat", lat);
        car.put("lng", lng);
        car.put("status", "rented");
        car.put("parking_id", "");
        return o;
    }

    public static JSONObject car(Phone phone, String carId) {
        for (Object o : phone.server.state().seed().getJSONArray("cars")) {
            if (carId.equals(((JSONObject) o).getString("car_id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no car " + carId);
    }
}
