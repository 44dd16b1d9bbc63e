package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Part of the stand-in server (not the real server): the user's own data. Profile and avatar, the
 * phone and the emergency contact, the ID card and the driving licence with their review, the ID
 * card's loss, the user's own cars, and invitations. verifycode, checkverifycode and checkuser are
 * LoginCommands'.
 *  - uploadfile: the multipart upload (/free/file/upload). Each info.files[] {name, file} takes
 *    the file part of that name (one listed without its part is left as it was). It is kept in
 *    memory and served at GET /free<url>, where url is /upload/F<n>-<file>. The latest upload per
 *    part name is kept in User.extra "uploads". headimg becomes the avatar. idcardimgpositive,
 *    idcardimgnegative and drivecardimg go with the next idcardauth or drivecardauth.
 *  - Cards live in User.extra "idcard" {real_name, id_card, id_card_start, id_card_end,
 *    positiveimg, negativeimg} and "drivecard" {drive_number, drive_license, drive_license_start,
 *    drive_license_end, drive_license_type, driveimg}. Each has a review status: the ID card's is
 *    User.reviewStatus, the licence's User.extra "drivecard_review_status". 0 means none, 2 in
 *    review, 3 approved, 4 refused, 5 reported lost, 6 re-activation in review, 8 re-activation
 *    refused. Refusal reasons are 1-based codes, "1,3", in "idcard_reasons" / "drivecard_reasons".
 *  - A submitted card stays in review until the back office decides: GET
 *    /free/backoffice/review?phone=P&card=idcard|drivecard&result=pass|refuse[&reasons=1,3], or
 *    review(...) from code. Passing an ID card makes its name the user's real name.
 *  - Own cars: User.extra "bind_cars" [{bind_car_id, model, plate, img_url, status ("0" in review),
 *    brand_id, id (the VIN), engine, model_id, plate_prefix, plate_suffix, url}].
 *    deletemybindcars {cars: [bind_car_id]} deletes them, none if one is not the user's.
 *  - Invitations: User.inviteCode; the rewards in User.extra "invite_income" [{item_id, name, date,
 *    income}]; the rules in seed.json's config "invite_reward_rule" and "invite_use_rule". When a
 *    user who registered with an invite code (User.extra "invited_by") has a first rental done, the
 *    inviter gets INVITE_REWARD: a row in invite_income and as much more balance (rewardInviter).
 */
