package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Part of the stand-in server (not the real server): accounts and SMS codes.
 *  - login {telephone, password (MD5), version, phone_type}: a fresh token and the profile that
 *    LoginCenter stores (token, avatar, hname/hpass for the chat login, balance, phone, real name,
 *    review status). No token is needed.
 *  - checkuser {telephone} → {status: "1" registered, "0" not}. No token.
 *  - verifycode {telephone}: an SMS code to any mobile number (registering, a new or the current
 *    phone, a bank card's reserved phone); the token must be known (the default user's or a user's).
 *    resetpasswordverifycode {telephone}: the same for a registered phone, with no session (after
 *    a logout the app holds no token). Both answer info {} and print the code in the server log
 *    (State.sendCode, the SMS gateway's stand-in).
 *  - checkverifycode {telephone, verify_code}: the last code sent to that phone; the phone then
 *    counts as proved for register.
 *  - register {telephone, invite_code, password (MD5)}: a proved, unregistered phone; the token
 *    must be known. An invite code, when given, must be a user's; the inviter is kept in
 *    User.extra "invited_by".
 *  - resetpassword {telephone, newpassword (MD5), verifycode}: a registered phone and the last code
 *    sent to it; no session.
 */
final class LoginCommands implements CommandGroup {
    private final Set<String> proved = ConcurrentHashMap.newKeySet();

    @Override
    public void register(StandInServer server) {
        server.command("login", LoginCommands::login);
        server.command("checkuser", c -> status(c.state().user(phone(c)) != null));
        server.command("verifycode", c -> {
            knownToken(c);
            return sendCode(c, phone(c), "verify");
        });
        server.command("resetpasswordverifycode", c -> sendCode(c, registered(c).phone, "reset password"));
        server.command("checkverifycode", this::checkCode);
        server.command("register", this::register);
        server.command("resetpassword", LoginCommands::resetPassword);
    }

    private static String phone(Call c) {
        String phone = c.info().getString("telephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号码");
        }
        return phone;
    }

    private static User registered(Call c) {
        User u = c.state().user(phone(c));
        if (u == null) {
            throw new Fail(1, "该手机号未注册");
        }
        return u;
    }

    private static void knownToken(Call c) {
        if (!c.state().knownToken(c.token)) {
            throw new Fail(2, "登录已过期，请重新登录");
        }
    }

    static String md5(Call c, String key) {
        String v = c.info().getString(key);
        if (v == null || !v.matches("[0-9a-f]{32}")) {
            throw new Fail(1, "密码格式错误");
        }
        return v;
    }

    private static JSONObject status(boolean registered) {
        JSONObject out = new JSONObject(true);
        out.put("status", registered ? "1" : "0");
        return out;
    }

    private static JSONObject sendCode(Call c, String phone, String purpose) {
        c.state().sendCode(phone, purpose);
        return new JSONObject(true);
    }

    private static Object login(Call c) {
        User u = c.state().user(c.info().getString("telephone"));
        if (u == null || u.passwordMd5 == null || !u.passwordMd5.equals(c.info().getString("password"))) {
            throw new Fail(1, "手机号或密码错误");
        }
        JSONObject out = new JSONObject(true);
        out.put("token", c.state().issueToken(u));
        out.put("hname", u.hxName);
        out.put("hpass", u.hxPass);
        out.put("real_name", u.realName);
        out.put("account_balance", u.balance.toPlainString());
        out.put("avatar", u.avatar == null ? "" : u.avatar);
        out.put("phone_num", u.phone);
        out.put("review_status", String.valueOf(u.reviewStatus));
        return out;
    }

    private Object checkCode(Call c) {
        String phone = phone(c);
        if (!c.state().checkCode(phone, c.info().getString("verify_code"))) {
            throw new Fail(1, "验证码错误或已失效，请重新获取");
        }
        proved.add(phone);
        return null;
    }

    private Object register(Call c) {
        knownToken(c);
        String phone = phone(c);
        String password = md5(c, "password");
        if (!proved.contains(phone)) {
            throw new Fail(1, "请先验证手机号");
        }
        String invite = c.info().getString("invite_code");
        User inviter = null;
        if (invite != null && !invite.trim().isEmpty()) {
            for (User u : c.state().users()) {
                if (invite.trim().equalsIgnoreCase(u.inviteCode)) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                throw new Fail(1, "邀请码不存在");
            }
        }
        synchronized (this) {
            if (c.state().user(phone) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            User u = c.state().newUser(phone, password);
            if (inviter != null) {
                u.extra.put("invited_by", inviter.phone);
            }
        }
        proved.remove(phone);
        return null;
    }

    private static Object resetPassword(Call c) {
        User u = registered(c);
        if (!c.state().checkCode(u.phone, c.info().getString("verifycode"))) {
            throw new Fail(1, "验证码错误或已失效，请重新获取");
        }
        u.passwordMd5 = md5(c, "newpassword");
        return null;
    }
}
