package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/*
 * Part of the stand-in server (not the real server): an account. Fields that several parts share;
 * a part keeps anything else (id card / driving licence review, bound cars as "bind_cars", ...)
 * in extra. Passwords are kept as the app sends them: MD5, 32 lowercase hex.
 */
public final class User {
    public volatile String phone;
    public volatile String passwordMd5;
    public volatile String tradePasswordMd5;
    /** The current login token, or null before the first login. */
    public volatile String token;
    public volatile String userId;
    /** Easemob login. */
    public volatile String hxName;
    public volatile String hxPass;
    public volatile String realName;
    /** 3 = verified, as the app reads it. */
    public volatile int reviewStatus;
    /** Yuan. */
    public volatile BigDecimal balance = new BigDecimal("0.00");
    /** Server path, e.g. /upload/a.jpg (the app prefixes its host + "/free"). */
    public volatile String avatar;
    public volatile String emergencyPhone;
    public volatile String inviteCode;
    public final JSONObject extra = new JSONObject(true);

    public User(String phone) {
        this.phone = phone;
    }
}
