package com.free.rentalcar.modules.me;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.login.activity.WelcomeActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;

/** The steps the wallet tests share: the app's start, the seeded user's login, the user's own data. */
final class WalletSteps {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";
    /** MD5 of "123456", as the app sends a password. */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    /** Passes the Luhn check; its prefix is a 招商银行 savings card in the seed. */
    static final String CARD = "6225880123456783";

    private WalletSteps() {
    }

    /** From the launcher icon to home: the welcome pages of a first run, then the rewards dialog closed. */
    static void home(Phone phone) {
        phone.launch();
        phone.waitForScreen(WelcomeActivity.class);
        ViewPager pager = phone.find(R.id.welcome_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        phone.settle();
        phone.tap(R.id.wel_page4_start_bt);
        phone.waitForScreen(HomeActivity.class);
        while (phone.dialog() != null) {
            phone.back();
        }
    }

    /** Home's menu item that needs a user: the app asks for the login, then the item opens its screen. */
    static <T extends Activity> T openAsUser(Phone phone, int menuItem, Class<T> screen) {
        home(phone);
        phone.tapMenu(menuItem);
        phone.waitForScreen(LoginActivity.class);
        phone.type(R.id.login_tel_phone, PHONE);
        phone.type(R.id.login_pwd_ed, PASSWORD);
        phone.tap(R.id.login_btn);
        phone.waitForScreen(HomeActivity.class);
        phone.tapMenu(menuItem);
        return phone.waitForScreen(screen);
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

    static String text(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The SMS code the stand-in server last sent to the phone. */
    static String code(Phone phone, String to) {
        return phone.server.state().lastCode(to);
    }
}
