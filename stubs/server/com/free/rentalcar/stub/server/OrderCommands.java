package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * Part of the stand-in server (not the real server): the order list, a rental's detail, and the
 * parking lots near a point.
 *  - getorderlist (OrderListLoader): info {order_id?, num} → {consume: [{order_id, order_type,
 *    status, start, desc1, desc2, money, car_id, lat, lng}]}: the user's orders of State.orders(),
 *    newest first, num of them after order_id (from the first when it is absent). desc1 is the
 *    car (model and plate) of a rental or change, the station's name of a charge order; money the
 *    order's "money" once it has one (a rental's cost so far until then); lat/lng the car's place.
 *  - getrentorderdetail (RentOrderDetailLoader): info {order_id, order_type} → the rental as
 *    rentDetail gives it, for the user's own rental only.
 *  - searchparking (ParkingSearchPresenter): info {lat, lng} (bd09ll) → {parkings: [{parking,
 *    address, lat, lng, idle_space_num}]}: the seed's lots within 5 km, nearest first; the idle
 *    spaces are the lot's capacity less the cars standing in it.
 */
final class OrderCommands implements CommandGroup {
    static final double PARKING_RADIUS_M = 5000;

    @Override
    public void register(StandInServer server) {
        server.command("getorderlist", OrderCommands::orderList);
        server.command("getrentorderdetail", OrderCommands::rentOrderDetail);
        server.command("searchparking", OrderCommands::searchParking);
    }

    private static Object orderList(Call c) {
        User u = c.requireUser();
        State s = c.state();
        List<JSONObject> mine = s.ordersOf(u.phone);
        Collections.reverse(mine);
        mine.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("create_time"))).reversed());
        String after = c.info().getString("order_id");
        int from = 0;
        for (int i = 0; after != null && i < mine.size(); i++) {
            if (after.equals(mine.get(i).getString("order_id"))) {
                from = i + 1;
            }
        }
        int num = c.info().containsKey("num") ? c.info().getIntValue("num") : 10;
        JSONArray consume = new JSONArray();
        for (JSONObject o : mine.subList(Math.min(from, mine.size()), Math.min(from + num, mine.size()))) {
            consume.add(listItem(s, o));
        }
        JSONObject out = new JSONObject(true);
        out.put("consume", consume);
        return out;
    }

    private static JSONObject listItem(State s, JSONObject o) {
        JSONObject item = new JSONObject(true);
        String type = o.getString("order_type");
        item.put("order_id", o.getString("order_id"));
        item.put("order_type", type);
        item.put("status", o.getString("status"));
        item.put("start", o.getString("create_time"));
        JSONObject car = find(s.seed(), "cars", "car_id", o.getString("car_id"));
        if (State.CHARGE.equals(type)) {
            JSONObject station = find(s.seed(), "stations", "id", o.getString("station_id"));
            item.put("desc1", station == null ? null : station.getString("name"));
        } else if (car != null) {
            item.put("desc1", RentCommands.carEntity(s, car).getString("model") + " " + car.getString("plate"));
            item.put("car_id", car.getString("car_id"));
            if (State.RENT.equals(type)) {
                item.put("lat", car.getDouble("lat"));
                item.put("lng", car.getDouble("lng"));
            }
        }
        item.put("money", o.containsKey("money") || !State.RENT.equals(type) ? o.getString("money")
                : RentCommands.money(RentCommands.totalCost(s, o)));
        return item;
    }

    private static Object rentOrderDetail(Call c) {
        JSONObject o = RentCommands.own(c, c.info().getString("order_id"), State.RENT, "订单不存在");
        return rentDetail(c.state(), o);
    }

    /** A rental as RentOrderDetailResponseEntity reads it (the fields RentCommands keeps). */
    static JSONObject rentDetail(State s, JSONObject o) {
        JSONObject car = find(s.seed(), "cars", "car_id", o.getString("car_id"));
        JSONObject entity = RentCommands.carEntity(s, car);
        BigDecimal time = RentCommands.totalCost(s, o);
        BigDecimal changes = new BigDecimal(o.getString("changed_cars_cost"));
        BigDecimal total = o.containsKey("money") ? o.getBigDecimal("money")
                : time.add(new BigDecimal(o.containsKey("takecar_money") ? o.getString("takecar_money") : "0"));
        boolean paid = "1".equals(o.getString("status"));
        JSONArray segments = State.array(o, "segments");
        JSONObject out = new JSONObject(true);
        out.put("order_id", o.getString("order_id"));
        out.put("order_number_id", o.getString("order_id"));
        out.put("status_code", o.getString("status"));
        out.put("car_id", car.getString("car_id"));
        out.put("model", entity.getString("model"));
        out.put("car_license_plate", car.getString("plate"));
        out.put("img_small", entity.getString("img_small"));
        out.put("power", car.getString("battery"));
        out.put("can_drive", entity.getString("can_drive"));
        out.put("start", o.getString("create_time"));
        out.put("rent_address", o.getString("rent_address"));
        out.put("end", o.getString("end_time"));
        out.put("end_address", paid && !segments.isEmpty()
                ? segments.getJSONObject(segments.size() - 1).getString("end_address") : null);
        out.put("rent_time_long", String.valueOf(RentCommands.minutes(o.getLongValue("start_millis"), RentCommands.endMillis(o))));
        out.put("rent_time_cost", RentCommands.money(time.subtract(changes)));
        out.put("changed_cars_count", o.getString("changed_cars_count"));
        out.put("changed_cars_cost", o.getString("changed_cars_cost"));
        out.put("rent_time_total_cost", RentCommands.money(time));
        out.put("rent_total_pay", RentCommands.money(total));
        out.put("rent_time_payed", RentCommands.money(paid ? total : BigDecimal.ZERO));
        out.put("rent_time_unpay", RentCommands.money(paid ? BigDecimal.ZERO : total));
        out.put("takecar_money", o.containsKey("takecar_money") ? o.getString("takecar_money") : "0.00");
        out.put("costReduction", "0.00");
        out.put("discount", "0");
        return out;
    }

    private static Object searchParking(Call c) {
        double lat = c.info().getDoubleValue("lat");
        double lng = c.info().getDoubleValue("lng");
        JSONObject seed = c.state().seed();
        List<JSONObject> near = new ArrayList<>();
        for (Object p : State.array(seed, "parkings")) {
            JSONObject lot = (JSONObject) p;
            double d = meters(lat, lng, lot.getDoubleValue("lat"), lot.getDoubleValue("lng"));
            if (d <= PARKING_RADIUS_M) {
                int parked = 0;
                for (Object car : State.array(seed, "cars")) {
                    if (lot.getString("id").equals(((JSONObject) car).getString("parking_id"))) {
                        parked++;
                    }
                }
                JSONObject out = new JSONObject(true);
                out.put("parking", lot.getString("name"));
                out.put("address", lot.getString("address"));
                out.put("lat", lot.getString("lat"));
                out.put("lng", lot.getString("lng"));
                out.put("idle_space_num", String.valueOf(Math.max(0, lot.getIntValue("capacity") - parked)));
                out.put("distance", d);
                near.add(out);
            }
        }
        near.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        for (JSONObject o : near) {
            o.remove("distance");
        }
        JSONObject out = new JSONObject(true);
        out.put("parkings", near);
        return out;
    }

    /** The row of seed[array] whose key is value, or null. */
    static JSONObject find(JSONObject seed, String array, String key, String value) {
        for (Object o : State.array(seed, array)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
