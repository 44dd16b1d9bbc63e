package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/*
 * Part of the stand-in server (not the real server): renting a car, as the rent map and its screens
 * ask for it. Cars are the seed's "cars" (status idle, rented or reserved; lat, lng, battery,
 * price_minute, price_km, price_hour); orders live in State.orders().
 *
 * A rental (order_type RENT) keeps: order_id, status, phone, car_id, create_time, rent_address,
 * start_millis / seg_start_millis (when it went into use, and when the current car was taken),
 * seg_address, changed_cars_count, changed_cars_cost, segments (the cars given up: everycarpayinfo
 * rows), pays (payments: everydaypayinfo rows), and once returned end_time, take_car, takecar_money,
 * money. A change (order_type CHANGE) keeps: order_id, status, phone, car_id (the new car),
 * rent_order_id, create_time, create_millis, timeout (s), end_time, cancel_time.
 *
 * The back office moves orders on when the app asks for them (checkorders), not by waiting: an order
 * in a processing state (rental 2 processing, rental 5 returning, change 2 changing) moves on at the
 * SIGHTINGS-th checkorders that reports it: rental 2 -> 0 in use (the time starts), 5 -> 1 done (the
 * cost is taken from the wallet balance; an invited user's first rental done rewards the inviter,
 * MeCommands.rewardInviter), change 2 -> 4 done (the rental goes on with the new car).
 * A change booking (1) not carried out within its timeout becomes 5 (timed out).
 *
 *  - searchcars (no token) {lat, lng, brand, carriage, model, type} -> {result: [car]}: idle cars
 *    within SEARCH_RADIUS_M, nearest first; brand, carriage and model (catalogue keys) filter.
 *  - checkorders -> {review_status, rent_order?, change_order?}
 *  - cardetailinfo {car_id} -> {carinfo}; getcarunitprice {carid}; estimaterentcost {carid, time
 *    (minutes), distance (km)}; rentfeedescription {carid}: the least and most per minute among the
 *    cars of that model.
 *  - rentcar {car_id}: refused with info.code 2053 (no driving licence sent), 2055 (licence not
 *    passed), 3003 (a rental already runs, or the car is taken) or 6 (balance under one hour's
 *    price); else a rental in status 2.
 *  - cancelrentorder {order_id, flag}: a rental still processing -> 3 cancelled.
 *  - getcarloc {car_id}; horn, opendoor, closedoor {car_id, lat, lng}: the user's car in use only.
 *  - changecar {order_id, change_car_id} -> {change_order_id}: books an idle car for CHANGE_TIMEOUT_S;
 *    dochange {changeorderid}: booked -> 2 changing; getchangeorderdetail {changeorderid};
 *    cancelchangeorder {changeorderid}: booked -> 6 cancelled.
 *  - preparegiveback_local / preparegiveback_remote {order_id} -> {rentOrderInfo[, takeOrder]}: the
 *    remote one "asks the car": in_parking when it stands within IN_PARKING_M of a lot, else
 *    takeOrder, the fee to fetch it to the nearest lot.
 *  - giveback {order_id, take_car}: "1" in a lot, "0" where it stands (with the fetch fee) -> 5; a
 *    change still only booked is cancelled.
 *  - everycarpayinfo / everydaypayinfo {order_id}.
 *  - checkcity (no user needed) {city, city_code} -> {status}: "1" where the seed has lots or
 *    stations (their addresses start with the city's name), else "0".
 *  - GET /free/upload/cars/MODEL_KEY.png and MODEL_KEY_s.png (carEntity's img, img_small): the
 *    model's placeholder picture, stubs/server/cars/MODEL_KEY.png.
 */
final class RentCommands implements CommandGroup {
    static final double SEARCH_RADIUS_M = 10000;
    static final double IN_PARKING_M = 100;
    static final int SIGHTINGS = 3;
    static final int CHANGE_TIMEOUT_S = 1800;
    /** A full battery's range. */
    static final int RANGE_KM = 200;
    /** Fetching a car to a lot: a base fee and so much a km. */
    static final BigDecimal FETCH_BASE = new BigDecimal("10"), FETCH_PER_KM = new BigDecimal("2");

