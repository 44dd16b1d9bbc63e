/*
 * Walks the ID card and the driving licence through the profile, the wizard and the
 * card-management screens. It checks both what the screen shows and the record the server keeps
 * for the user. Review decisions are made on the server between steps with review(), and
 * reopenProfile() then reloads the profile so the new status is read. Photos and dates go in
 * through the MeSteps helpers, which answer for the camera and fill the date dialog.
 */
package com.free.rentalcar.modules.me;

import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.login.activity.RegisterActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.ModifyActivity;
import com.free.rentalcar.modules.me.activity.MyProfileModifyActivity;
import com.free.rentalcar.modules.me.activity.PersonalInformationActivity;
import com.free.rentalcar.modules.me.activity.UserCardManageActivity;
import com.free.rentalcar.modules.me.activity.UserIdActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;
import com.free.rentalcar.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static com.free.rentalcar.Journeys.NEW_USER;
import static com.free.rentalcar.Journeys.VERIFIED;
import static com.free.rentalcar.Journeys.code;
import static com.free.rentalcar.Journeys.text;
import static com.free.rentalcar.modules.me.MeSteps.pickDate;
import static com.free.rentalcar.modules.me.MeSteps.profile;
import static com.free.rentalcar.modules.me.MeSteps.review;
import static com.free.rentalcar.modules.me.MeSteps.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ID card and the driving licence: submitted, reviewed, the wizard, the card's loss and activation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("me-cards");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /**
     * Reads the server's record for the phone number, so assertions see what was stored rather
     * than what the screen shows.
     */
    private User user(String tel) {
        return phone.server.state().user(tel);
    }

    /** Fills the ID card's form (the wizard's or ModifyActivity's) and takes both photos. */
    private void fillIdCard(String name, String number) {
        phone.type(R.id.user_name_value, name);
        phone.type(R.id.user_card_id_value, number);
        // Check 0 ticks no box, while the second date first ticks date_valid in its dialog.
        // Because pickDate always sets January 1st, 2015 and 2035 become the first day of those
        // years.
        pickDate(phone, R.id.user_card_date_value_1, 0, 2015);
        pickDate(phone, R.id.user_card_date_value_2, R.id.date_valid, 2035);
        // Each photo is written to the file the app asks the camera to fill, under its own name,
        // so the front and back images stay apart.
        takePhoto(phone, R.id.user_card_id_left, "idcardimgpositive.jpg", 0xFF33AA55);
        takePhoto(phone, R.id.user_card_id_right, "idcardimgnegative.jpg", 0xFFAA3355);
    }

    private MyProfileModifyActivity reopenProfile() {
        // Home must be somewhere below the top screen. Backing out until Home is on top and then
        // opening the profile again makes the profile load afresh after a review on the server has
        // changed the status.
        while (!(phone.top() instanceof HomeActivity)) {
            phone.back();
        }
        phone.tapMenu(R.id.menu_profile);
        MyProfileModifyActivity profile = phone.waitForScreen(MyProfileModifyActivity.class);
        // The rows get their click listeners only once the user's data has come, so a tap made
        // earlier could do nothing.
        phone.waitFor("the user's data", () -> phone.find(R.id.user_id_lay).hasOnClickListeners());
        return profile;
    }

    @Test
    public void anIdCardIsInReviewThenRefusedWithItsReasons() {
        MyProfileModifyActivity profile = profile(phone, NEW_USER);
        assertEquals(profile.getString(R.string.review_status_default), text(phone, R.id.user_id));
        phone.tap(R.id.user_id_lay);
        phone.waitForScreen(ModifyActivity.class);
        fillIdCard("李娜", "110101199205061234");
        phone.tap(R.id.commit_btn);
        phone.waitFor("the submitted page", () -> phone.find(R.id.step_three_lay).isShown());
        // 2 is the status the server stores for a submitted ID card, and the profile shows
        // review_status_ing for it.
        assertEquals(2, user(NEW_USER).reviewStatus);
        phone.tap(R.id.back_btn);
        phone.waitForScreen(MyProfileModifyActivity.class);
        phone.waitFor("the review state", () -> profile.getString(R.string.review_status_ing).equals(text(phone, R.id.user_id)));

        // Refuses the card with reasons 1 and 4. The form later shows both reasons, joined, in
        // error_msg.
        review(phone, NEW_USER, "idcard", "refuse", "1,4");
        MyProfileModifyActivity again = reopenProfile();
        phone.waitFor("the refusal", () -> again.getString(R.string.review_status_failed).equals(text(phone, R.id.user_id)));
        phone.pass(Duration.ofMillis(300));
        phone.tap(R.id.user_id_lay);
        phone.waitForScreen(ModifyActivity.class);
        // Waits for the stored card number to load before the reasons are read. The number field
        // is read-only by then.
        phone.waitFor("the card", () -> "110101199205061234".equals(text(phone, R.id.user_card_id_value)));
        phone.shot("refused");
        assertEquals("姓名与身份证不符，身份证正面照片不清晰", text(phone, R.id.error_msg));
        assertFalse(phone.find(R.id.user_card_id_value).isEnabled());
    }

    @Test
    public void aCertifiedLicenceIsEditedAndSubmittedAgain() {
        profile(phone, VERIFIED);
        phone.tap(R.id.user_driver_lay);
        phone.waitForScreen(ModifyActivity.class);
        // Waits for the stored licence, of type C1, to load. The licence number cannot be edited.
        phone.waitFor("the licence", () -> "C1".equals(text(phone, R.id.drive_card_type_value)));
        assertFalse(phone.find(R.id.user_drive_card_num_value).isEnabled());
        // The first tap of commit_btn puts the form into editing, as the later 编辑 tap does. The
        // taps after it submit.
        phone.tap(R.id.commit_btn);
        // an emptied field is refused with its toast, and no spinner stays up
        phone.type(R.id.user_drive_card_value, "");
        phone.tap(R.id.commit_btn);
        String refusal = phone.top().getString(R.string.input_drivecard_archives_num);
        phone.waitFor("the refusal", () -> phone.toasted(refusal));
        assertNull(phone.dialog());
        phone.type(R.id.user_drive_card_value, "110100777666");
        phone.tap(R.id.drive_card_type);
        // The type dialog's item at index 3 is stored as B2.
        phone.tapDialogItem(3);
        phone.tap(R.id.commit_btn);
        phone.waitFor("the submitted page", () -> phone.find(R.id.step_three_lay).isShown());
        // Resubmitting puts the licence back in review: drivecard_review_status is 2 again, with
        // the new type and archive number.
        assertEquals(2, user(VERIFIED).extra.getIntValue("drivecard_review_status"));
        assertEquals("B2", user(VERIFIED).extra.getJSONObject("drivecard").getString("drive_license_type"));
        assertEquals("110100777666", user(VERIFIED).extra.getJSONObject("drivecard").getString("drive_license"));
    }

    @Test
    public void theWizardTakesTheIdCardThenTheLicenceFromAuthNow() {
        profile(phone, NEW_USER);
        phone.tap(R.id.bank_card_lay);
        // For this user, tapping the bank card row first brings up a dialog, and POSITIVE opens
        // the wizard.
        phone.tapDialogButton(Phone.POSITIVE);
        PersonalInformationActivity wizard = phone.waitForScreen(PersonalInformationActivity.class);
        fillIdCard("李娜", "110101199205061234");
        phone.tap(R.id.commit_btn);
        // The wizard stays one activity: after the ID step, its licence fields appear in that same
        // activity.
        phone.waitFor("the licence's step", () -> wizard.findViewById(R.id.user_drive_card_value) != null);
        // The licence number field is filled with the ID number entered in the step before.
        assertEquals("110101199205061234", text(phone, R.id.user_drive_card_num_value));
        phone.type(R.id.user_drive_card_value, "110100999888");
        phone.tap(R.id.drive_card_type);
        phone.tapDialogItem(4);
        pickDate(phone, R.id.drive_card_valid, R.id.date_valid, 2030);
        takePhoto(phone, R.id.drive_card_img, "drivecardimg.jpg", 0xFF5533AA);
        phone.tap(R.id.commit_btn);
        phone.waitFor("the finished page", () -> phone.find(R.id.step_three_lay).isShown());
        phone.shot("wizard-done");
        assertEquals(2, user(NEW_USER).reviewStatus);
        assertEquals(2, user(NEW_USER).extra.getIntValue("drivecard_review_status"));
        assertTrue(user(NEW_USER).extra.getJSONObject("idcard").getString("negativeimg").startsWith("/upload/"));
        // pickDate sets January 1st, so the year 2030 is stored as 2030.01.01.
        assertEquals("2030.01.01", user(NEW_USER).extra.getJSONObject("drivecard").getString("drive_license_end"));
        phone.tap(R.id.back_btn);
        // back_btn on the finished page ends the wizard itself.
        assertTrue(wizard.isDestroyed());
    }

    @Test
    public void theWizardAfterRegisteringCanBeSkipped() {
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_profile);
        phone.waitForScreen(LoginActivity.class);
        phone.tapMenu(R.id.action_reg);
        phone.waitForScreen(RegisterActivity.class);
        phone.type(R.id.reg_tel_phone, "13700001111");
        phone.tap(R.id.reg_code_btn);
        // code() reads the code from the server only after the toast shows that it was sent.
        phone.waitFor("the code", () -> phone.top().getString(R.string.verify_code_sent).equals(phone.lastToast()));
        phone.type(R.id.reg_code_ed, code(phone, "13700001111"));
        phone.tap(R.id.reg_commit_btn);
        phone.waitFor("the password panel", () -> phone.find(R.id.register_pwd_lay).isShown());
        phone.type(R.id.reg_pwd, "abc123");
        phone.type(R.id.reg_re_pwd, "abc123");
        phone.tap(R.id.reg_commit_pwd);
        PersonalInformationActivity wizard = phone.waitForScreen(PersonalInformationActivity.class);
        assertEquals(wizard.getString(R.string.register_success), phone.lastToast());
        // Registering opens the wizard and leaves the complete-personal-info flag set.
        assertTrue(PrefsUtils.shouldCompletePersonalInfo(wizard));
        phone.tapMenu(R.id.action_submit);
        // action_submit skips the wizard and goes straight to home. Nothing was submitted, so the
        // status stays 0.
        assertTrue(phone.top() instanceof HomeActivity);
        assertEquals(0, user("13700001111").reviewStatus);
    }

    @Test
    public void aLostCardIsReportedWithTheSmsCodeThenActivatedAndReviewed() {
        profile(phone, VERIFIED);
        phone.tap(R.id.user_id_lay);
        phone.waitForScreen(ModifyActivity.class);
        phone.waitFor("the card", () -> phone.find(R.id.card_btn_manage).isShown());
        phone.tap(R.id.card_btn_manage);
        phone.waitForScreen(UserCardManageActivity.class);
        // Activation is off until the card has been reported lost.
        assertFalse(phone.find(R.id.account_activate_btn).isEnabled());
        phone.tap(R.id.account_unbind_btn);
        phone.waitForScreen(UserIdActivity.class);
        phone.type(R.id.user_phone_ed, VERIFIED);
        phone.tap(R.id.phone_code_btn);
        // The send button is disabled once the code has been requested, and that is what this
        // waits for.
        phone.waitFor("the code", () -> !phone.find(R.id.phone_code_btn).isEnabled());
        phone.type(R.id.phone_code_ed, "000000");
        phone.tap(R.id.commit_btn);
        phone.waitFor("the refusal", () -> "验证码错误".equals(phone.lastToast()));
        assertNull(phone.dialog());
        // A wrong code changes nothing: no dialog is left and the status is still 3.
        assertEquals(3, user(VERIFIED).reviewStatus);

        phone.type(R.id.phone_code_ed, code(phone, VERIFIED));
        phone.tap(R.id.commit_btn);
        phone.waitFor("the success dialog", () -> phone.alert() != null);
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(UserCardManageActivity.class);
        // The right code reports the card lost: the status becomes 5 and reporting again is
        // disabled.
        assertEquals(5, user(VERIFIED).reviewStatus);
        assertFalse(phone.find(R.id.account_unbind_btn).isEnabled());

        phone.tap(R.id.account_activate_btn);
        phone.waitForScreen(ModifyActivity.class);
        fillIdCard("张伟", "110101199003071234");
        phone.tap(R.id.commit_btn);
        phone.waitFor("the submitted page", () -> phone.find(R.id.step_three_lay).isShown());
        // Submitting the new card for activation stores status 6.
        assertEquals(6, user(VERIFIED).reviewStatus);
        phone.tap(R.id.back_btn);
        phone.waitForScreen(MyProfileModifyActivity.class);

        // the activation is refused: the ID form's 编辑 submits it again, into review
        review(phone, VERIFIED, "idcard", "refuse", "2");
        reopenProfile();
        phone.tap(R.id.user_id_lay);
        phone.waitForScreen(ModifyActivity.class);
        phone.waitFor("the card", () -> "110101199003071234".equals(text(phone, R.id.user_card_id_value)));
        phone.shot("activation-refused");
        phone.tap(R.id.commit_btn); // 编辑
        phone.tap(R.id.commit_btn); // 提交
        phone.waitFor("the submitted page", () -> phone.find(R.id.step_three_lay).isShown());
        // Resubmitting the refused activation keeps status 6.
        assertEquals(6, user(VERIFIED).reviewStatus);
        phone.tap(R.id.back_btn);
        phone.waitForScreen(MyProfileModifyActivity.class);

        // Passing the activation makes the reopened profile show the card as authed.
        review(phone, VERIFIED, "idcard", "pass", "");
        MyProfileModifyActivity profile = reopenProfile();
        assertEquals(profile.getString(R.string.review_status_authed), text(phone, R.id.user_id));
    }
}
