package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Part of the stand-in server (not the real server): charging. Stations and piles come from the
 * seed ("stations": id, name, address, lat, lng, hotline, price, discount, piles [{id, type
 * quick|slow|byd, ports [{id, status idle|busy}]}]; config "charge_queue_rules",
 * "charge_delay_rules", "charge_delay_options", "charge_delay_max" minutes); queues and charge orders live in State.orders()
 * (order_type "3"). A port is busy when the seed says so or a charging order holds it; a pile is
 * idle while one of its ports is.
 *
 * An order moves on as later requests come, not by waiting: every getchargeorderdetail of an order
 * after its first is one step of the charging world (a step stands for 5 minutes of waiting or 30
 * minutes of charging):
 *  - inactive (queued): called (active) once no queued order is ahead of it at its station and a
 *    pile of a chosen type is idle;
 *  - active (called): the window to reach a pile (15 minutes, plus the delays bought) loses 5
 *    minutes; when it is used up the order times out (timeout);
 *  - charging: the battery gains 25% (10 kWh); at 100% the order is finished (finish) and billed.
 * A queued or called order starts charging when its user starts a pile of its station
 * (dochargeappscanpileqrcode); a user without an open order starts a new one there. A pile's QR
 * code (appscanpileqrcode {qrcode}) is the pile's id. When the user confirms the "car plugged in"
 * message (dochargecarconnectpile), the open order of that car starts charging at the first idle
 * port of a chosen type at its station (the port the car stands plugged into). Times: the search,
 * wantchargequeue and the map's charge_order give minutes (-1 = unknown), the order detail
 * seconds. Prices are yuan per kWh; the discount price is for users who have done every auth (ID
 * verified, a car bound).
 */
final class ChargeCommands implements CommandGroup {
    static final double SEARCH_RADIUS_M = 10000;
    static final int WINDOW_S = 900, WAIT_STEP_S = 300, CHARGE_STEP_S = 1800;
    static final int START_POWER = 20, POWER_STEP = 25;
    /** kWh of a full battery: 25% is 10 kWh. */
    static final int BATTERY_KWH = 40;

    @Override
    public void register(StandInServer server) {
        command(server, "searchchargestation", ChargeCommands::search);
        command(server, "chargestationdetail", ChargeCommands::stationDetail);
        command(server, "chargestationpiles", ChargeCommands::stationPiles);
        command(server, "chargequeuerule", c -> rules(c, "charge_queue_rules"));
        command(server, "wantchargequeue", ChargeCommands::wantQueue);
        command(server, "selectchargecars", ChargeCommands::cars);
        command(server, "dochargequeue", ChargeCommands::doQueue);
        command(server, "getchargeorderdetail", ChargeCommands::orderDetail);
        command(server, "cancelchargequeue", ChargeCommands::cancel);
        command(server, "getchargedelayoptions", ChargeCommands::delayOptions);
        command(server, "dorequestchargedelay", ChargeCommands::requestDelay);
        command(server, "appscanpileqrcode", ChargeCommands::scanPile);
        command(server, "dochargeappscanpileqrcode", ChargeCommands::startCharge);
        command(server, "dochargecarconnectpile", ChargeCommands::carConnectPile);
    }

    /** One request at a time: the queues and orders are read and changed together. */
    private static void command(StandInServer server, String name, Handler h) {
        server.command(name, c -> {
            synchronized (ChargeCommands.class) {
                return h.handle(c);
            }
        });
    }

    // ---- stations, piles, ports

    private static JSONObject station(State s, String id) {
        JSONObject st = OrderCommands.find(s.seed(), "stations", "id", id);
        if (st == null) {
            throw new Fail(1, "充电站不存在");
        }
        return st;
    }

    private static List<JSONObject> piles(JSONObject station) {
        List<JSONObject> out = new ArrayList<>();
        for (Object p : State.array(station, "piles")) {
            out.add((JSONObject) p);
        }
        return out;
    }

