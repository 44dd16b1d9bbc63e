package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Part of the stand-in server (not the real server): the update check, the car catalogue and the
 * parking-area survey.
 *  - checkversion (CheckUpgradePresenter, posted to the .29 host): info {phone_type, ver} →
 *    StartCommands.newVersionInfo, or no "info" when the app is up to date.
 *  - getdb (UpgradeDbFetcher): info {upgrade_list:[{table, type}]} → {brand, carriage, model,
 *    min_ver, new_ver} from seed.json's "catalogue". Type "0" sends every row; type "1" (the app
 *    already holds the tables, so at least the first catalogue) only the rows changed since: those
 *    whose "ver" is above "1" (a row without "ver" is of version "1"). new_ver is the catalogue's
 *    version, min_ver the oldest version among the rows sent.
 *  - POST /rentcar/parkinfo/collectParkArea (TestActivity, no command): fields points (a JSON
 *    array) and address, kept in parkAreas(state) as {address, points}.
 */
final class UpgradeCommands implements CommandGroup {
    private static final String[] TABLES = {"brand", "carriage", "model"};

    @Override
    public void register(StandInServer server) {
        server.command("checkversion", c -> StartCommands.newVersionInfo(c.state(), c.info().getString("ver")));
        server.command("getdb", UpgradeCommands::catalogue);
        server.post("/rentcar/parkinfo/collectParkArea", UpgradeCommands::collectParkArea);
    }

    private static Object catalogue(Call c) {
        JSONArray list = c.info().getJSONArray("upgrade_list");
        if (list == null || list.isEmpty()) {
            throw new Fail(1, "upgrade_list is empty");
        }
        boolean changesOnly = "1".equals(list.getJSONObject(0).getString("type"));
        JSONObject catalogue = c.state().seed().getJSONObject("catalogue");
        String version = catalogue.getString("version");
        String oldest = version;
        JSONObject out = new JSONObject(true);
        for (String table : TABLES) {
            JSONArray rows = new JSONArray();
            for (Object o : State.array(catalogue, table)) {
                JSONObject row = (JSONObject) o;
                String ver = row.containsKey("ver") ? row.getString("ver") : "1";
                if (changesOnly && StartCommands.compareVersions(ver, "1") <= 0) {
                    continue;
                }
                if (StartCommands.compareVersions(ver, oldest) < 0) {
                    oldest = ver;
                }
                JSONObject sent = new JSONObject(true);
                sent.putAll(row);
                sent.remove("ver");
                rows.add(sent);
            }
            out.put(table, rows);
        }
        out.put("min_ver", oldest);
        out.put("new_ver", version);
        return out;
    }

    private static Object collectParkArea(Call c) {
        JSONObject area = new JSONObject(true);
        area.put("address", c.field("address"));
        area.put("points", JSON.parseArray(c.field("points") == null ? "[]" : c.field("points")));
        parkAreas(c.state()).add(area);
        return null;
    }

    /** The parking areas reported so far, in order. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> parkAreas(State s) {
        return (List<JSONObject>) s.extra().computeIfAbsent("parkAreas", k -> new CopyOnWriteArrayList<JSONObject>());
    }
}
