package com.free.rentalcar.modules.me;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.WalletActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;

/** The steps the wallet tests share: the seeded user, the user's own data, the wallet opened, a card's SMS step. */
final class WalletSteps {
    static final String PHONE = Journeys.VERIFIED;
    static final String PASSWORD = "123456";
    /** MD5 of "123456", as the app sends a password. */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    /** Passes the Luhn check; its prefix is a 招商银行 savings card in the seed. */
    static final String CARD = "6225880123456783";

    private WalletSteps() {
    }

    static User user(Phone phone) {
        return phone.server.state().user(PHONE);
    }

    /** The seeded user with the trade password 123456 and, when asked, one usable card. */
    static User withTradePassword(Phone phone, boolean card) {
        User u = user(phone);
        u.tradePasswordMd5 = MD5_123456;
        if (card) {
            JSONArray cards = new JSONArray();
            cards.add(JSONObject.parseObject("{incode:'B1', bankname:'招商银行', banknum:'6783', card_type:1, status:1, number:'"
                    + CARD + "'}"));
            u.extra.put("bank_cards", cards);
        }
        return u;
    }

    /** From the launcher icon to the wallet as the seeded user, once its data has loaded (the buttons enabled). */
    static void openWallet(Phone phone) {
        Journeys.openAs(phone, PHONE, R.id.menu_wallet, WalletActivity.class);
        phone.waitFor("the wallet", () -> phone.find(R.id.account_buy_btn).isEnabled());
    }

    /** The card form's second step: the bank's phone, the SMS code the server sent it, the commit. */
    static void confirmByCode(Phone phone) {
        phone.type(R.id.bank_sub_phone_va, PHONE);
        phone.tap(R.id.btn_code);
        phone.waitFor("the code", () -> Journeys.code(phone, PHONE) != null);
        phone.type(R.id.bank_moble_phone_va, Journeys.code(phone, PHONE));
        phone.tap(R.id.take_cash_commit_btn);
    }
}
