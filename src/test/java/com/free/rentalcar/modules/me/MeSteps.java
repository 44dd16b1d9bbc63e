package com.free.rentalcar.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;

import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.MyProfileModifyActivity;
import com.free.rentalcar.stub.host.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/** The steps the me tests share: a screen of home's menu as a user, the camera's and the date picker's parts. */
final class MeSteps {
    private MeSteps() {
    }

    /** Home, a menu item that needs a user, the login, the item's screen once its data has come. */
    static <T extends Activity> T openWithItsData(Phone phone, String tel, int menuItem, Class<T> screen) {
        T shown = Journeys.openAs(phone, tel, menuItem, screen);
        phone.waitFor("the screen's data", () -> phone.dialog() == null);
        return shown;
    }

    /** The profile from home's menu, as the user, once its data has come. */
    static MyProfileModifyActivity profile(Phone phone, String tel) {
        MyProfileModifyActivity profile = openWithItsData(phone, tel, R.id.menu_profile, MyProfileModifyActivity.class);
        phone.waitFor("the user's data", () -> phone.find(R.id.user_id_lay).hasOnClickListeners());
        return profile;
    }

    /** The camera app takes a picture into the file the app named (a plain colour). */
    static void takePhoto(Phone phone, int imageView, String file, int colour) {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), file))) {
            Bitmap b = Bitmap.createBitmap(700, 800, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Activity a = phone.top();
        phone.tap(imageView);
        phone.tapDialogItem(1);
        shadowOf(a).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        phone.waitFor("the photo's upload", () -> phone.dialog() == null);
    }

    /** Picks a date in the date dialog of the view; `check` is the dialog's box to tick first (0 = none). */
    static void pickDate(Phone phone, int view, int check, int year) {
        phone.tap(view);
        if (check != 0) {
            phone.tap(check);
        }
        ((DatePicker) phone.find(R.id.datepicker)).updateDate(year, 0, 1);
        phone.tapDialogButton(Phone.POSITIVE);
    }

    /** The back office decides on a card in review (the stand-in's page for it). */
    static void review(Phone phone, String tel, String card, String result, String reasons) {
        try {
            URL url = new URL(phone.server.url() + "/free/backoffice/review?phone=" + tel + "&card=" + card
                    + "&result=" + result + "&reasons=" + reasons);
            try (InputStream in = url.openStream()) {
                while (in.read() >= 0) {
                    // the answer names the new status
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