    @Override
    public void register(StandInServer server) {
        server.command("searchcars", RentCommands::searchCars);
        server.command("checkorders", c -> sync(c, RentCommands::checkOrders));
        server.command("cardetailinfo", RentCommands::carDetail);
        server.command("getcarunitprice", RentCommands::unitPrice);
        server.command("estimaterentcost", RentCommands::estimate);
        server.command("rentfeedescription", RentCommands::feeDescription);
        server.command("rentcar", c -> sync(c, RentCommands::rentCar));
        server.command("cancelrentorder", c -> sync(c, RentCommands::cancelRent));
        server.command("getcarloc", RentCommands::carLocation);
        server.command("horn", c -> sync(c, cc -> carCommand(cc, null)));
        server.command("opendoor", c -> sync(c, cc -> carCommand(cc, "open")));
        server.command("closedoor", c -> sync(c, cc -> carCommand(cc, "locked")));
        server.command("changecar", c -> sync(c, RentCommands::changeCar));
        server.command("dochange", c -> sync(c, RentCommands::doChange));
        server.command("getchangeorderdetail", c -> sync(c, RentCommands::changeDetail));
        server.command("cancelchangeorder", c -> sync(c, RentCommands::cancelChange));
        server.command("preparegiveback_local", c -> sync(c, cc -> preGiveback(cc, false)));
        server.command("preparegiveback_remote", c -> sync(c, cc -> preGiveback(cc, true)));
        server.command("giveback", c -> sync(c, RentCommands::giveback));
        server.command("everycarpayinfo", c -> sync(c, RentCommands::everyCarPay));
        server.command("everydaypayinfo", c -> sync(c, RentCommands::everyDayPay));
        server.command("checkcity", RentCommands::checkCity);
        server.page("/free/upload/cars/", "image/png", RentCommands::carPicture);
    }

    private static Object sync(Call c, Handler h) {
        synchronized (c.state()) {
            return h.handle(c);
        }
    }

    // ---- cars