final class MeCommands implements CommandGroup {
    private static final String BASE = "/free";
    static final BigDecimal INVITE_REWARD = new BigDecimal("10.00");
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.command("getuserinfo", MeCommands::userInfo);
        server.command("checkuserinfo", MeCommands::checkUserInfo);
        server.command("uploadfile", this::upload);
        server.page(BASE + "/upload/", "image/jpeg", c -> files.get(c.path.substring(BASE.length())));
        server.command("modifytelephone", MeCommands::modifyPhone);
        server.command("emergencytelephone", MeCommands::emergencyPhone);
        server.command("getidcardinfo", c -> card(c.requireUser(), "idcard"));
        server.command("getdrivecardinfo", c -> card(c.requireUser(), "drivecard"));
        server.command("idcardauth", MeCommands::idCardAuth);
        server.command("drivecardauth", MeCommands::driveCardAuth);
        server.command("idcardReportLoss", MeCommands::reportLoss);
        server.page(BASE + "/backoffice/review", "text/plain; charset=UTF-8", MeCommands::backOffice);
        server.command("getmybindcars", MeCommands::myCars);
        server.command("getbindcardetail", MeCommands::carDetail);
        server.command("bindcar", MeCommands::bindCar);
        server.command("deletemybindcars", MeCommands::deleteCars);
        server.command("inviteinfo", MeCommands::inviteInfo);
        server.command("inviteincomelist", MeCommands::inviteIncome);
    }

    private static int driveStatus(User u) {
        return u.extra.getIntValue("drivecard_review_status");
    }

    private static JSONObject card(User u, String key) {
        JSONObject card = u.extra.getJSONObject(key);
        return card == null ? new JSONObject(true) : (JSONObject) card.clone();
    }

    private static String required(Call c, String key, String msg) {
        String v = c.info().getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(1, msg);
        }
        return v.trim();
    }

    private static String reasons(User u, String key, int status) {
        String r = u.extra.getString(key);
        return (status == 4 || status == 8) && r != null ? r : "";
    }

    // ---- profile

    private static Object userInfo(Call c) {
        User u = c.requireUser();
        JSONObject id = card(u, "idcard");
        JSONObject out = new JSONObject(true);
        out.put("avatar", u.avatar == null ? "" : u.avatar);
        out.put("phone_num", u.phone);
        out.put("real_name", u.realName);
        out.put("nick_name", u.realName);
        out.put("id_card_num", id.getString("id_card"));
        out.put("drive_card_num", card(u, "drivecard").getString("drive_number"));
        out.put("emergency_telephone", u.emergencyPhone);
        out.put("review_status", u.reviewStatus);
        out.put("idcard_review_status", u.reviewStatus);
        out.put("drivecard_review_status", driveStatus(u));
        String number = id.getString("id_card");
        if (number != null && number.length() == 18) {
            int year = Integer.parseInt(number.substring(6, 10));
            out.put("age", String.valueOf(Integer.parseInt(State.now().substring(0, 4)) - year));
        }
        return out;
    }

    /** The refusal reasons of each card, as codes ("" when it is not refused). */
    private static Object checkUserInfo(Call c) {
        User u = c.requireUser();
        JSONObject ext = new JSONObject(true);
        ext.put("idCard", reasons(u, "idcard_reasons", u.reviewStatus));
        ext.put("driveCard", reasons(u, "drivecard_reasons", driveStatus(u)));
        JSONObject out = new JSONObject(true);
        out.put("ext", ext);
        return out;
    }

    private Object upload(Call c) {
        User u = c.requireUser();
        JSONArray wanted = c.info().getJSONArray("files");
        if (wanted == null) {
            throw new Fail(1, "没有要上传的文件");
        }
        JSONArray out = new JSONArray();
        for (Object o : wanted) {
            JSONObject f = (JSONObject) o;
            String name = f.getString("name");
            Call.FilePart part = name == null ? null : c.files().get(name);
            if (part == null) {
                // listed without its part (the app lists a card's earlier image again): kept as it was
                continue;
            }
            if (part.bytes.length == 0) {
                throw new Fail(1, "文件上传失败：" + name);
            }
            String url = "/upload/" + c.state().nextId("F") + "-" + (f.getString("file") == null ? name + ".jpg" : f.getString("file"));
            files.put(url, part.bytes);
            synchronized (u) {
                JSONObject uploads = u.extra.getJSONObject("uploads");
                if (uploads == null) {
                    uploads = new JSONObject(true);
                    u.extra.put("uploads", uploads);
                }
                uploads.put(name, url);
                if ("headimg".equals(name)) {
                    u.avatar = url;
                }
            }
            JSONObject done = new JSONObject(true);
            done.put("name", name);
            done.put("url", url);
            out.add(done);
        }
        JSONObject info = new JSONObject(true);
        info.put("files", out);
        return info;
    }

    /** The new phone, proved by the code last sent to it; errors carry info.code, the app reads it. */
    private static Object modifyPhone(Call c) {
        User u = c.requireUser();
        String phone = c.info().getString("newtelephone");
        JSONObject codeError = new JSONObject(true);
        codeError.put("code", "1");
        if (!c.state().checkCode(phone, c.info().getString("verifycode"))) {
            throw new Fail(1, "验证码错误或已失效，请重新获取", codeError);
        }
        codeError.put("code", "");
        if (c.state().user(phone) != null) {
            throw new Fail(1, "该手机号已注册", codeError);
        }
        c.state().changePhone(u, phone);
        return null;
    }

    private static Object emergencyPhone(Call c) {
        User u = c.requireUser();
        String phone = required(c, "emergency_telephone", "请输入紧急联系人手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "手机号格式不正确");
        }
        if (phone.equals(u.phone)) {
            throw new Fail(1, "紧急联系人不能是本人手机号");
        }
        u.emergencyPhone = phone;
        return null;
    }

    // ---- ID card and driving licence

    /** The upload of that part name not yet used by a submission, or the card's current image. */
    private static String upload(User u, String name, String current) {
        JSONObject uploads = u.extra.getJSONObject("uploads");
        String url = uploads == null ? null : uploads.getString(name);
        return url != null ? url : current;
    }

    /** Marks the uploads of these part names used: the card that took them is saved. */
    private static void used(User u, String... names) {
        JSONObject uploads = u.extra.getJSONObject("uploads");
        for (String name : names) {
            if (uploads != null) {
                uploads.remove(name);
            }
        }
    }

    private static Object idCardAuth(Call c) {
        User u = c.requireUser();
        String number = required(c, "id_card", "请输入身份证号");
        if (!number.matches("\\d{17}[\\dXx]")) {
            throw new Fail(1, "身份证号格式不正确");
        }
        String name = required(c, "real_name", "请输入真实姓名");
        String start = required(c, "id_card_start", "请选择身份证有效期");
        String end = required(c, "id_card_end", "请选择身份证有效期");
        boolean activate = c.info().getIntValue("flag") == 1;
        synchronized (u) {
            activate |= u.reviewStatus == 8; // after a refused re-activation, the app's 编辑 sends no flag
            if (activate != (u.reviewStatus == 5 || u.reviewStatus == 8)) {
                throw new Fail(1, activate ? "身份证未挂失，无需激活" : "身份证已挂失，请先激活");
            }
            JSONObject card = card(u, "idcard");
            card.put("real_name", name);
            card.put("id_card", number.toUpperCase());
            card.put("id_card_start", start);
            card.put("id_card_end", end);
            card.put("positiveimg", upload(u, "idcardimgpositive", card.getString("positiveimg")));
            card.put("negativeimg", upload(u, "idcardimgnegative", card.getString("negativeimg")));
            if (card.getString("positiveimg") == null || card.getString("negativeimg") == null) {
                throw new Fail(1, "请上传身份证正反面照片");
            }
            used(u, "idcardimgpositive", "idcardimgnegative");
            u.extra.put("idcard", card);
            u.extra.remove("idcard_reasons");
            u.reviewStatus = activate ? 6 : 2;
        }
        return null;
    }

    private static Object driveCardAuth(Call c) {
        User u = c.requireUser();
        String archive = required(c, "drive_license", "请输入驾驶证档案编号");
        String number = required(c, "drive_number", "请输入驾驶证号");
        String type = required(c, "drive_license_type", "请选择准驾车型");
        String end = required(c, "drive_license_end", "请选择驾驶证有效期");
        synchronized (u) {
            JSONObject card = card(u, "drivecard");
            card.put("drive_license", archive);
            card.put("drive_number", number);
            card.put("drive_license_type", type);
            card.put("drive_license_start", c.info().getString("drive_license_start"));
            card.put("drive_license_end", end);
            card.put("driveimg", upload(u, "drivecardimg", card.getString("driveimg")));
            if (card.getString("driveimg") == null) {
                throw new Fail(1, "请上传驾驶证照片");
            }
            used(u, "drivecardimg");
            u.extra.put("drivecard", card);
            u.extra.remove("drivecard_reasons");
            u.extra.put("drivecard_review_status", 2);
        }
        return null;
    }

    /** A certified ID card reported lost, with the code last sent to the account's phone. */
    private static Object reportLoss(Call c) {
        User u = c.requireUser();
        String tel = c.info().getString("tel");
        if (!u.phone.equals(tel)) {
            throw new Fail(1, "请输入账户绑定的手机号");
        }
        if (!c.state().checkCode(tel, c.info().getString("verifyCode"))) {
            throw new Fail(1, "验证码错误");
        }
        synchronized (u) {
            if (u.reviewStatus != 3) {
                throw new Fail(1, "身份证未认证，无法挂失");
            }
            u.reviewStatus = 5;
        }
        return null;
    }

    /**
     * The back office's decision on a card in review (2, or 6 for a re-activation): pass gives 3,
     * refuse gives 4 (8 for a re-activation) with the reason codes. Returns the new status.
     */
    static int review(User u, String which, boolean pass, String reasons) {
        synchronized (u) {
            boolean id = "idcard".equals(which);
            int status = id ? u.reviewStatus : driveStatus(u);
            if (status != 2 && status != 6) {
                throw new Fail(1, which + " is not in review");
            }
            int next = pass ? 3 : status == 6 ? 8 : 4;
            if (id) {
                u.reviewStatus = next;
                if (pass) {
                    u.realName = card(u, "idcard").getString("real_name");
                }
            } else {
                u.extra.put("drivecard_review_status", next);
            }
            u.extra.put(which + "_reasons", pass ? null : reasons == null ? "1" : reasons);
            return next;
        }
    }

    private static byte[] backOffice(Call c) {
        User u = c.state().user(c.field("phone"));
        String which = c.field("card");
        if (u == null || !("idcard".equals(which) || "drivecard".equals(which))) {
            return "usage: ?phone=P&card=idcard|drivecard&result=pass|refuse[&reasons=1,3]\n".getBytes(StandardCharsets.UTF_8);
        }
        String text;
        try {
            text = which + " " + review(u, which, "pass".equals(c.field("result")), c.field("reasons"));
        } catch (Fail f) {
            text = f.msg;
        }
        return (text + "\n").getBytes(StandardCharsets.UTF_8);
    }

    // ---- own cars

    private static Object myCars(Call c) {
        JSONArray cars = new JSONArray();
        for (Object o : State.array(c.requireUser().extra, "bind_cars")) {
            JSONObject car = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String k : new String[] {"bind_car_id", "img_url", "model", "plate", "status"}) {
                row.put(k, car.get(k));
            }
            cars.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("cars", cars);
        return out;
    }

    private static Object carDetail(Call c) {
        String id = c.info().getString("bind_car_id");
        for (Object o : State.array(c.requireUser().extra, "bind_cars")) {
            JSONObject car = (JSONObject) o;
            if (car.getString("bind_car_id").equals(id)) {
                JSONObject out = new JSONObject(true);
                for (String k : new String[] {"brand_id", "engine", "id", "model_id", "plate_prefix", "plate_suffix", "url"}) {
                    out.put(k, car.get(k));
                }
                return out;
            }
        }
        throw new Fail(1, "车辆不存在");
    }

    private static Object bindCar(Call c) {
        User u = c.requireUser();
        JSONObject car = new JSONObject(true);
        car.put("model_id", required(c, "model_id", "请输入车辆型号"));
        car.put("plate_prefix", required(c, "plate_prefix", "请选择车牌省份"));
        car.put("plate_suffix", required(c, "plate_suffix", "请输入车牌号").toUpperCase());
        car.put("id", required(c, "id", "请输入车辆识别代码").toUpperCase());
        car.put("engine", required(c, "engine", "请输入发动机号"));
        car.put("url", required(c, "url", "请上传照片"));
        car.put("brand_id", c.info().getString("brand_id"));
        synchronized (u) {
            JSONArray cars = State.array(u.extra, "bind_cars");
            for (Object o : cars) {
                if (car.getString("id").equals(((JSONObject) o).getString("id"))) {
                    throw new Fail(1, "该车辆已绑定");
                }
            }
            car.put("bind_car_id", c.state().nextId("B"));
            car.put("model", car.getString("model_id"));
            car.put("plate", car.getString("plate_prefix") + car.getString("plate_suffix"));
            car.put("img_url", car.getString("url"));
            car.put("status", "0");
            cars.add(car);
            u.extra.put("bind_cars", cars);
            if (car.getString("url").equals(upload(u, "drivecardimg", null))) {
                used(u, "drivecardimg");
            }
        }
        return null;
    }

    private static Object deleteCars(Call c) {
        User u = c.requireUser();
        synchronized (u) {
            JSONArray cars = State.array(u.extra, "bind_cars");
            JSONArray gone = new JSONArray();
            for (Object id : State.array(c.info(), "cars")) {
                JSONObject car = null;
                for (Object o : cars) {
                    if (((JSONObject) o).getString("bind_car_id").equals(id)) {
                        car = (JSONObject) o;
                    }
                }
                if (car == null) {
                    throw new Fail(1, "车辆不存在");
                }
                gone.add(car);
            }
            cars.removeAll(gone);
        }
        return null;
    }

    // ---- invitations

    private static Object inviteInfo(Call c) {
        User u = c.requireUser();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : State.array(u.extra, "invite_income")) {
            total = total.add(new BigDecimal(((JSONObject) o).getString("income")));
        }
        JSONObject out = new JSONObject(true);
        out.put("invite_code", u.inviteCode);
        out.put("total_income", total.setScale(2).toPlainString());
        out.put("reward_rule", State.array(c.state().config(), "invite_reward_rule"));
        out.put("use_rule", State.array(c.state().config(), "invite_use_rule"));
        return out;
    }

    /** The invitee's first rental is done (RentCommands): the inviter's reward, in the invite income and the balance. */
    static void rewardInviter(State s, User invitee) {
        User inviter = s.user(invitee.extra.getString("invited_by"));
        int done = 0;
        for (JSONObject o : s.ordersOf(invitee.phone)) {
            if (State.RENT.equals(o.getString("order_type")) && "1".equals(o.getString("status"))) {
                done++;
            }
        }
        if (inviter == null || done != 1) {
            return;
        }
        JSONObject row = new JSONObject(true);
        row.put("item_id", s.nextId("I"));
        row.put("name", invitee.realName == null ? invitee.phone : invitee.realName);
        row.put("date", State.now().substring(0, 10));
        row.put("income", INVITE_REWARD.toPlainString());
        JSONArray income = State.array(inviter.extra, "invite_income");
        income.add(0, row);
        inviter.extra.put("invite_income", income);
        inviter.balance = inviter.balance.add(INVITE_REWARD);
    }

    /** {num, item_id}: up to num rewards after the one with item_id ("" = from the newest). */
    private static Object inviteIncome(Call c) {
        JSONArray all = State.array(c.requireUser().extra, "invite_income");
        String after = c.info().getString("item_id");
        int num = c.info().getIntValue("num");
        JSONArray page = new JSONArray();
        boolean take = after == null || after.isEmpty();
        for (Object o : all) {
            if (take && page.size() < num) {
                page.add(o);
            }
            take |= ((JSONObject) o).getString("item_id").equals(after);
        }
        JSONObject out = new JSONObject(true);
        out.put("income_list", page);
        return out;
    }
}
