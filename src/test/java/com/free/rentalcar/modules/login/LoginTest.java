/*
 * Robolectric tests for logging in, registering and resetting the password against the stub
 * server. loginScreen() goes from launch to home and taps the wallet menu, which needs a user, to
 * reach LoginActivity. The tests type into fields, read toasts, and compare the login and token
 * stored through PrefsUtils with the server's user records. Verification codes are read back from
 * the server state with lastCode. One test replaces the login command with a counter to prove that
 * invalid input is never sent.
 */
package com.free.rentalcar.modules.login;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.ForgetPasswordActivity;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.login.activity.RegisterActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.me.activity.PersonalInformationActivity;
import com.free.rentalcar.modules.me.activity.UserAgreementActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.Fail;
import com.free.rentalcar.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.free.rentalcar.Journeys.home;
import static com.free.rentalcar.Journeys.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in (from a menu item that needs a user), register, reset the password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("login");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** From the app's start to home, then a menu item that needs a user: the login screen. */
    private static LoginActivity loginScreen(Phone phone) {
        home(phone);
        phone.tapMenu(R.id.menu_wallet);
        return phone.waitForScreen(LoginActivity.class);
    }

    private void waitForToast(String text) {
        // Toasts that come from server answers arrive later, so the wait polls until the exact
        // text is the latest toast.
        phone.waitFor("toast " + text, () -> text.equals(phone.lastToast()));
    }

    @Test
    public void logInBringsTheUserBackHome() {
        LoginActivity login = loginScreen(phone);
        phone.shot("login");
        logIn(phone, "13800000000", "123456");
        phone.waitForScreen(HomeActivity.class);
        // After login only home remains, so the login screen has closed.
        assertEquals(1, phone.activities().size());
        assertTrue(PrefsUtils.isLoggedIn(login));
        // The token stored on the device must be the same one the server holds for that user.
        assertEquals(phone.server.state().user("13800000000").token, PrefsUtils.getToken(login));
        assertEquals(3, PrefsUtils.getReviewStatus(login));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen(phone);
        logIn(phone, "13800000000", "654321");
        waitForToast("手机号或密码错误");
        // A refused login keeps the user on the login screen, with nothing stored.
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(PrefsUtils.isLoggedIn(login));
    }

    @Test
    public void anEmptyFieldOrAMalformedPhoneIsRefusedBeforeAnythingIsSent() {
        LoginActivity login = loginScreen(phone);
        AtomicInteger sent = new AtomicInteger();
        // The login command now counts each request and fails it, so any request that reaches the
        // server shows up in sent.
        phone.server.command("login", c -> {
            sent.incrementAndGet();
            throw new Fail(1, "sent");
        });
        phone.type(R.id.login_tel_phone, "13800000000");
        // With only the phone field filled, the login button stays disabled.
        assertFalse(phone.find(R.id.login_btn).isEnabled());
        // A name of spaces counts as empty.
        logIn(phone, "   ", "123456");
        assertEquals(login.getString(R.string.empty_user_name), phone.lastToast());
        // This number differs from the valid one only in its first digit and is refused with a
        // format message.
        logIn(phone, "23800000000", "123456");
        assertEquals("请输入正确的手机号码", phone.lastToast());
        logIn(phone, "13800000000", "  ");
        assertEquals(login.getString(R.string.empty_pass), phone.lastToast());
        logIn(phone, "13800000000", "123456");
        // The test waits for the one valid attempt to arrive; a count of exactly 1 shows that none
        // of the three invalid attempts were sent.
        phone.waitFor("the one login sent", () -> sent.get() > 0);
        assertEquals(1, sent.get());
    }

    @Test
    public void registerProvesThePhoneThenLogsInToThePersonalInformation() {
        loginScreen(phone);
        // Registration is reached from the login screen's menu.
        phone.tapMenu(R.id.action_reg);
        RegisterActivity register = phone.waitForScreen(RegisterActivity.class);
        phone.tap(R.id.user_agreement_tx);
        phone.waitForScreen(UserAgreementActivity.class);
        phone.back();
        phone.waitForScreen(RegisterActivity.class);
        phone.type(R.id.reg_tel_phone, "13700001111");
        phone.tap(R.id.reg_code_btn);
        waitForToast(register.getString(R.string.verify_code_sent));
        // The code is taken from the server's state, as if read from the SMS.
        phone.type(R.id.reg_code_ed, phone.server.state().lastCode("13700001111"));
        phone.shot("register-code");
        phone.tap(R.id.reg_commit_btn);
        // A correct code reveals the password panel on the same screen.
        phone.waitFor("the password panel", () -> phone.find(R.id.register_pwd_lay).isShown());
        phone.type(R.id.reg_pwd, "abc123");
        phone.type(R.id.reg_re_pwd, "abc123");
        // The invite code links the new user to its inviter, recorded by the server as
        // "invited_by" 13800000000.
        phone.type(R.id.invite_ed, "ZW8K2Q");
        phone.shot("register-password");
        phone.tap(R.id.reg_commit_pwd);
        PersonalInformationActivity info = phone.waitForScreen(PersonalInformationActivity.class);
        // The personal information screen is opened with the boolean extra keyed by stateType set
        // to true.
        assertTrue(info.getIntent().getBooleanExtra(PersonalInformationActivity.stateType, false));
        assertTrue(PrefsUtils.isLoggedIn(info));
        assertNotNull(phone.server.state().user("13700001111").token);
        assertEquals("13800000000", phone.server.state().user("13700001111").extra.getString("invited_by"));
        // The registration leaves two activities, the personal information screen among them.
        assertEquals(2, phone.activities().size());
    }

    @Test
    public void registerRefusesAKnownPhoneAndAWrongCode() {
        loginScreen(phone);
        phone.tapMenu(R.id.action_reg);
        RegisterActivity register = phone.waitForScreen(RegisterActivity.class);
        phone.type(R.id.reg_tel_phone, "13800000000");
        phone.tap(R.id.reg_code_btn);
        waitForToast(register.getString(R.string.phone_already_registered));
        // A phone that is already registered gets no code at all.
        assertEquals(null, phone.server.state().lastCode("13800000000"));
        phone.type(R.id.reg_tel_phone, "13700002222");
        phone.tap(R.id.reg_code_btn);
        waitForToast(register.getString(R.string.verify_code_sent));
        String code = phone.server.state().lastCode("13700002222");
        // Whichever of 000000 and 111111 differs from the real code is typed, so the wrong code
        // can never match by chance.
        phone.type(R.id.reg_code_ed, code.equals("000000") ? "111111" : "000000");
        phone.tap(R.id.reg_commit_btn);
        waitForToast("验证码错误或已失效，请重新获取");
        assertFalse(phone.find(R.id.register_pwd_lay).isShown());
        // once the countdown ends, a corrected phone gets a new code
        phone.pass(Duration.ofSeconds(60));
        phone.type(R.id.reg_tel_phone, "13700003333");
        assertTrue(phone.find(R.id.reg_code_btn).isEnabled());
        phone.tap(R.id.reg_code_btn);
        phone.waitFor("the new code", () -> phone.server.state().lastCode("13700003333") != null);
    }

    @Test
    public void afterAResetTheNewPasswordLogsInAndTheOldOneIsRefused() {
        LoginActivity login = loginScreen(phone);
        phone.tap(R.id.forget_pwd);
        ForgetPasswordActivity forget = phone.waitForScreen(ForgetPasswordActivity.class);
        phone.type(R.id.reg_tel_phone, "13900000000");
        phone.tap(R.id.reg_code_btn);
        waitForToast(forget.getString(R.string.verify_code_sent));
        phone.type(R.id.reg_code_ed, phone.server.state().lastCode("13900000000"));
        phone.type(R.id.forget_pwd_ed, "n1");
        phone.tap(R.id.reg_commit_btn);
        // "n1" is refused with the length message right away, before any wait.
        assertEquals(forget.getString(R.string.err_pass_length_16), phone.lastToast());
        phone.type(R.id.forget_pwd_ed, "new_123");
        phone.shot("forget");
        phone.tap(R.id.reg_commit_btn);
        waitForToast(forget.getString(R.string.relogin_for_set_pass_success));
        // After the reset the same login screen comes back, not a new one.
        assertTrue(phone.waitForScreen(LoginActivity.class) == login);
        // The old password, 654321, is refused after the reset.
        logIn(phone, "13900000000", "654321");
        waitForToast("手机号或密码错误");
        logIn(phone, "13900000000", "new_123");
        phone.waitForScreen(HomeActivity.class);
        assertTrue(PrefsUtils.isLoggedIn(login));
    }
}
