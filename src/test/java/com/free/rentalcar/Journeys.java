package com.free.rentalcar;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.login.activity.WelcomeActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.stub.host.Phone;

import java.util.List;

/** The steps the tests share: from the launcher to home, the login a screen asks for, reading back what shows. */
public final class Journeys {
    /** The seeded users: one verified (a bound car, balance 200.00), one who has submitted nothing. */
    public static final String VERIFIED = "13800000000", NEW_USER = "13900000000";

    private Journeys() {
    }

    /** From the launcher icon through the welcome pages of a first run to home, its start dialogs still open. */
    public static HomeActivity throughWelcome(Phone phone) {
        phone.launch();
        phone.waitForScreen(WelcomeActivity.class);
        ViewPager pager = phone.find(R.id.welcome_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        phone.settle();
        phone.tap(R.id.wel_page4_start_bt);
        return phone.waitForScreen(HomeActivity.class);
    }

    /** From the launcher icon to home, the dialogs of the start (the rewards) closed. */
    public static HomeActivity home(Phone phone) {
        HomeActivity home = throughWelcome(phone);
        while (phone.dialog() != null) {
            phone.back();
        }
        return home;
    }

    /** On the login screen: the phone number and the password typed, the login tapped. */
    public static void logIn(Phone phone, String tel, String password) {
        phone.type(R.id.login_tel_phone, tel);
        phone.type(R.id.login_pwd_ed, password);
        phone.tap(R.id.login_btn);
    }

    /** The login screen the app asked for: the seeded user logs in with the seed's password. */
    public static void logInWhenAsked(Phone phone, String tel) {
        phone.waitForScreen(LoginActivity.class);
        logIn(phone, tel, VERIFIED.equals(tel) ? "123456" : "654321");
    }

    /** On home, a menu item that needs a user: the login it asks for, then back on home, logged in. */
    public static void logInFrom(Phone phone, int menuItem, String tel) {
        phone.tapMenu(menuItem);
        logInWhenAsked(phone, tel);
        phone.waitForScreen(HomeActivity.class);
    }

    /** From the launcher icon to home, a menu item that needs a user, the login, the item's screen. */
    public static <T extends Activity> T openAs(Phone phone, String tel, int menuItem, Class<T> screen) {
        home(phone);
        logInFrom(phone, menuItem, tel);
        phone.tapMenu(menuItem);
        return phone.waitForScreen(screen);
    }

    /** The text of a view on the screen in front. */
    public static String text(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The SMS code the stand-in server last sent to the phone number. */
    public static String code(Phone phone, String to) {
        return phone.server.state().lastCode(to);
    }

    /** The markers the map shows in its bounds. */
    public static List<Marker> markers(MapView map) {
        return map.getMap().getMarkersInBounds(map.getMap().getMapStatus().bound);
    }

    /** A finger taps the marker. */
    public static void tapMarker(Phone phone, MapView map, Marker marker) {
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        phone.settle();
    }
}