    /** "pile/port" of every port a charging order holds. */
    private static Set<String> held(State s) {
        Set<String> out = new HashSet<>();
        for (JSONObject o : s.orders()) {
            if (State.CHARGE.equals(o.getString("order_type")) && "charging".equals(o.getString("status"))) {
                out.add(o.getString("pile_num") + "/" + o.getString("port"));
            }
        }
        return out;
    }

    private static boolean portIdle(Set<String> held, JSONObject pile, JSONObject port) {
        return "idle".equals(port.getString("status")) && !held.contains(pile.getString("id") + "/" + port.getString("id"));
    }

    private static boolean pileIdle(Set<String> held, JSONObject pile) {
        for (Object p : State.array(pile, "ports")) {
            if (portIdle(held, pile, (JSONObject) p)) {
                return true;
            }
        }
        return false;
    }

    private static int idlePiles(State s, JSONObject station) {
        Set<String> held = held(s);
        int n = 0;
        for (JSONObject p : piles(station)) {
            n += pileIdle(held, p) ? 1 : 0;
        }
        return n;
    }

    private static JSONArray types(JSONObject station) {
        JSONArray out = new JSONArray();
        for (JSONObject p : piles(station)) {
            if (!out.contains(p.getString("type"))) {
                out.add(p.getString("type"));
            }
        }
        return out;
    }

    // ---- orders