    /** A city is served where the seed has lots or stations: their addresses start with its name. */
    private static Object checkCity(Call c) {
        String city = c.info().getString("city");
        String status = "0";
        for (String table : new String[] {"parkings", "stations"}) {
            for (Object o : State.array(c.state().seed(), table)) {
                if (city != null && !city.isEmpty() && ((JSONObject) o).getString("address").startsWith(city)) {
                    status = "1";
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("status", status);
        return out;
    }

    /** The model's picture, cars/MODEL_KEY.png on the class path, for both sizes; null (404) for others. */
    private static byte[] carPicture(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1).replace("_s.png", ".png");
        try (InputStream in = RentCommands.class.getResourceAsStream("/cars/" + name)) {
            return in == null ? null : StandInServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object searchCars(Call c) {
        JSONObject in = c.info();
        double lat = in.getDoubleValue("lat"), lng = in.getDoubleValue("lng");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : State.array(c.state().seed(), "cars")) {
            JSONObject car = (JSONObject) o;
            JSONObject model = catalogue(c.state(), "model", car.getString("model_key"));
            if ("idle".equals(car.getString("status")) && distance(car, lat, lng) <= SEARCH_RADIUS_M
                    && matches(in.getString("model"), car.getString("model_key"))
                    && matches(in.getString("brand"), model == null ? null : model.getString("brand_key"))
                    && matches(in.getString("carriage"), model == null ? null : model.getString("carriage_key"))) {
                found.add(car);
            }
        }
        found.sort(Comparator.comparingDouble(car -> distance(car, lat, lng)));
        JSONArray result = new JSONArray();
        for (JSONObject car : found) {
            result.add(carEntity(c.state(), car));
        }
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** A car as CarEntity reads it. */
    static JSONObject carEntity(State s, JSONObject car) {
        JSONObject out = new JSONObject(true);
        out.put("car_id", car.getString("car_id"));
        out.put("model", car.getString("brand") + " " + car.getString("model"));
        out.put("car_licence_plate", car.getString("plate"));
        out.put("img", "/upload/cars/" + car.getString("model_key") + ".png");
        out.put("img_small", "/upload/cars/" + car.getString("model_key") + "_s.png");
        JSONObject model = catalogue(s, "model", car.getString("model_key"));
        JSONObject carriage = model == null ? null : catalogue(s, "carriage", model.getString("carriage_key"));
        out.put("carriage", carriage == null ? null : carriage.getString("value"));
        out.put("power", car.getString("battery"));
        out.put("color", car.getString("color"));
        out.put("latitude", car.getString("lat"));
        out.put("longitude", car.getString("lng"));
        String parkingId = car.getString("parking_id");
        JSONObject lot = OrderCommands.find(s.seed(), "parkings", "id", parkingId);
        out.put("parking", parkingId == null || parkingId.isEmpty() ? "0" : parkingId);
        out.put("parking_address", lot == null ? null : lot.getString("address"));
        out.put("can_drive", String.valueOf(car.getIntValue("battery") * RANGE_KM / 100));
        return out;
    }

    private static Object carDetail(Call c) {
        JSONObject car = car(c, c.info().getString("car_id"));
        JSONObject info = carEntity(c.state(), car);
        info.put("feemin", car.getString("price_minute"));
        info.put("feekm", car.getString("price_km"));
        JSONObject out = new JSONObject(true);
        out.put("carinfo", info);
        return out;
    }

    private static Object unitPrice(Call c) {
        JSONObject car = car(c, c.info().getString("carid"));
        BigDecimal hour = car.getBigDecimal("price_hour");
        JSONObject out = new JSONObject(true);
        out.put("time_unit_cost", car.getString("price_minute"));
        out.put("distance_unit_cost", car.getString("price_km"));
        out.put("onehour", money(hour));
        out.put("sixhour", money(hour.multiply(new BigDecimal(5))));
        out.put("halfday", money(hour.multiply(new BigDecimal(8))));
        out.put("oneday", money(hour.multiply(new BigDecimal(12))));
        return out;
    }

    private static Object estimate(Call c) {
        JSONObject car = car(c, c.info().getString("carid"));
        BigDecimal time = car.getBigDecimal("price_minute").multiply(number(c.info().getString("time")));
        BigDecimal km = car.getBigDecimal("price_km").multiply(number(c.info().getString("distance")));
        JSONObject out = new JSONObject(true);
        out.put("time_cost", money(time));
        out.put("distance_cost", money(km));
        out.put("total", money(time.add(km)));
        return out;
    }

    private static Object feeDescription(Call c) {
        JSONObject car = car(c, c.info().getString("carid"));
        BigDecimal min = null, max = null;
        for (Object o : State.array(c.state().seed(), "cars")) {
            JSONObject other = (JSONObject) o;
            if (car.getString("model_key").equals(other.getString("model_key"))) {
                BigDecimal p = other.getBigDecimal("price_minute");
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("time_unit_cost_min", money(min));
        out.put("time_unit_cost_max", money(max));
        out.put("distance_unit_cost", car.getString("price_km"));
        return out;
    }

    private static Object carLocation(Call c) {
        c.requireUser();
        JSONObject car = car(c, c.info().getString("car_id"));
        JSONObject out = new JSONObject(true);
        out.put("car_id", car.getString("car_id"));
        out.put("lat", car.getString("lat"));
        out.put("lng", car.getString("lng"));
        return out;
    }

    /** horn, opendoor, closedoor: only for the car of the user's rental in use; door null = the horn. */
    private static Object carCommand(Call c, String door) {
        JSONObject rental = c.state().openOrder(c.requireUser().phone, State.RENT);
        if (rental == null || !"0".equals(rental.getString("status"))
                || !rental.getString("car_id").equals(c.info().getString("car_id"))) {
            throw new Fail(1, "您没有正在使用该车辆");
        }
        if (door != null) {
            car(c, rental.getString("car_id")).put("door", door);
        }
        return null;
    }

    // ---- renting

    private static Object rentCar(Call c) {
        User u = c.requireUser();
        State s = c.state();
        if (u.reviewStatus == 0) {
            throw refusal("2053", "请先提交驾驶证信息");
        }
        if (u.reviewStatus != 3) {
            throw refusal("2055", "您的驾驶证尚未通过审核");
        }
        if (s.openOrder(u.phone, State.RENT) != null) {
            throw refusal("3003", "您已有正在进行的租车订单");
        }
        JSONObject car = OrderCommands.find(s.seed(), "cars", "car_id", c.info().getString("car_id"));
        if (car == null || !"idle".equals(car.getString("status"))) {
            throw refusal("3003", "该车辆已被租用，请选择其他车辆");
        }
        if (u.balance.compareTo(car.getBigDecimal("price_hour")) < 0) {
            throw refusal("6", "账户余额不足" + money(car.getBigDecimal("price_hour")) + "元，请先充值");
        }
        JSONObject o = new JSONObject(true);
        o.put("order_id", s.nextId("R"));
        o.put("order_type", State.RENT);
        o.put("status", "2");
        o.put("phone", u.phone);
        o.put("car_id", car.getString("car_id"));
        o.put("create_time", State.now());
        o.put("rent_address", place(s, car));
        o.put("changed_cars_count", "0");
        o.put("changed_cars_cost", "0.00");
        o.put("segments", new JSONArray());
        o.put("pays", new JSONArray());
        s.orders().add(o);
        car.put("status", "rented");
        JSONObject out = new JSONObject(true);
        out.put("code", "0");
        out.put("order_id", o.getString("order_id"));
        return out;
    }

    private static Fail refusal(String code, String msg) {
        JSONObject info = new JSONObject(true);
        info.put("code", code);
        return new Fail(1, msg, info);
    }

    private static Object cancelRent(Call c) {
        JSONObject o = rental(c, c.info().getString("order_id"));
        if (!"2".equals(o.getString("status"))) {
            throw new Fail(1, "订单已开始计费，无法取消");
        }
        o.put("status", "3");
        o.put("end_time", State.now());
        car(c, o.getString("car_id")).put("status", "idle");
        JSONObject out = new JSONObject(true);
        out.put("code", "0");
        return out;
    }

    private static Object checkOrders(Call c) {
        User u = c.requireUser();
        State s = c.state();
        JSONObject out = new JSONObject(true);
        out.put("review_status", String.valueOf(u.reviewStatus));
        JSONObject change = openChange(s, u);
        if (change != null && sighted(change, "2")) {
            finishChange(s, change);
            change = null;
        }
        JSONObject rental = s.openOrder(u.phone, State.RENT);
        if (rental != null && sighted(rental, "2")) {
            rental.put("status", "0");
            startSegment(s, rental, System.currentTimeMillis());
            rental.put("start_millis", rental.getLongValue("seg_start_millis"));
            car(c, rental.getString("car_id")).put("parking_id", "");
        } else if (rental != null && sighted(rental, "5")) {
            finishRental(s, u, rental);
            rental = null;
        }
        if (rental != null) {
            JSONObject car = car(c, rental.getString("car_id"));
            JSONObject r = orderOfCar(s, rental, car);
            r.put("power", car.getString("battery"));
            r.put("can_drive", carEntity(s, car).getString("can_drive"));
            r.put("rent_time_long", String.valueOf(minutes(rental.getLongValue("start_millis"), endMillis(rental))));
            r.put("now_cost_money", money(totalCost(s, rental)));
            r.put("rent_run_long", "0");
            out.put("rent_order", r);
        }
        if (change != null) {
            out.put("change_order", orderOfCar(s, change, car(c, change.getString("car_id"))));
        }
        return out;
    }

    /** An order as checkorders reports it: its id and status, and where its car is. */
    private static JSONObject orderOfCar(State s, JSONObject order, JSONObject car) {
        JSONObject o = new JSONObject(true);
        o.put("order_id", order.getString("order_id"));
        o.put("status_code", order.getString("status"));
        o.put("car_id", car.getString("car_id"));
        o.put("img_small", carEntity(s, car).getString("img_small"));
        o.put("lat", car.getString("lat"));
        o.put("lng", car.getString("lng"));
        return o;
    }

    /** Counts one more checkorders seeing the order in this status; true at the SIGHTINGS-th. */
    private static boolean sighted(JSONObject o, String status) {
        if (!status.equals(o.getString("status"))) {
            return false;
        }
        int seen = o.getIntValue("sightings") + 1;
        o.put("sightings", seen >= SIGHTINGS ? 0 : seen);
        return seen >= SIGHTINGS;
    }

    // ---- changing the car

    private static Object changeCar(Call c) {
        User u = c.requireUser();
        State s = c.state();
        JSONObject rental = rental(c, c.info().getString("order_id"));
        if (!"0".equals(rental.getString("status"))) {
            throw new Fail(1, "租车订单不在使用中，不能换车");
        }
        if (openChange(s, u) != null) {
            throw new Fail(1, "您已有一个换车订单");
        }
        JSONObject car = OrderCommands.find(s.seed(), "cars", "car_id", c.info().getString("change_car_id"));
        if (car == null || !"idle".equals(car.getString("status"))) {
            throw new Fail(1, "该车辆已被租用，请选择其他车辆");
        }
        JSONObject o = new JSONObject(true);
        o.put("order_id", s.nextId("H"));
        o.put("order_type", State.CHANGE);
        o.put("status", "1");
        o.put("phone", u.phone);
        o.put("car_id", car.getString("car_id"));
        o.put("rent_order_id", rental.getString("order_id"));
        o.put("create_time", State.now());
        o.put("create_millis", System.currentTimeMillis());
        o.put("timeout", CHANGE_TIMEOUT_S);
        s.orders().add(o);
        car.put("status", "reserved");
        JSONObject out = new JSONObject(true);
        out.put("change_order_id", o.getString("order_id"));
        return out;
    }

    private static Object doChange(Call c) {
        JSONObject o = change(c, c.info().getString("changeorderid"));
        if (!"1".equals(o.getString("status"))) {
            throw new Fail(1, "换车订单已失效");
        }
        o.put("status", "2");
        return null;
    }

    private static Object cancelChange(Call c) {
        JSONObject o = change(c, c.info().getString("changeorderid"));
        if (!"1".equals(o.getString("status"))) {
            throw new Fail(1, "换车订单已失效");
        }
        o.put("status", "6");
        o.put("cancel_time", State.now());
        car(c, o.getString("car_id")).put("status", "idle");
        return null;
    }

    private static Object changeDetail(Call c) {
        JSONObject o = change(c, c.info().getString("changeorderid"));
        JSONObject out = new JSONObject(true);
        out.put("newCar", carEntity(c.state(), car(c, o.getString("car_id"))));
        out.put("status", o.getString("status"));
        out.put("create_time", o.getString("create_time"));
        out.put("timeout", String.valueOf(Math.max(0, remainingSeconds(o))));
        out.put("end_time", o.getString("end_time"));
        out.put("cancel_time", o.getString("cancel_time"));
        return out;
    }

    private static long remainingSeconds(JSONObject change) {
        return change.getLongValue("timeout") - (System.currentTimeMillis() - change.getLongValue("create_millis")) / 1000;
    }

    /** The new car takes over the rental; the old one is left where it stands, its time billed. */
    private static void finishChange(State s, JSONObject change) {
        JSONObject rental = s.order(change.getString("rent_order_id"));
        long now = System.currentTimeMillis();
        JSONObject old = OrderCommands.find(s.seed(), "cars", "car_id", rental.getString("car_id"));
        JSONObject segment = segment(s, rental, old, now, "1");
        rental.getJSONArray("segments").add(segment);
        rental.put("changed_cars_count", String.valueOf(rental.getIntValue("changed_cars_count") + 1));
        rental.put("changed_cars_cost", money(rental.getBigDecimal("changed_cars_cost").add(segment.getBigDecimal("rent_cost"))));
        old.put("status", "idle");
        old.put("parking_id", lotAt(s, old));
        JSONObject car = OrderCommands.find(s.seed(), "cars", "car_id", change.getString("car_id"));
        car.put("status", "rented");
        car.put("parking_id", "");
        rental.put("car_id", car.getString("car_id"));
        startSegment(s, rental, now);
        change.put("status", "4");
        change.put("end_time", State.now());
    }

    // ---- returning the car

    private static Object preGiveback(Call c, boolean askCar) {
        State s = c.state();
        JSONObject rental = rental(c, c.info().getString("order_id"));
        if (!"0".equals(rental.getString("status"))) {
            throw new Fail(1, "订单不在使用中");
        }
        JSONObject car = car(c, rental.getString("car_id"));
        boolean inParking = !lotAt(s, car).isEmpty();
        if (askCar) {
            rental.put("in_parking", inParking ? "1" : "0");
        }
        BigDecimal total = totalCost(s, rental);
        JSONObject info = new JSONObject(true);
        info.put("order_id", rental.getString("order_id"));
        info.put("order_number_id", rental.getString("order_id"));
        info.put("car_id", car.getString("car_id"));
        info.put("model", car.getString("brand") + " " + car.getString("model"));
        info.put("car_license_plate", car.getString("plate"));
        info.put("img_small", carEntity(s, car).getString("img_small"));
        info.put("power", car.getString("battery"));
        info.put("can_drive", carEntity(s, car).getString("can_drive"));
        info.put("car_lat", car.getString("lat"));
        info.put("car_lng", car.getString("lng"));
        info.put("in_parking", rental.containsKey("in_parking") ? rental.getString("in_parking") : inParking ? "1" : "0");
        info.put("start", rental.getString("create_time"));
        info.put("rent_address", rental.getString("rent_address"));
        info.put("rent_time_long", String.valueOf(minutes(rental.getLongValue("start_millis"), endMillis(rental))));
        info.put("rent_time_cost", money(total.subtract(rental.getBigDecimal("changed_cars_cost"))));
        info.put("changed_cars_count", rental.getString("changed_cars_count"));
        info.put("changed_cars_cost", rental.getString("changed_cars_cost"));
        info.put("rent_time_total_cost", money(total));
        info.put("rent_total_pay", money(total));
        info.put("rent_time_payed", "0.00");
        info.put("rent_time_unpay", money(total));
        info.put("takecar_money", "0.00");
        info.put("costReduction", "0.00");
        info.put("discount", "0");
        JSONObject out = new JSONObject(true);
        out.put("rentOrderInfo", info);
        if (askCar && !inParking) {
            out.put("takeOrder", fetchOrder(s, car));
        }
        return out;
    }

    /** Fetching the car to the nearest lot: {fee, km, parking_name, time_long (minutes at 30 km/h)}. */
    private static JSONObject fetchOrder(State s, JSONObject car) {
        JSONObject nearest = null;
        for (Object o : State.array(s.seed(), "parkings")) {
            JSONObject lot = (JSONObject) o;
            if (nearest == null || distance(car, lot.getDoubleValue("lat"), lot.getDoubleValue("lng"))
                    < distance(car, nearest.getDoubleValue("lat"), nearest.getDoubleValue("lng"))) {
                nearest = lot;
            }
        }
        BigDecimal km = new BigDecimal(distance(car, nearest.getDoubleValue("lat"), nearest.getDoubleValue("lng")) / 1000)
                .setScale(1, RoundingMode.HALF_UP);
        JSONObject out = new JSONObject(true);
        out.put("fee", money(FETCH_BASE.add(FETCH_PER_KM.multiply(km))));
        out.put("km", km.toPlainString());
        out.put("parking_name", nearest.getString("name"));
        out.put("time_long", String.valueOf(km.multiply(new BigDecimal(2)).setScale(0, RoundingMode.UP)));
        return out;
    }

    private static Object giveback(Call c) {
        State s = c.state();
        JSONObject rental = rental(c, c.info().getString("order_id"));
        if (!"0".equals(rental.getString("status"))) {
            throw new Fail(1, "订单不在使用中");
        }
        JSONObject car = car(c, rental.getString("car_id"));
        String takeCar = c.info().getString("take_car");
        boolean inParking = !lotAt(s, car).isEmpty();
        if ("1".equals(takeCar) && !inParking) {
            throw new Fail(1, "车辆不在停车场内，请先停入停车场或就地还车");
        }
        JSONObject change = openChange(s, c.requireUser());
        if (change != null && "1".equals(change.getString("status"))) {
            // a change booked but not carried out ends with the rental
            change.put("status", "6");
            change.put("cancel_time", State.now());
            car(c, change.getString("car_id")).put("status", "idle");
        }
        rental.put("take_car", takeCar);
        rental.put("takecar_money", inParking ? "0.00" : fetchOrder(s, car).getString("fee"));
        rental.put("end_millis", System.currentTimeMillis());
        rental.put("status", "5");
        return null;
    }

    /** The return is done: the cost leaves the wallet, the car is free where it stands. */
    private static void finishRental(State s, User u, JSONObject rental) {
        JSONObject car = OrderCommands.find(s.seed(), "cars", "car_id", rental.getString("car_id"));
        long end = endMillis(rental);
        BigDecimal time = totalCost(s, rental);
        BigDecimal total = time.add(rental.getBigDecimal("takecar_money"));
        u.balance = u.balance.subtract(total);
        JSONObject pay = new JSONObject(true);
        pay.put("pay_time", State.now());
        pay.put("pay_money", money(total));
        pay.put("rent_time_long", String.valueOf(minutes(rental.getLongValue("start_millis"), end)));
        pay.put("rent_time_cost", money(time));
        pay.put("rent_coupon", "0.00");
        pay.put("take_back_cost", rental.getString("takecar_money"));
        rental.getJSONArray("pays").add(pay);
        rental.getJSONArray("segments").add(segment(s, rental, car, end, "1"));
        rental.put("money", money(total));
        rental.put("end_time", State.now());
        rental.put("status", "1");
        car.put("status", "idle");
        car.put("parking_id", lotAt(s, car));
        MeCommands.rewardInviter(s, u);
    }

    private static Object everyCarPay(Call c) {
        State s = c.state();
        JSONObject rental = rental(c, c.info().getString("order_id"));
        JSONArray cars = new JSONArray();
        cars.addAll(rental.getJSONArray("segments"));
        if ("0".equals(rental.getString("status")) || "5".equals(rental.getString("status"))) {
            cars.add(segment(s, rental, car(c, rental.getString("car_id")), endMillis(rental), "0"));
        }
        JSONObject out = new JSONObject(true);
        out.put("cars", cars);
        out.put("car_num", String.valueOf(cars.size()));
        out.put("rent_cost", money(totalCost(s, rental)));
        return out;
    }

    private static Object everyDayPay(Call c) {
        JSONObject rental = rental(c, c.info().getString("order_id"));
        BigDecimal paid = BigDecimal.ZERO;
        for (Object o : rental.getJSONArray("pays")) {
            paid = paid.add(((JSONObject) o).getBigDecimal("pay_money"));
        }
        JSONObject out = new JSONObject(true);
        out.put("pays", rental.getJSONArray("pays"));
        out.put("rent_cost", rental.containsKey("money") ? rental.getString("money") : money(totalCost(c.state(), rental)));
        out.put("pay_money", money(paid));
        return out;
    }

    // ---- the rental's time and cost

    private static void startSegment(State s, JSONObject rental, long millis) {
        rental.put("seg_start_millis", millis);
        rental.put("seg_start_time", State.now());
        rental.put("seg_address", place(s, OrderCommands.find(s.seed(), "cars", "car_id", rental.getString("car_id"))));
    }

    /** One car's part of the rental, as everycarpayinfo lists it. */
    private static JSONObject segment(State s, JSONObject rental, JSONObject car, long end, String status) {
        long minutes = minutes(rental.getLongValue("seg_start_millis"), end);
        JSONObject out = new JSONObject(true);
        out.put("model", car.getString("brand") + " " + car.getString("model"));
        out.put("car_licence_plate", car.getString("plate"));
        out.put("start_time", rental.getString("seg_start_time"));
        out.put("start_address", rental.getString("seg_address"));
        out.put("rent_time_long", String.valueOf(minutes));
        out.put("rent_cost", money(car.getBigDecimal("price_minute").multiply(new BigDecimal(minutes))));
        out.put("status_code", "0".equals(status) ? 0 : 1);
        if (!"0".equals(status)) {
            out.put("end_time", State.now());
            out.put("end_address", place(s, car));
        }
        return out;
    }

    /** The time cost so far: the cars given up plus the current car's started minutes. */
    static BigDecimal totalCost(State s, JSONObject rental) {
        if (!rental.containsKey("seg_start_millis")) {
            return BigDecimal.ZERO;
        }
        JSONObject car = OrderCommands.find(s.seed(), "cars", "car_id", rental.getString("car_id"));
        long minutes = minutes(rental.getLongValue("seg_start_millis"), endMillis(rental));
        return rental.getBigDecimal("changed_cars_cost").add(car.getBigDecimal("price_minute").multiply(new BigDecimal(minutes)));
    }

    static long endMillis(JSONObject rental) {
        return rental.containsKey("end_millis") ? rental.getLongValue("end_millis") : System.currentTimeMillis();
    }

    /** Started minutes, at least one once the time runs. */
    static long minutes(long from, long to) {
        return from == 0 ? 0 : Math.max(1, (to - from + 59999) / 60000);
    }

    // ---- lookups

    private static JSONObject car(Call c, String carId) {
        JSONObject car = OrderCommands.find(c.state().seed(), "cars", "car_id", carId);
        if (car == null) {
            throw new Fail(1, "车辆不存在");
        }
        return car;
    }

    /** The user's own rental, or Fail. */
    private static JSONObject rental(Call c, String orderId) {
        return own(c, orderId, State.RENT, "租车订单不存在");
    }

    private static JSONObject change(Call c, String orderId) {
        JSONObject o = own(c, orderId, State.CHANGE, "换车订单不存在");
        lapsed(c.state(), o);
        return o;
    }

    static JSONObject own(Call c, String orderId, String type, String missing) {
        User u = c.requireUser();
        JSONObject o = c.state().order(orderId);
        if (o == null || !u.phone.equals(o.getString("phone")) || !type.equals(o.getString("order_type"))) {
            throw new Fail(1, missing);
        }
        return o;
    }

    /** The user's change booked (1), changing (2) or returning the old car (3), or null; a booking past its time lapses. */
    private static JSONObject openChange(State s, User u) {
        for (JSONObject o : s.ordersOf(u.phone)) {
            if (State.CHANGE.equals(o.getString("order_type")) && "123".contains(o.getString("status")) && !lapsed(s, o)) {
                return o;
            }
        }
        return null;
    }

    /** A booking past its time becomes 5 (timed out) and frees its car; true then. */
    private static boolean lapsed(State s, JSONObject change) {
        if (!"1".equals(change.getString("status")) || remainingSeconds(change) > 0) {
            return false;
        }
        change.put("status", "5");
        change.put("end_time", State.now());
        OrderCommands.find(s.seed(), "cars", "car_id", change.getString("car_id")).put("status", "idle");
        return true;
    }

    private static JSONObject catalogue(State s, String table, String key) {
        return OrderCommands.find(s.seed().getJSONObject("catalogue"), table, "key", key);
    }

    /** The id of the lot the car stands in (within IN_PARKING_M), or "". */
    static String lotAt(State s, JSONObject car) {
        for (Object o : State.array(s.seed(), "parkings")) {
            JSONObject lot = (JSONObject) o;
            if (distance(car, lot.getDoubleValue("lat"), lot.getDoubleValue("lng")) <= IN_PARKING_M) {
                return lot.getString("id");
            }
        }
        return "";
    }

    /** The address of the lot the car stands in, else its coordinates. */
    private static String place(State s, JSONObject car) {
        JSONObject lot = OrderCommands.find(s.seed(), "parkings", "id", lotAt(s, car));
        return lot != null ? lot.getString("address") : car.getString("lat") + "," + car.getString("lng");
    }

    private static double distance(JSONObject car, double lat, double lng) {
        return OrderCommands.meters(car.getDoubleValue("lat"), car.getDoubleValue("lng"), lat, lng);
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
