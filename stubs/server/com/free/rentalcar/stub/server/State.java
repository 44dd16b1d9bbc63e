package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Part of the stand-in server (not the real server): its in-memory state, shared by all command
 * groups. Starts from seed.json (read from the class path as "/seed.json").
 */
public final class State {
    /** order_type values, as the app's order list reads them. */
    public static final String RENT = "0", TAKE = "1", CHANGE = "2", CHARGE = "3";
    /** Statuses of an order still running: rent 0 renting, 2 processing, 5 returning; charge queued/called/charging. */
    private static final Map<String, List<String>> OPEN = new ConcurrentHashMap<>();
    static {
        OPEN.put(RENT, Arrays.asList("0", "2", "5"));
        OPEN.put(CHARGE, Arrays.asList("inactive", "active", "charging"));
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final JSONObject seed;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Set<String> anonymousTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private final Map<String, Object> extra = new ConcurrentHashMap<>();
    private volatile String latestVersion;
    private volatile boolean mustUpgrade;
    private volatile String apkName;

    State() {
        seed = JSON.parseObject(readSeed());
        JSONObject config = config();
        latestVersion = config.getString("latest_version");
        mustUpgrade = "1".equals(config.getString("must_upgrade"));
        apkName = config.getString("apk");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User(j.getString("phone"));
            u.passwordMd5 = j.getString("password_md5");
            u.userId = j.getString("user_id");
            u.hxName = j.getString("hx_name");
            u.hxPass = j.getString("hx_pass");
            u.realName = j.getString("real_name");
            u.reviewStatus = j.getIntValue("review_status");
            u.balance = new BigDecimal(j.getString("balance"));
            u.avatar = j.getString("avatar");
            u.emergencyPhone = j.getString("emergency_phone");
            u.inviteCode = j.getString("invite_code");
            if (j.containsKey("extra")) {
                u.extra.putAll(j.getJSONObject("extra"));
            }
            addUser(u);
        }
    }

    private static String readSeed() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed and config

    /** The parsed seed.json (config, users, parkings, cars, stations, catalogue); groups may update it. */
    public JSONObject seed() {
        return seed;
    }

    public JSONObject config() {
        return seed.getJSONObject("config");
    }

    public String hotline() {
        return config().getString("hotline");
    }

    public String latestVersion() {
        return latestVersion;
    }

    public boolean mustUpgrade() {
        return mustUpgrade;
    }

    public String apkName() {
        return apkName;
    }

    /** The latest app version the server offers; the APK is named rentalcar-VERSION.apk. */
    public void setLatestVersion(String versionName, boolean mustUpgrade) {
        setLatestVersion(versionName, mustUpgrade, "rentalcar-" + versionName + ".apk");
    }

    public synchronized void setLatestVersion(String versionName, boolean mustUpgrade, String apkName) {
        this.latestVersion = versionName;
        this.mustUpgrade = mustUpgrade;
        this.apkName = apkName;
    }

    // ---- users and tokens

    public User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public Collection<User> users() {
        return users.values();
    }

    public void addUser(User u) {
        users.put(u.phone, u);
    }

    /** A new account: unverified, balance 0.00, its own user id, Easemob login and invite code. */
    public synchronized User newUser(String phone, String passwordMd5) {
        User u = new User(phone);
        u.passwordMd5 = passwordMd5;
        u.userId = String.valueOf(ids.incrementAndGet());
        u.hxName = "rc" + phone;
        u.hxPass = newToken().substring(0, 8);
        u.inviteCode = newToken().substring(0, 6).toUpperCase();
        addUser(u);
        return u;
    }

    public synchronized void changePhone(User u, String newPhone) {
        users.remove(u.phone);
        u.phone = newPhone;
        users.put(newPhone, u);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Logs the user in: a fresh token replaces the user's previous one. */
    public synchronized String issueToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = newToken();
        tokens.put(u.token, u);
        return u.token;
    }

    /** A token that is known but belongs to no user (the app's default user). */
    public String anonymousToken() {
        String t = newToken();
        anonymousTokens.add(t);
        return t;
    }

    /** The token's user; null for an unknown or anonymous token. */
    public User userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public boolean knownToken(String token) {
        return token != null && (tokens.containsKey(token) || anonymousTokens.contains(token));
    }

    // ---- verification codes (the SMS gateway)

    /** Makes and keeps a 6-digit code and "sends" it: prints it to stdout. */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] " + purpose + " code: " + code);
        return code;
    }

    /** Whether code is the last one sent to phone. */
    public boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    // ---- orders (rentals, changes, charges): JSONObjects with order_id, order_type, status, phone, create_time

    /** The live list; groups add to it and update its orders in place. */
    public List<JSONObject> orders() {
        return orders;
    }

    public JSONObject order(String orderId) {
        for (JSONObject o : orders) {
            if (orderId != null && orderId.equals(o.getString("order_id"))) {
                return o;
            }
        }
        return null;
    }

    public List<JSONObject> ordersOf(String phone) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders) {
            if (phone != null && phone.equals(o.getString("phone"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The user's first order of this type (RENT or CHARGE) that is still running, or null. */
    public JSONObject openOrder(String phone, String orderType) {
        List<String> open = OPEN.get(orderType);
        for (JSONObject o : ordersOf(phone)) {
            if (orderType.equals(o.getString("order_type")) && open != null && open.contains(o.getString("status"))) {
                return o;
            }
        }
        return null;
    }

    /** Whether the user has an order of this type (RENT or CHARGE) that is still running. */
    public boolean hasOpenOrder(String phone, String orderType) {
        return openOrder(phone, orderType) != null;
    }

    /** prefix + a number unique within this server, e.g. nextId("R") = "R1001". */
    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** The time as the server writes it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- anything else a part keeps

    public Map<String, Object> extra() {
        return extra;
    }

    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }
}
