/*
 * Robolectric tests of the password forms behind WalletSetPwdActivity: setting a trade password on
 * the way to a withdrawal, changing the login and trade passwords, and resetting the trade
 * password with the login password and an SMS code. Results are checked on the server's User
 * record, which stores passwords as MD5 and is compared with Md5Utils.md5. From account security,
 * the number of open activities tells the forms apart: three while on account security, more while
 * a form is open over it.
 */
package com.free.rentalcar.modules.me;

import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.AddCashAccountActivity;
import com.free.rentalcar.modules.me.activity.MyProfileModifyActivity;
import com.free.rentalcar.modules.me.activity.WalletActivity;
import com.free.rentalcar.modules.me.activity.WalletSetPwdActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;
import com.free.rentalcar.utils.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.free.rentalcar.Journeys.text;
import static org.junit.Assert.assertEquals;

/** The trade password set, changed and found again; the login password changed (WalletSetPwdActivity's tabs). */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("trade-password");
    }

    @After
    public void stop() {
        phone.stop();
    }

    private String toast(int id) {
        // Resolves a string resource on the top screen, so expected toasts and labels follow the
        // app's own texts.
        return phone.top().getString(id);
    }

    /** The trade password form: seven digits are refused, then six are taken. */
    private void newTradePassword(String sevenDigits, String sixDigits) {
        phone.type(R.id.trade_pwd_ed, sevenDigits);
        phone.type(R.id.trade_pwd_ed_2, sevenDigits);
        phone.tap(R.id.commit_btn);
        // Seven digits are refused with input_pass_6_len_num_pass, and the form stays open for the
        // six-digit retry in the same fields.
        assertEquals(toast(R.string.input_pass_6_len_num_pass), phone.lastToast());
        phone.type(R.id.trade_pwd_ed, sixDigits);
        phone.type(R.id.trade_pwd_ed_2, sixDigits);
        phone.tap(R.id.commit_btn);
    }

    /** Account security (tab 4), from the profile's row, once the rows have loaded. */
    private void openAccountSecurity() {
        Journeys.openAs(phone, WalletSteps.PHONE, R.id.menu_profile, MyProfileModifyActivity.class);
        phone.tap(R.id.account_security_lay);
        phone.waitForScreen(WalletSetPwdActivity.class);
        // The rows are tapped only once question_2 shows, that is, once the screen has loaded
        // them.
        phone.waitFor("the rows", () -> phone.find(R.id.account_security_question_2).isShown());
    }

    @Test
    public void theWalletAsksForATradePasswordFirstAndThenGoesOn() {
        User u = WalletSteps.user(phone);
        // the wallet's load enables the withdrawal (the user is verified) with the top-up
        WalletSteps.openWallet(phone);
        // With no trade password set, the withdrawal button opens the trade password form first;
        // once it is set, the same button goes on to the card form, since the user has no card.
        phone.tap(R.id.account_cash_btn);
        phone.waitForScreen(WalletSetPwdActivity.class);
        newTradePassword("1122334", "112233");
        phone.waitForScreen(WalletActivity.class);
        assertEquals(Md5Utils.md5("112233"), u.tradePasswordMd5);
        phone.tap(R.id.account_cash_btn);
        phone.waitForScreen(AddCashAccountActivity.class);
    }

    @Test
    public void accountSecurityChangesTheLoginPasswordAndTheTradePassword() {
        User u = WalletSteps.withTradePassword(phone, false);
        openAccountSecurity();
        // A user with a trade password sees modify_trading_pass on the second row.
        assertEquals(toast(R.string.modify_trading_pass), text(phone, R.id.account_sec_2_text));
        phone.tap(R.id.account_security_question_1);
        phone.waitFor("the login password form", () -> phone.activities().size() > 3);
        // A wrong old password is refused with the server's message; only the old field is then
        // retyped, and the new ones are kept.
        phone.type(R.id.old_pwd_ed, "000000");
        phone.type(R.id.new_pwd_ed, "abc12345");
        phone.type(R.id.new_pwd_ed_2, "abc12345");
        phone.tap(R.id.commit_btn);
        phone.waitFor("the refusal", () -> "原密码错误".equals(phone.lastToast()));
        phone.type(R.id.old_pwd_ed, WalletSteps.PASSWORD);
        phone.tap(R.id.commit_btn);
        phone.waitFor("the change", () -> toast(R.string.modify_pass_success).equals(phone.lastToast()));
        assertEquals(Md5Utils.md5("abc12345"), u.passwordMd5);
        phone.waitFor("account security", () -> phone.activities().size() == 3);
        phone.tap(R.id.account_security_question_2);
        phone.waitFor("the trade password form", () -> phone.activities().size() > 3);
        // 123456 is now only the trade password, since the login password became abc12345 above.
        phone.type(R.id.old_pwd_ed, WalletSteps.PASSWORD);
        phone.type(R.id.new_pwd_ed, "445566");
        phone.type(R.id.new_pwd_ed_2, "445566");
        phone.tap(R.id.commit_btn);
        phone.waitFor("account security", () -> phone.activities().size() == 3);
        assertEquals(Md5Utils.md5("445566"), u.tradePasswordMd5);
    }

    @Test
    public void theTradePasswordIsFoundAgainWithTheLoginPasswordAndAnSmsCode() {
        User u = WalletSteps.withTradePassword(phone, false);
        openAccountSecurity();
        phone.tap(R.id.account_security_question_3);
        phone.waitFor("the form", () -> phone.activities().size() > 3);
        // The bound phone is shown masked after the bind_phone label.
        assertEquals(toast(R.string.bind_phone) + "：138****0000", text(phone, R.id.bind_tel_ed));
        phone.type(R.id.login_pwd_ed, WalletSteps.PASSWORD);
        phone.tap(R.id.vali_btn);
        phone.waitFor("the code", () -> Journeys.code(phone, WalletSteps.PHONE) != null);
        // The typed code always differs from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        phone.type(R.id.vali_code, "000000".equals(Journeys.code(phone, WalletSteps.PHONE)) ? "111111" : "000000");
        phone.tap(R.id.commit_btn);
        phone.waitFor("the refusal", () -> "验证码错误".equals(phone.lastToast()));
        phone.type(R.id.vali_code, Journeys.code(phone, WalletSteps.PHONE));
        phone.tap(R.id.commit_btn);
        phone.waitFor("the new password form", () -> phone.find(R.id.trade_pwd_ed).isShown());
        newTradePassword("7788990", "778899");
        phone.waitFor("account security", () -> phone.activities().size() == 3);
        // After the reset the form returns to account security with set_takecash_pass_success, and
        // the new MD5 is stored.
        assertEquals(toast(R.string.set_takecash_pass_success), phone.lastToast());
        assertEquals(Md5Utils.md5("778899"), u.tradePasswordMd5);
    }
}
