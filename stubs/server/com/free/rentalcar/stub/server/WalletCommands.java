package com.free.rentalcar.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * Part of the stand-in server (not the real server): the wallet, the trade and login passwords, bank
 * cards, withdrawals, the top-up services, feedback and the usage agreement.
 *  - The balance is User.balance, the trade password User.tradePasswordMd5 (MD5, as the app sends it).
 *  - Bill lines live in User.extra "bills" (newest first): {operatedate, operatetype, money,
 *    operatetypename, status}; operatetype 1 and 2 are money going out (2 = withdrawal), 3 = top-up;
 *    status 0 done, 1 in progress. Other parts add theirs with addBill.
 *  - Bank cards live in User.extra "bank_cards": {incode, bankname, banknum (the last 4 digits),
 *    card_type (1 savings, 2 credit), status (1 = usable), number}. A number must pass the Luhn
 *    check; its bank and type come from seed.json's config "bank_bins" (a prefix each), else unknown.
 *    A card is bound with the SMS code last sent (verifycode, LoginCommands) to its reserved phone,
 *    in the user's real name.
 *  - Withdrawal: the fee is config "takecash_fee_rate" of the amount (2 decimals); takecash lowers the
 *    balance by the amount and adds a bill line "in progress".
 *  - Top-up (getYibaoPayUrl, getsign) is a billing service: the stand-in opens an order and answers it
 *    unpaid. Its pay page (/free/pay/yibaoPay) never leads to the callback URL, so nothing is paid and
 *    the balance does not change.
 *  - feedback is kept in state.extra "feedback" as {phone, content, time}.
 *  - GET /free/html/usageAgreement.html: the usage agreement page.
 */
final class WalletCommands implements CommandGroup {
    private static final String[] PUBLIC_CARD_FIELDS = {"incode", "bankname", "banknum", "card_type", "status"};

    @Override
    public void register(StandInServer server) {
        server.command("getwalletinfo", WalletCommands::walletInfo);
        server.command("accountdetaillist", c -> one("detaillist", State.array(c.requireUser().extra, "bills")));
        server.command("setaccountpwd", WalletCommands::setTradePassword);
        server.command("modifyaccountpwd", WalletCommands::modifyTradePassword);
        server.command("modifypassword", WalletCommands::modifyPassword);
        server.command("checkresetaccountpwdverifycode", WalletCommands::checkReset);
        server.command("checkpassword", c -> {
            checkTradePassword(c.requireUser(), c.info().getString("password"));
            return null;
        });
        server.command("checkbankcard", WalletCommands::checkBankCard);
        server.command("addbank", WalletCommands::addBank);
        server.command("deletebankcard", WalletCommands::deleteBankCard);
        server.command("getbankinfo", WalletCommands::bankInfo);
        server.command("takecashCalculate", WalletCommands::takeCashCalculate);
        server.command("takecash", WalletCommands::takeCash);
        server.command("getYibaoPayUrl", WalletCommands::yibaoPayUrl);
        server.command("getsign", WalletCommands::weixinSign);
        server.command("feedback", WalletCommands::feedback);
        server.page("/free/pay/yibaoPay", "text/html; charset=UTF-8", WalletCommands::payPage);
        server.page("/free/html/usageAgreement.html", "text/html; charset=UTF-8", WalletCommands::agreement);
    }

    /** Adds a bill line for the user (newest first). */
    static void addBill(User u, int type, String name, BigDecimal money, int status) {
        JSONObject bill = new JSONObject(true);
        bill.put("operatedate", State.now());
        bill.put("operatetype", type);
        bill.put("money", RentCommands.money(money));
        bill.put("operatetypename", name);
        bill.put("status", status);
        synchronized (u) {
            JSONArray bills = State.array(u.extra, "bills");
            bills.add(0, bill);
            u.extra.put("bills", bills);
        }
    }

    private static JSONObject one(String key, Object value) {
        JSONObject out = new JSONObject(true);
        out.put(key, value);
        return out;
    }

    private static Object walletInfo(Call c) {
        User u = c.requireUser();
        BigDecimal frozen = u.extra.containsKey("frozen_money") ? u.extra.getBigDecimal("frozen_money") : BigDecimal.ZERO;
        JSONObject out = new JSONObject(true);
        out.put("totalmoney", RentCommands.money(u.balance.add(frozen)));
        out.put("frozenmoney", RentCommands.money(frozen));
        out.put("password", u.tradePasswordMd5 == null ? 0 : 1);
        out.put("bankcard", usableCard(u) == null ? 0 : 1);
        out.put("avaliablemoney", RentCommands.money(u.balance));
        out.put("canTakeCash", RentCommands.money(u.balance));
        return out;
    }

    // ---- passwords

    private static Object setTradePassword(Call c) {
        c.requireUser().tradePasswordMd5 = LoginCommands.md5(c, "password");
        return null;
    }

    private static void checkTradePassword(User u, String md5) {
        if (u.tradePasswordMd5 == null) {
            throw new Fail(1, "尚未设置交易密码");
        }
        if (!u.tradePasswordMd5.equals(md5)) {
            throw new Fail(1, "交易密码错误");
        }
    }

