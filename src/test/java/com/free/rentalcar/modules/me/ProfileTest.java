/*
 * Drives the profile screen as the VERIFIED user. It covers an avatar picked in the gallery and
 * cropped, logout, changing the bound phone with codes for the old and the new number, and the
 * checks on the emergency contact. Results are checked on the screen, in PrefsUtils and in the
 * server's record, which user() looks up by the VERIFIED number.
 */
package com.free.rentalcar.modules.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.ModifyEmgActivity;
import com.free.rentalcar.modules.me.activity.ModifyPhoneActivity;
import com.free.rentalcar.modules.me.activity.MyProfileModifyActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;
import com.free.rentalcar.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.code;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.me.MeSteps.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: the avatar, logout, the phone and the emergency contact. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("me-profile");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /**
     * After the phone change the record is no longer filed under this number, so this then returns
     * null.
     */
    private User user() {
        return phone.server.state().user(VERIFIED);
    }

    /** The gallery's pick and the crop's 150x150 bitmap, answered as those apps would. */
    private void pickAvatar(MyProfileModifyActivity profile) {
        phone.tap(R.id.user_img_lay);
        // Item 0 of the photo dialog is the gallery.
        phone.tapDialogItem(0);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // -1 is Activity.RESULT_OK, and the pick answers with a content URI.
        shadowOf(profile).receiveResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), -1, new Intent().setData(picked));
        // The crop result has to follow the pick, because its intent carries the picked URI. The
        // 150x150 bitmap comes back in the "data" extra.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        shadowOf(profile).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"),
                -1, new Intent().putExtra("data", cropped));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedAndShownThenTheUserLogsOut() {
        MyProfileModifyActivity profile = profile(phone, VERIFIED);
        // The bound phone is shown with its middle four digits masked.
        assertEquals("138****0000", text(phone, R.id.user_phone));
        assertEquals(profile.getString(R.string.review_status_authed), text(phone, R.id.user_id));
        pickAvatar(profile);
        phone.waitFor("the upload", () -> "头像保存成功".equals(phone.lastToast()));
        phone.shot("avatar");
        assertTrue(user().avatar, user().avatar.startsWith("/upload/"));
        // The saved avatar URL ends with the server's path for the uploaded file.
        assertTrue(PrefsUtils.getAvatarUrl(profile).endsWith(user().avatar));

        phone.tap(R.id.login_out);
        phone.tapDialogButton(Phone.POSITIVE);
        assertTrue(phone.top() instanceof HomeActivity);
        // Logging out goes back to home and clears the login in the prefs.
        assertFalse(PrefsUtils.isLoggedIn(profile));
    }

    @Test
    public void aFailedAvatarUploadTakesTheSpinnerDown() {
        MyProfileModifyActivity profile = profile(phone, VERIFIED);
        // Only the next upload fails. The spinner must still go away, and no avatar is stored.
        phone.server.failNext("uploadfile", 1, "上传失败");
        pickAvatar(profile);
        phone.waitFor("the spinner to go", () -> phone.dialog() == null);
        assertNull(user().avatar);
    }

    @Test
    public void thePhoneChangesAfterBothPhonesAreProved() {
        MyProfileModifyActivity profile = profile(phone, VERIFIED);
        phone.tap(R.id.user_tel_lay);
        phone.waitForScreen(ModifyPhoneActivity.class);
        // The old number is fixed, and a code sent to it proves the user owns it first.
        assertFalse(phone.find(R.id.reg_tel_phone).isEnabled());
        phone.tap(R.id.reg_code_btn);
        phone.waitFor("the code", () -> !phone.find(R.id.reg_code_btn).isEnabled());
        phone.type(R.id.reg_code_ed, code(phone, VERIFIED));
        phone.tap(R.id.reg_commit_btn);
        phone.waitFor("the new phone's step", () -> phone.find(R.id.new_tel_phone).isShown());

        phone.type(R.id.new_tel_phone, Journeys.NEW_USER);
        phone.tap(R.id.reg_code_btn);
        // A number that already belongs to a user is refused when its code is requested.
        phone.waitFor("the refusal", () -> profile.getString(R.string.phone_already_registered).equals(phone.lastToast()));
        phone.type(R.id.new_tel_phone, "13811112222");
        phone.tap(R.id.reg_code_btn);
        phone.waitFor("the code", () -> !phone.find(R.id.reg_code_btn).isEnabled());
        phone.type(R.id.reg_code_ed, "000000");
        phone.tap(R.id.reg_commit_btn);
        phone.waitFor("the wrong code's dialog", () -> String.valueOf(phone.dialogText()).contains("验证码错误"));
        // After a wrong code the send button can be used again, and NEGATIVE dismisses the dialog.
        assertTrue(phone.find(R.id.reg_code_btn).isEnabled());
        phone.tapDialogButton(Phone.NEGATIVE);

        phone.type(R.id.reg_code_ed, code(phone, "13811112222"));
        phone.tap(R.id.reg_commit_btn);
        phone.waitForScreen(MyProfileModifyActivity.class);
        // 13811112222 is masked to 138****2222.
        assertEquals("138****2222", text(phone, R.id.user_phone));
        assertEquals("13811112222", PrefsUtils.getPhoneNum(profile));
        // The server's record has moved from the old number to the new one, so the lookup by the
        // old number is null.
        assertNull(user());
        assertEquals("13811112222", phone.server.state().user("13811112222").phone);
    }

    @Test
    public void theEmergencyContactMustNotBeTheBoundPhone() {
        MyProfileModifyActivity profile = profile(phone, VERIFIED);
        phone.tap(R.id.user_emg_lay);
        phone.waitForScreen(ModifyEmgActivity.class);
        phone.type(R.id.tel_phone_text, VERIFIED);
        phone.tap(R.id.commit_btn);
        // A contact equal to the bound number is refused first. 12345678901 is then refused with
        // input_error_phone.
        assertEquals(profile.getString(R.string.err_emergency_phone_same_bind_phone), phone.lastToast());
        phone.type(R.id.tel_phone_text, "12345678901");
        phone.tap(R.id.commit_btn);
        assertEquals(profile.getString(R.string.input_error_phone), phone.lastToast());

        phone.type(R.id.tel_phone_text, "13722223333");
        phone.tap(R.id.commit_btn);
        phone.waitForScreen(MyProfileModifyActivity.class);
        assertEquals("13722223333", user().emergencyPhone);
        // The stored contact is shown masked like the phone, as 137****3333.
        assertEquals("137****3333", text(phone, R.id.user_emergen_tx));
    }
}
