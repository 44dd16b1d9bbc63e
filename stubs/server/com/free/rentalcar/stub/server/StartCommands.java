package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/*
 * Part of the stand-in server (not the real server): what the app's start sends.
 * getBasicInfo (SplashActivity through BasicInfoModule), defaultuser (RegisterModule), and the APK
 * that new_ver_info points at (GET /free/download/<apk>).
 */
final class StartCommands implements CommandGroup {

    @Override
    public void register(StandInServer server) {
        server.command("getBasicInfo", StartCommands::basicInfo);
        server.command("defaultuser", c -> defaultUser(c.state()));
        server.page("/free/download/", "application/vnd.android.package-archive", StartCommands::apk);
    }

    /** info {client_type, ver} → {user | defaultuser, active_img_urls[, new_ver_info]}. */
    private static Object basicInfo(Call c) {
        State s = c.state();
        User u = c.user();
        JSONObject out = new JSONObject(true);
        if (u != null) {
            JSONObject user = new JSONObject(true);
            user.put("hotline", s.hotline());
            user.put("review_status", String.valueOf(u.reviewStatus));
            String notice = u.extra.getString("chargenotice");
            user.put("chargenotice", notice == null ? "1" : notice);
            user.put("has_rentorder", s.hasOpenOrder(u.phone, State.RENT) ? "0" : "1");
            user.put("has_chargeorder", s.hasOpenOrder(u.phone, State.CHARGE) ? "0" : "1");
            user.put("bind_cars_count", String.valueOf(State.array(u.extra, "bind_cars").size()));
            out.put("user", user);
        } else {
            out.put("defaultuser", defaultUser(s));
        }
        out.put("active_img_urls", State.array(s.config(), "active_img_urls"));
        JSONObject newVer = newVersionInfo(s, c.info().getString("ver"));
        if (newVer != null) {
            out.put("new_ver_info", newVer);
        }
        return out;
    }

    /** A fresh anonymous token with its Easemob guest login. */
    private static JSONObject defaultUser(State s) {
        String token = s.anonymousToken();
        JSONObject out = new JSONObject(true);
        out.put("token", token);
        out.put("hname", "guest" + token.substring(0, 8));
        out.put("hpass", token.substring(8, 16));
        out.put("hotline", s.hotline());
        return out;
    }

    /** {must_upgrade, new_ver, url, desc} when the latest version is newer than ver, else null (also for checkversion). */
    static JSONObject newVersionInfo(State s, String ver) {
        if (compareVersions(s.latestVersion(), ver) <= 0) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        out.put("must_upgrade", s.mustUpgrade() ? "1" : "0");
        out.put("new_ver", s.latestVersion());
        out.put("url", "/download/" + s.apkName());
        out.put("desc", State.array(s.config(), "upgrade_desc"));
        return out;
    }

    /** Dotted version numbers compared number by number; a missing number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The configured APK (a stand-in file naming its version); 404 for any other name. */
    private static byte[] apk(Call c) {
        State s = c.state();
        if (!c.path.equals("/free/download/" + s.apkName())) {
            return null;
        }
        return ("stand-in APK: rentalcar " + s.latestVersion() + "\n").getBytes(StandardCharsets.UTF_8);
    }
}