    private static Object modifyTradePassword(Call c) {
        User u = c.requireUser();
        checkTradePassword(u, c.info().getString("oldpassword"));
        u.tradePasswordMd5 = LoginCommands.md5(c, "newpassword");
        return null;
    }

    private static Object modifyPassword(Call c) {
        User u = c.requireUser();
        if (u.passwordMd5 == null || !u.passwordMd5.equals(c.info().getString("oldpassword"))) {
            throw new Fail(1, "原密码错误");
        }
        u.passwordMd5 = LoginCommands.md5(c, "newpassword");
        return null;
    }

    /** Finding the trade password again: the login password and the SMS code sent to the user's phone. */
    private static Object checkReset(Call c) {
        User u = c.requireUser();
        if (u.passwordMd5 == null || !u.passwordMd5.equals(c.info().getString("loginpwd"))) {
            throw new Fail(1, "登录密码错误");
        }
        if (!c.state().checkCode(u.phone, c.info().getString("verifycode"))) {
            throw new Fail(1, "验证码错误");
        }
        return null;
    }

    // ---- bank cards

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The config's bank_bins entry whose prefix the number starts with, or null. */
    private static JSONObject bin(State s, String number) {
        for (Object o : State.array(s.config(), "bank_bins")) {
            JSONObject b = (JSONObject) o;
            if (number.startsWith(b.getString("prefix"))) {
                return b;
            }
        }
        return null;
    }

    private static Object checkBankCard(Call c) {
        c.requireUser();
        String number = c.info().getString("bank_card_number");
        JSONObject out = new JSONObject(true);
        if (!luhn(number)) {
            out.put("bank_name", "");
            out.put("card_type", -1);
            out.put("isvalid", 0);
            return out;
        }
        JSONObject b = bin(c.state(), number);
        out.put("bank_name", b == null ? "" : b.getString("bank"));
        out.put("card_type", b == null ? 1 : b.getIntValue("type"));
        out.put("isvalid", 1);
        return out;
    }

    private static JSONObject card(User u, String incode) {
        for (Object o : State.array(u.extra, "bank_cards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("incode").equals(incode)) {
                return card;
            }
        }
        return null;
    }