    private static List<JSONObject> charges(State s, String stationId, String status) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.orders()) {
            if (State.CHARGE.equals(o.getString("order_type")) && stationId.equals(o.getString("station_id"))
                    && status.equals(o.getString("status"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject myOrder(Call c) {
        return RentCommands.own(c, c.info().getString("order_id"), State.CHARGE, "订单不存在");
    }

    private static int queuedAhead(State s, JSONObject order) {
        int n = 0;
        for (JSONObject o : charges(s, order.getString("station_id"), "inactive")) {
            if (o == order) {
                return n;
            }
            n++;
        }
        return n;
    }

    /** Seconds until the first charging order at the station is full, or -1 when none charges. */
    private static int firstFreeSeconds(State s, String stationId) {
        int best = -1;
        for (JSONObject o : charges(s, stationId, "charging")) {
            int left = chargeSecondsLeft(o);
            best = best < 0 ? left : Math.min(best, left);
        }
        return best;
    }

    private static int chargeSecondsLeft(JSONObject o) {
        return (100 - o.getIntValue("curr_power") + POWER_STEP - 1) / POWER_STEP * CHARGE_STEP_S;
    }

    /** Seconds a queued order still waits: 0 when it can be called now, -1 when nobody can tell. */
    private static int waitSeconds(State s, JSONObject order) {
        if (callable(s, order)) {
            return 0;
        }
        int free = firstFreeSeconds(s, order.getString("station_id"));
        return free < 0 ? -1 : free + queuedAhead(s, order) * CHARGE_STEP_S;
    }

    private static boolean callable(State s, JSONObject order) {
        if (queuedAhead(s, order) > 0) {
            return false;
        }
        Set<String> held = held(s);
        JSONArray chosen = order.getJSONArray("selected_types");
        for (JSONObject p : piles(station(s, order.getString("station_id")))) {
            if (chosen.contains(p.getString("type")) && pileIdle(held, p)) {
                return true;
            }
        }
        return false;
    }

    /** One step of the charging world for this order (see the header). */
    static void step(State s, JSONObject o) {
        switch (o.getString("status")) {
        case "inactive":
            if (callable(s, o)) {
                o.put("status", "active");
                o.put("window", WINDOW_S);
            }
            break;
        case "active":
            o.put("window", o.getIntValue("window") - WAIT_STEP_S);
            if (o.getIntValue("window") <= 0) {
                o.put("window", 0);
                end(o, "timeout", money(o.getString("delay_cost")));
            }
            break;
        case "charging":
            int gain = Math.min(POWER_STEP, 100 - o.getIntValue("curr_power"));
            o.put("curr_power", o.getIntValue("curr_power") + gain);
            o.put("charge_power", money(o.getString("charge_power")).add(new BigDecimal(gain * BATTERY_KWH / 100.0)).toPlainString());
            if (o.getIntValue("curr_power") >= 100) {
                o.put("discount", money(o.getString("charge_power")).multiply(o.getJSONArray("discount_info").isEmpty()
                        ? money(o.getString("price")).subtract(money(o.getString("discount_price"))) : BigDecimal.ZERO)
                        .setScale(2, RoundingMode.HALF_UP).toPlainString());
                end(o, "finish", total(o).subtract(money(o.getString("discount"))));
            }
            break;
        default:
            break;
        }
    }

    private static void end(JSONObject o, String status, BigDecimal realCost) {
        o.put("status", status);
        o.put("end_time", State.now());
        o.put("real_cost", realCost.toPlainString());
        o.put("money", realCost.toPlainString());
    }

    private static BigDecimal money(String text) {
        return new BigDecimal(text == null ? "0" : text).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal chargeCost(JSONObject o) {
        return money(o.getString("charge_power")).multiply(money(o.getString("price"))).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal total(JSONObject o) {
        return chargeCost(o).add(money(o.getString("delay_cost")));
    }

    /** The auths the user lacks ("1" ID, "0" car), each with the discount price it would give. */
    private static JSONArray unAuth(User u, JSONObject station) {
        JSONArray out = new JSONArray();
        if (u == null || u.reviewStatus != 3) {
            out.add(discount(station, "1"));
        }
        if (u == null || State.array(u.extra, "bind_cars").isEmpty()) {
            out.add(discount(station, "0"));
        }
        return out;
    }

    private static JSONObject discount(JSONObject station, String type) {
        JSONObject d = new JSONObject(true);
        d.put("discount", station.getString("discount"));
        d.put("un_auth_type", type);
        return d;
    }

    private static JSONObject newOrder(Call c, User u, JSONObject station, String status) {
        State s = c.state();
        JSONObject o = new JSONObject(true);
        o.put("order_id", s.nextId("C"));
        o.put("order_type", State.CHARGE);
        o.put("status", status);
        o.put("phone", u.phone);
        o.put("create_time", State.now());
        o.put("station_id", station.getString("id"));
        int num = 1;
        for (JSONObject other : s.orders()) {
            num += station.getString("id").equals(other.getString("station_id")) ? 1 : 0;
        }
        o.put("my_num", String.format("%03d", num));
        o.put("price", station.getString("price"));
        o.put("discount_price", station.getString("discount"));
        o.put("delay_time", 0);
        o.put("delay_cost", "0.00");
        o.put("discount_info", unAuth(u, station));
        return o;
    }

    // ---- the map and the station

    /** info {my_lat, my_lng} → {stations [...within 10 km], charge_order?}. */
    private static Object search(Call c) {
        State s = c.state();
        double lat = c.info().getDoubleValue("my_lat"), lng = c.info().getDoubleValue("my_lng");
        JSONArray stations = new JSONArray();
        for (Object x : State.array(s.seed(), "stations")) {
            JSONObject st = (JSONObject) x;
            if (OrderCommands.meters(lat, lng, st.getDoubleValue("lat"), st.getDoubleValue("lng")) > SEARCH_RADIUS_M) {
                continue;
            }
            int idle = idlePiles(s, st);
            int free = firstFreeSeconds(s, st.getString("id"));
            JSONObject out = new JSONObject(true);
            out.put("station_id", st.getString("id"));
            out.put("address", st.getString("address"));
            out.put("idle_num", idle);
            out.put("lat", st.getString("lat"));
            out.put("lng", st.getString("lng"));
            out.put("level", idle > 0 ? 0 : free >= 0 ? 1 : 2);
            out.put("time_estimate", String.valueOf(idle > 0 ? 0 : free / 60));
            stations.add(out);
        }
        JSONObject result = new JSONObject(true);
        result.put("stations", stations);
        User u = c.user();
        JSONObject o = u == null ? null : s.openOrder(u.phone, State.CHARGE);
        if (o != null) {
            JSONObject order = new JSONObject(true);
            order.put("before_persons", String.valueOf(queuedAhead(s, o)));
            order.put("cost", total(o).toPlainString());
            order.put("my_num", o.getString("my_num"));
            order.put("order_id", o.getString("order_id"));
            order.put("power", o.getString("curr_power"));
            order.put("station_id", o.getString("station_id"));
            order.put("status", o.getString("status"));
            int seconds = "inactive".equals(o.getString("status")) ? waitSeconds(s, o)
                    : "active".equals(o.getString("status")) ? o.getIntValue("window") : chargeSecondsLeft(o);
            order.put("time_estimate", String.valueOf(seconds < 0 ? -1 : seconds / 60));
            result.put("charge_order", order);
        }
        return result;
    }

    private static Object stationDetail(Call c) {
        State s = c.state();
        JSONObject st = station(s, c.info().getString("station_id"));
        JSONObject out = new JSONObject(true);
        out.put("discount_info", unAuth(c.user(), st));
        out.put("discount_price", st.getString("discount"));
        out.put("hotline", st.getString("hotline"));
        out.put("idle_num", String.valueOf(idlePiles(s, st)));
        out.put("img_url", st.getString("img"));
        out.put("original_price", st.getString("price"));
        out.put("persons", String.valueOf(charges(s, st.getString("id"), "inactive").size()));
        JSONObject address = new JSONObject(true);
        address.put("address", st.getString("address"));
        address.put("lat", st.getString("lat"));
        address.put("lng", st.getString("lng"));
        out.put("station_address", address);
        out.put("total_num", String.valueOf(piles(st).size()));
        out.put("types", types(st));
        return out;
    }

    private static Object stationPiles(Call c) {
        JSONArray piles = new JSONArray();
        for (JSONObject p : piles(station(c.state(), c.info().getString("station_id")))) {
            JSONObject out = new JSONObject(true);
            out.put("pile_id", p.getString("id"));
            out.put("port_count", String.valueOf(State.array(p, "ports").size()));
            out.put("type", p.getString("type"));
            piles.add(out);
        }
        JSONObject out = new JSONObject(true);
        out.put("piles", piles);
        return out;
    }

    private static Object rules(Call c, String key) {
        station(c.state(), c.info().getString("station_id"));
        JSONObject out = new JSONObject(true);
        out.put("rules", State.array(c.state().config(), key));
        return out;
    }

    // ---- the queue

    private static Object wantQueue(Call c) {
        State s = c.state();
        JSONObject st = station(s, c.info().getString("station_id"));
        int idle = idlePiles(s, st);
        int queued = charges(s, st.getString("id"), "inactive").size();
        int free = firstFreeSeconds(s, st.getString("id"));
        JSONObject out = new JSONObject(true);
        out.put("idle_num", String.valueOf(idle));
        out.put("persons", String.valueOf(queued));
        out.put("time_estimate", String.valueOf(idle > 0 && queued == 0 ? 0 : free < 0 ? -1 : free / 60 + queued * CHARGE_STEP_S / 60));
        out.put("total_num", String.valueOf(piles(st).size()));
        out.put("types", types(st));
        return out;
    }

    /** → {cars: [{car_id, car_plate}]}: the user's bound cars (user extra "bind_cars"). */
    private static Object cars(Call c) {
        JSONArray cars = new JSONArray();
        for (Object x : State.array(c.requireUser().extra, "bind_cars")) {
            JSONObject car = (JSONObject) x;
            JSONObject out = new JSONObject(true);
            out.put("car_id", car.containsKey("bind_car_id") ? car.getString("bind_car_id") : car.getString("car_id"));
            out.put("car_plate", car.containsKey("plate") ? car.getString("plate") : car.getString("car_plate"));
            cars.add(out);
        }
        JSONObject out = new JSONObject(true);
        out.put("cars", cars);
        return out;
    }

    /** info {station_id, pile_types[], car_id (null = another car)} → {order_id}: a queued order. */
    private static Object doQueue(Call c) {
        User u = c.requireUser();
        State s = c.state();
        JSONObject st = station(s, c.info().getString("station_id"));
        if (s.openOrder(u.phone, State.CHARGE) != null) {
            throw new Fail(1, "您已有进行中的充电订单");
        }
        JSONArray chosen = c.info().getJSONArray("pile_types");
        if (chosen == null || chosen.isEmpty() || !types(st).containsAll(chosen)) {
            throw new Fail(1, "请选择本站的充电桩类型");
        }
        JSONObject o = newOrder(c, u, st, "inactive");
        o.put("selected_types", chosen);
        String carId = c.info().getString("car_id");
        for (Object x : State.array(u.extra, "bind_cars")) {
            JSONObject car = (JSONObject) x;
            if (carId != null && (carId.equals(car.getString("bind_car_id")) || carId.equals(car.getString("car_id")))) {
                o.put("car_id", carId);
                o.put("car_plate", car.containsKey("plate") ? car.getString("plate") : car.getString("car_plate"));
                o.put("car_model", car.getString("model"));
            }
        }
        s.orders().add(o);
        JSONObject out = new JSONObject(true);
        out.put("order_id", o.getString("order_id"));
        return out;
    }

    // ---- the order

    private static Object orderDetail(Call c) {
        State s = c.state();
        JSONObject o = myOrder(c);
        if (o.getIntValue("reads") > 0) {
            step(s, o);
        }
        o.put("reads", o.getIntValue("reads") + 1);
        JSONObject st = station(s, o.getString("station_id"));
        JSONObject out = new JSONObject(true);
        String status = o.getString("status");
        out.put("status", status);
        out.put("hotline", st.getString("hotline"));
        JSONObject station = new JSONObject(true);
        station.put("address", st.getString("address"));
        station.put("lat", st.getString("lat"));
        station.put("lng", st.getString("lng"));
        station.put("pile_types", types(st));
        station.put("piles_count", String.valueOf(piles(st).size()));
        station.put("station_id", st.getString("id"));
        out.put("station_info", station);
        JSONObject info = new JSONObject(true);
        info.put("car_model", o.getString("car_model"));
        info.put("car_plate", o.getString("car_plate"));
        info.put("delay_cost", money(o.getString("delay_cost")).toPlainString());
        info.put("delay_time", o.getString("delay_time"));
        info.put("my_num", o.getString("my_num"));
        info.put("queue_time", o.getString("create_time"));
        if ("inactive".equals(status) || "active".equals(status)) {
            info.clear();
            info.put("discount_info", o.getJSONArray("discount_info"));
            info.put("discount_price", st.getString("discount"));
            info.put("original_price", st.getString("price"));
            info.put("queue_time", o.getString("create_time"));
            info.put("selected_types", o.getJSONArray("selected_types"));
        }
        switch (status) {
        case "inactive":
            int wait = waitSeconds(s, o);
            info.put("before_num", String.valueOf(queuedAhead(s, o)));
            info.put("my_num", o.getString("my_num"));
            info.put("time_estimate", String.valueOf(wait < 0 ? -60 : wait));
            out.put("queuing_info", info);
            break;
        case "active":
            info.put("time_delay", o.getString("delay_time"));
            info.put("time_delay_cost", money(o.getString("delay_cost")).toPlainString());
            info.put("time_estimate", o.getString("window"));
            out.put("waiting_info", info);
            break;
        case "charging":
        case "finish":
            info.put("charge_cost", chargeCost(o).toPlainString());
            info.put("charge_power", o.getString("charge_power"));
            info.put("pile_num", o.getString("pile_num"));
            info.put("pile_type", o.getString("pile_type"));
            info.put("start_charge_time", o.getString("start_charge_time"));
            if ("charging".equals(status)) {
                info.put("curr_power", o.getString("curr_power"));
                info.put("time_estimate", String.valueOf(chargeSecondsLeft(o)));
                info.put("total_cost", total(o).toPlainString());
                out.put("charging_info", info);
            } else {
                info.put("discount", money(o.getString("discount")).toPlainString());
                info.put("end_charge_time", o.getString("end_time"));
                info.put("order_id", o.getString("order_id"));
                info.put("real_cost", o.getString("real_cost"));
                out.put("complete_info", info);
            }
            break;
        case "delete":
            info.put("end_charge_time", o.getString("end_time"));
            info.put("real_cost", o.getString("real_cost"));
            out.put("cancel_info", info);
            break;
        default:
            info.put("end_time", o.getString("end_time"));
            info.put("real_cost", o.getString("real_cost"));
            out.put("timeout_info", info);
        }
        return out;
    }

    private static Object cancel(Call c) {
        JSONObject o = myOrder(c);
        if (!"inactive".equals(o.getString("status")) && !"active".equals(o.getString("status"))) {
            throw new Fail(1, "该订单无法取消");
        }
        end(o, "delete", money(o.getString("delay_cost")));
        return null;
    }

    private static JSONObject calledOrder(Call c) {
        JSONObject o = myOrder(c);
        if (!"active".equals(o.getString("status"))) {
            throw new Fail(1, "叫号后才能延时");
        }
        return o;
    }

    /** info {order_id} → {already_delay_cost, already_delay_time, delays[], descs[], time_estimate}. */
    private static Object delayOptions(Call c) {
        JSONObject o = calledOrder(c);
        JSONObject out = new JSONObject(true);
        out.put("already_delay_cost", money(o.getString("delay_cost")).toPlainString());
        out.put("already_delay_time", o.getString("delay_time"));
        out.put("delays", State.array(c.state().config(), "charge_delay_options"));
        out.put("descs", State.array(c.state().config(), "charge_delay_rules"));
        out.put("time_estimate", o.getString("window"));
        return out;
    }

    /** info {order_id, delay_id, delay_time}: the option's minutes lengthen the window, its cost is added. */
    private static Object requestDelay(Call c) {
        JSONObject o = calledOrder(c);
        JSONObject option = null;
        for (Object x : State.array(c.state().config(), "charge_delay_options")) {
            if (((JSONObject) x).getString("delay_id").equals(c.info().getString("delay_id"))) {
                option = (JSONObject) x;
            }
        }
        if (option == null) {
            throw new Fail(1, "请选择延时时长");
        }
        int minutes = option.getIntValue("delay_time");
        if (o.getIntValue("delay_time") + minutes > c.state().config().getIntValue("charge_delay_max")) {
            throw new Fail(1, "延时已达上限");
        }
        o.put("delay_time", o.getIntValue("delay_time") + minutes);
        o.put("delay_cost", money(o.getString("delay_cost")).add(money(option.getString("delay_cost"))).toPlainString());
        o.put("window", o.getIntValue("window") + minutes * 60);
        return null;
    }

    // ---- at the pile

    private static JSONObject[] pile(State s, String pileId) {
        for (Object x : State.array(s.seed(), "stations")) {
            for (JSONObject p : piles((JSONObject) x)) {
                if (p.getString("id").equals(pileId)) {
                    return new JSONObject[] { (JSONObject) x, p };
                }
            }
        }
        throw new Fail(1, "无法识别的充电桩");
    }

    /** info {qrcode} → the pile: {station_id, pile_num, pile_type, pile_status ("2" busy, "0" idle), img_url, Ports[{name, status "1" busy}], other_idle_piles}. */
    private static Object scanPile(Call c) {
        State s = c.state();
        JSONObject[] found = pile(s, c.info().getString("qrcode"));
        JSONObject p = found[1];
        Set<String> held = held(s);
        JSONArray ports = new JSONArray();
        for (Object x : State.array(p, "ports")) {
            JSONObject port = new JSONObject(true);
            port.put("name", ((JSONObject) x).getString("id"));
            port.put("status", portIdle(held, p, (JSONObject) x) ? "0" : "1");
            ports.add(port);
        }
        JSONArray others = new JSONArray();
        boolean busy = !pileIdle(held, p);
        for (JSONObject other : busy ? piles(found[0]) : new ArrayList<JSONObject>()) {
            if (other != p && pileIdle(held, other)) {
                JSONObject o = new JSONObject(true);
                o.put("pile_num", other.getString("id"));
                o.put("pile_type", other.getString("type"));
                others.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("img_url", p.containsKey("img") ? p.getString("img") : "");
        out.put("other_idle_piles", others);
        out.put("pile_num", p.getString("id"));
        out.put("pile_status", busy ? "2" : "0");
        out.put("pile_type", p.getString("type"));
        out.put("Ports", ports);
        out.put("station_id", found[0].getString("id"));
        return out;
    }

    /** info {station_id, pile_num, port} → {order_id}: the user's queued or called order there, or a new one, charges. */
    private static Object startCharge(Call c) {
        User u = c.requireUser();
        State s = c.state();
        JSONObject[] found = pile(s, c.info().getString("pile_num"));
        JSONObject p = found[1];
        JSONObject port = null;
        for (Object x : State.array(p, "ports")) {
            if (((JSONObject) x).getString("id").equals(c.info().getString("port"))) {
                port = (JSONObject) x;
            }
        }
        if (port == null || !portIdle(held(s), p, port)) {
            throw new Fail(1, "该充电口不可用");
        }
        JSONObject o = s.openOrder(u.phone, State.CHARGE);
        if (o == null) {
            o = newOrder(c, u, found[0], "charging");
            s.orders().add(o);
        } else if ("charging".equals(o.getString("status")) || !found[0].getString("id").equals(o.getString("station_id"))) {
            throw new Fail(1, "您已有进行中的充电订单");
        }
        plug(o, p, port);
        JSONObject out = new JSONObject(true);
        out.put("order_id", o.getString("order_id"));
        return out;
    }

    private static void plug(JSONObject o, JSONObject pile, JSONObject port) {
        o.put("status", "charging");
        o.put("pile_num", pile.getString("id"));
        o.put("pile_type", pile.getString("type"));
        o.put("port", port.getString("id"));
        o.put("start_charge_time", State.now());
        o.put("curr_power", START_POWER);
        o.put("charge_power", "0.00");
    }

    /** info {connect_car_id, continue_notice}: the user's queued or called order of that car charges. */
    private static Object carConnectPile(Call c) {
        State s = c.state();
        JSONObject o = s.openOrder(c.requireUser().phone, State.CHARGE);
        if (o == null || o.getString("car_id") == null || !o.getString("car_id").equals(c.info().getString("connect_car_id"))) {
            throw new Fail(1, "该车辆没有待充电的订单");
        }
        o.put("continue_notice", c.info().getString("continue_notice"));
        Set<String> held = held(s);
        for (JSONObject p : piles(station(s, o.getString("station_id")))) {
            for (Object port : State.array(p, "ports")) {
                if (!"charging".equals(o.getString("status")) && o.getJSONArray("selected_types").contains(p.getString("type"))
                        && portIdle(held, p, (JSONObject) port)) {
                    plug(o, p, (JSONObject) port);
                }
            }
        }
        if (!"charging".equals(o.getString("status"))) {
            throw new Fail(1, "该充电口不可用");
        }
        return null;
    }
}
