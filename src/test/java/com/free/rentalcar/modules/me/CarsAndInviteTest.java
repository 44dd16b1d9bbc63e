/*
 * Covers the bound-car list, binding a car with a camera photo, deleting a ticked car, and the
 * invite page, each opened from home's menu as the VERIFIED user once its data has come.
 * Assertions read the server's state for that user. The car list's counts include a header row and
 * a footer row.
 */
package com.free.rentalcar.modules.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.AuthCarActivity;
import com.free.rentalcar.modules.me.activity.InviteActivity;
import com.free.rentalcar.modules.me.activity.InviteListActivity;
import com.free.rentalcar.modules.me.activity.MyBindCarsActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.me.MeSteps.openWithItsData;
import static com.free.rentalcar.modules.me.MeSteps.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own cars, and invitations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarsAndInviteTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("me-cars");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void aCarIsBoundWithACameraPhotoThenShownWithItsVinAndProvince() throws IOException {
        openWithItsData(phone, VERIFIED, R.id.menu_my_cars, MyBindCarsActivity.class);
        ListView list = phone.find(R.id.mybindcars_xlistview);
        // Three rows: the header, the one car the server holds for this user, and the footer.
        phone.waitFor("the seeded car", () -> list.getCount() == 3);
        phone.tap(R.id.take_cash_commit_btn);
        phone.waitForScreen(AuthCarActivity.class);
        phone.type(R.id.car_model, "北汽EV160");
        ((Spinner) phone.find(R.id.car_province_sp)).setSelection(2);
        phone.type(R.id.car_number, "A88888");
        phone.type(R.id.ident_code, "LNBSCB3F0FD123456");
        phone.type(R.id.engine_code, "EV987654");
        takePhoto(phone, R.id.user_card_id_left, "drivecardimg.jpg", 0xFF2277EE);
        phone.tap(R.id.commit_btn);
        phone.waitFor("the submitted page", () -> phone.find(R.id.step_three_lay).isShown());
        // Index 1, because the new car comes after the seeded one in bind_cars.
        JSONObject car = phone.server.state().user(VERIFIED).extra.getJSONArray("bind_cars").getJSONObject(1);
        assertEquals("沪A88888", car.getString("plate"));
        assertTrue(car.getString("url").startsWith("/upload/"));
        try (InputStream in = new URL(phone.server.url() + "/free" + car.getString("url")).openStream()) {
            // takePhoto wrote a bitmap 700 pixels wide, but the file the server holds is 612 wide,
            // so the photo is rescaled on its way to the server.
            assertEquals(612, BitmapFactory.decodeStream(in).getWidth());
        }

        phone.tap(R.id.back_btn);
        ListView again = phone.find(R.id.mybindcars_xlistview);
        phone.waitFor("the new car (between the header and footer rows)", () -> again.getCount() == 4);
        // Row 2 is the new car, since the header is at 0 and the seeded car at 1.
        again.performItemClick(again.getChildAt(2), 2, 2);
        phone.settle();
        phone.waitForScreen(AuthCarActivity.class);
        phone.waitFor("the car", () -> "LNBSCB3F0FD123456".equals(text(phone, R.id.ident_code)));
        phone.shot("car");
        assertEquals(2, ((Spinner) phone.find(R.id.car_province_sp)).getSelectedItemPosition());
        // An existing car opens read-only: its province selection is restored and the submit
        // button is hidden.
        assertFalse(phone.find(R.id.commit_btn).isShown());
        phone.back();

        phone.waitForScreen(MyBindCarsActivity.class);
        // The action bar's home item leads from the car list back to home.
        shadowOf(phone.top()).clickMenuItem(android.R.id.home);
        phone.settle();
        assertTrue(phone.top() instanceof HomeActivity);
    }

    @Test
    public void aTickedCarIsDeletedAndTheOtherStays() {
        JSONArray cars = phone.server.state().user(VERIFIED).extra.getJSONArray("bind_cars");
        // Adds a second car to the server's list before the screen loads, so the list shows four
        // rows.
        cars.add(JSONObject.parseObject("{bind_car_id:'B02', model:'北汽EV160', plate:'沪A88888', status:'0'}"));
        openWithItsData(phone, VERIFIED, R.id.menu_my_cars, MyBindCarsActivity.class);
        ListView list = phone.find(R.id.mybindcars_xlistview);
        phone.waitFor("the two cars", () -> list.getCount() == 4);
        phone.tapMenu(R.id.bindcars_action_edit);
        // Ticks row 2, the added car. The second tap of the edit item then deletes the ticked
        // rows, as the count falling from 4 to 3 shows.
        list.getChildAt(2).findViewById(R.id.listitem_bindcar_checkbox).performClick();
        phone.tapMenu(R.id.bindcars_action_edit);
        phone.waitFor("the ticked car gone", () -> list.getCount() == 3);
        // The server's list shrinks to the seeded B01, which the screen shows as row 1.
        assertEquals(1, cars.size());
        assertEquals("B01", cars.getJSONObject(0).getString("bind_car_id"));
        assertEquals("京N12345", ((TextView) list.getChildAt(1).findViewById(R.id.listitem_bindcar_plate)).getText().toString());
    }

    @Test
    public void theInviteCodeIsCopiedAndTheRewardsListed() {
        InviteActivity invite = openWithItsData(phone, VERIFIED, R.id.menu_invite, InviteActivity.class);
        phone.waitFor("the invite info", () -> "ZW8K2Q".equals(text(phone, R.id.invite_code_txt)));
        // The total income is shown with two decimals.
        assertEquals("20.00", text(phone, R.id.invite_total_income_txt));
        phone.tap(R.id.invite_code_txt);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the code copies it to the clipboard as plain text.
        assertEquals("ZW8K2Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        phone.tap(R.id.invite_head_view);
        phone.waitForScreen(InviteListActivity.class);
        ListView rewards = phone.find(R.id.pay_info_list);
        // Two reward rows; the first one shows its amount as 10.00元.
        phone.waitFor("the rewards", () -> rewards.getCount() == 2);
        phone.shot("rewards");
        assertEquals("10.00元", ((android.widget.TextView) rewards.getChildAt(0).findViewById(R.id.income)).getText().toString());
    }
}