    private static JSONObject usableCard(User u) {
        for (Object o : State.array(u.extra, "bank_cards")) {
            if (((JSONObject) o).getIntValue("status") == 1) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static Object addBank(Call c) {
        User u = c.requireUser();
        JSONObject in = c.info();
        String number = in.getString("bankNumber");
        if (!luhn(number)) {
            throw new Fail(1, "银行卡号有误");
        }
        if (u.realName == null || !u.realName.equals(in.getString("cardName"))) {
            throw new Fail(1, "开户名须与实名认证的姓名一致");
        }
        if (!c.state().checkCode(in.getString("cardPhone"), in.getString("code"))) {
            throw new Fail(1, "验证码错误");
        }
        String bank = in.getString("bankName");
        if (bank == null || bank.isEmpty()) {
            throw new Fail(1, "请选择开户银行");
        }
        JSONObject b = bin(c.state(), number);
        synchronized (u) {
            JSONArray cards = State.array(u.extra, "bank_cards");
            for (Object o : cards) {
                if (number.equals(((JSONObject) o).getString("number"))) {
                    throw new Fail(1, "该银行卡已绑定");
                }
            }
            JSONObject card = new JSONObject(true);
            card.put("incode", c.state().nextId("B"));
            card.put("bankname", bank);
            card.put("banknum", number.substring(number.length() - 4));
            card.put("card_type", b == null ? 1 : b.getIntValue("type"));
            card.put("status", 1);
            card.put("number", number);
            cards.add(card);
            u.extra.put("bank_cards", cards);
        }
        return null;
    }

    private static Object deleteBankCard(Call c) {
        User u = c.requireUser();
        synchronized (u) {
            JSONObject card = card(u, c.info().getString("incode"));
            if (card == null) {
                throw new Fail(1, "银行卡不存在");
            }
            State.array(u.extra, "bank_cards").remove(card);
        }
        return null;
    }

    private static Object bankInfo(Call c) {
        User u = c.requireUser();
        JSONArray cards = new JSONArray();
        for (Object o : State.array(u.extra, "bank_cards")) {
            JSONObject card = new JSONObject(true);
            for (String key : PUBLIC_CARD_FIELDS) {
                card.put(key, ((JSONObject) o).get(key));
            }
            cards.add(card);
        }
        JSONObject out = new JSONObject(true);
        out.put("bankcards", cards);
        out.put("password", u.tradePasswordMd5 == null ? "0" : "1");
        return out;
    }

    // ---- withdrawal

    private static BigDecimal amount(Call c, String key, User u) {
        BigDecimal m;
        try {
            m = new BigDecimal(c.info().getString(key));
        } catch (RuntimeException e) {
            throw new Fail(1, "金额有误");
        }
        if (m.signum() <= 0) {
            throw new Fail(1, "提现金额须大于0");
        }
        if (m.compareTo(u.balance) > 0) {
            throw new Fail(1, "余额不足");
        }
        return m;
    }

    private static BigDecimal fee(State s, BigDecimal m) {
        String rate = s.config().getString("takecash_fee_rate");
        return m.multiply(new BigDecimal(rate == null ? "0" : rate)).setScale(2, RoundingMode.HALF_UP);
    }

    private static Object takeCashCalculate(Call c) {
        User u = c.requireUser();
        BigDecimal m = amount(c, "money", u);
        BigDecimal fee = fee(c.state(), m);
        JSONObject out = new JSONObject(true);
        out.put("creditMoney", m.subtract(fee));
        out.put("creditServiceMoney", fee);
        return out;
    }

    private static Object takeCash(Call c) {
        User u = c.requireUser();
        checkTradePassword(u, c.info().getString("password"));
        JSONObject card = card(u, c.info().getString("incode"));
        if (card == null || card.getIntValue("status") != 1) {
            throw new Fail(1, "银行卡不可用");
        }
        synchronized (u) {
            BigDecimal m = amount(c, "money", u);
            u.balance = u.balance.subtract(m);
            addBill(u, 2, "提现", m, 1);
        }
        return null;
    }

    // ---- top-up (billing: answered unpaid)

    private static JSONObject openOrder(Call c, String kind, String amount) {
        User u = c.requireUser();
        try {
            if (new BigDecimal(amount).signum() <= 0) {
                throw new Fail(1, "金额有误");
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(1, "金额有误");
        }
        JSONObject order = new JSONObject(true);
        order.put("order_id", c.state().nextId(kind));
        order.put("phone", u.phone);
        order.put("amount", amount);
        order.put("status", "unpaid");
        order.put("create_time", State.now());
        payOrders(c.state()).put(order.getString("order_id"), order);
        return order;
    }

    /** The top-up orders by id; all stay unpaid. */
    static JSONObject payOrders(State s) {
        return (JSONObject) s.extra().computeIfAbsent("payOrders", k -> new JSONObject(true));
    }

    private static Object yibaoPayUrl(Call c) {
        JSONObject in = c.info();
        if (card(c.requireUser(), in.getString("incode")) == null) {
            throw new Fail(1, "银行卡不存在");
        }
        JSONObject order = openOrder(c, "Y", in.getString("amount"));
        order.put("incode", in.getString("incode"));
        return one("payUrl", c.server().url() + "/free/pay/yibaoPay?order=" + order.getString("order_id"));
    }

    private static byte[] payPage(Call c) {
        JSONObject order = payOrders(c.state()).getJSONObject(String.valueOf(c.field("order")));
        if (order == null) {
            return null;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>银行卡支付</title></head><body>"
                + "<h3>订单 " + order.getString("order_id") + "</h3><p>金额：" + order.getString("amount") + " 元</p>"
                + "<p>支付服务不可用（替身服务器）：订单未支付。</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static Object weixinSign(Call c) {
        JSONObject order = openOrder(c, "W", c.info().getString("price"));
        JSONObject out = new JSONObject(true);
        // The appid and partnerid are fixed strings here, and the prepayid is this server's own
        // order id from openOrder. A WeChat Pay client given these fields therefore has no real
        // merchant or prepay order to pay.
        out.put("appid", "stand-in");
        out.put("partnerid", "stand-in");
        out.put("prepayid", order.getString("order_id"));
        out.put("package", "Sign=WXPay");
        out.put("noncestr", c.state().newToken());
        out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        // The sign is the lowercase MD5 of the fields in insertion order, each written as
        // key=value& with a trailing '&' and no merchant key. WeChat Pay's signing is different:
        // it sorts the fields by name, appends the merchant key and uppercases the MD5.
        for (String key : out.keySet()) {
            text.append(key).append('=').append(out.getString(key)).append('&');
        }
        out.put("sign", md5(text.toString()));
        return out;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- feedback and the agreement

    private static Object feedback(Call c) {
        String content = c.info().getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(1, "内容不能为空");
        }
        User u = c.user();
        JSONObject item = new JSONObject(true);
        item.put("phone", u == null ? null : u.phone);
        item.put("content", content);
        item.put("time", State.now());
        feedbacks(c.state()).add(item);
        return null;
    }

    /** The feedback received, in order. */
    static JSONArray feedbacks(State s) {
        return (JSONArray) s.extra().computeIfAbsent("feedback", k -> new JSONArray());
    }

    private static byte[] agreement(Call c) {
        String html = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                + "<h3>用户协议</h3>"
                + "<p>1. 用户须完成实名认证并持有有效驾驶证后方可租车。</p>"
                + "<p>2. 租车费用按车辆的计价规则从账户余额中扣除，余额不足时须先充值。</p>"
                + "<p>3. 用车期间须遵守交通法规，违章及事故责任由用户承担。</p>"
                + "<p>4. 用户应妥善保管账户密码和交易密码。</p>"
                + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
