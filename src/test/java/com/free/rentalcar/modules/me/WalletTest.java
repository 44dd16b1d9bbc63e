/*
 * Robolectric tests of the wallet, its bill list, a withdrawal, and binding and deleting a card,
 * each booting a fresh phone as the seeded user with a balance of 200.00. Cards and the trade
 * password are seeded through WalletSteps before the wallet opens. Results are read back from the
 * user's extra data on the server, under bills and bank_cards. A wrong trade password is refused
 * with a toast before the right one is accepted.
 */
package com.free.rentalcar.modules.me;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.AddCashAccountActivity;
import com.free.rentalcar.modules.me.activity.TakeCashAccountActivity;
import com.free.rentalcar.modules.me.activity.WalletActivity;
import com.free.rentalcar.modules.me.activity.WalletListActivity;
import com.free.rentalcar.modules.me.activity.WalletPickActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.free.rentalcar.Journeys.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, its bills, binding and deleting a bank card, and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("wallet");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void theWalletShowsTheBalanceAndItsMenuTheBills() {
        WalletSteps.openWallet(phone);
        assertEquals("200.00", text(phone, R.id.account_balance_value));
        assertEquals("200.00", text(phone, R.id.account_available));
        phone.tapMenu(R.id.action_detail);
        phone.waitForScreen(WalletListActivity.class);
        ListView bills = phone.find(R.id.pay_info_list);
        // The only bill is the seeded top-up of 200.00, shown as one row with a plus sign and the
        // title 充值.
        phone.waitFor("the bills", () -> bills.getCount() == 1);
        assertEquals("+ 200.00", text(phone, R.id.cash));
        assertEquals("充值", text(phone, R.id.title));
    }

    @Test
    public void aWithdrawalTakesTheTradePasswordAndTheWalletShowsTheNewBalance() {
        User u = WalletSteps.withTradePassword(phone, true);
        WalletSteps.openWallet(phone);
        phone.tap(R.id.account_cash_btn);
        phone.waitForScreen(WalletPickActivity.class);
        // The withdrawal page is ready once the seeded card's bank name shows.
        phone.waitFor("the card", () -> "招商银行".equals(text(phone, R.id.bank_name)));
        phone.type(R.id.take_cash_num, "37.60");
        phone.tap(R.id.take_account_btn);
        phone.waitFor("the fee", () -> phone.find(R.id.take_cash_two).isShown());
        // The fee is taken from the amount paid out, 37.60 − 0.19 = 37.41, while the balance later
        // drops by the whole 37.60.
        assertEquals("0.19元", text(phone, R.id.text_take_fee));
        assertEquals("37.41元", text(phone, R.id.text_take_real));
        assertEquals("37.41元", text(phone, R.id.take_cash_num_tv));
        // A wrong trade password is refused and the page stays on this step.
        phone.type(R.id.take_cash_pwd, "654321");
        phone.tap(R.id.take_account_btn);
        phone.waitFor("the refusal", () -> "交易密码错误".equals(phone.lastToast()));
        phone.type(R.id.take_cash_pwd, WalletSteps.PASSWORD);
        phone.tap(R.id.take_account_btn);
        phone.waitFor("the done page", () -> phone.find(R.id.step_three_lay).isShown());
        phone.tap(R.id.back_btn);
        phone.waitForScreen(WalletActivity.class);
        // 200.00 − 37.60 = 162.40 once the wallet has reloaded.
        phone.waitFor("the new balance", () -> "162.40".equals(text(phone, R.id.account_balance_value)));
        // The newest bill is at index 0 and records the requested 37.60, not the 37.41 paid out.
        JSONObject bill = u.extra.getJSONArray("bills").getJSONObject(0);
        assertEquals("37.60", bill.getString("money"));
        assertEquals(1, bill.getIntValue("status"));
    }

    @Test
    public void aFirstCardIsBoundWithTheTradePasswordACheckedNumberAChosenBankAndAnSmsCode() {
        User u = WalletSteps.withTradePassword(phone, false);
        WalletSteps.openWallet(phone);
        phone.tap(R.id.account_cash_btn);
        phone.waitForScreen(AddCashAccountActivity.class);
        // The password is checked as it is typed, with no commit; a wrong one shows a toast and
        // empties the field.
        phone.type(R.id.password_text, "654321");
        phone.waitFor("the refusal", () -> "交易密码错误！".equals(phone.lastToast()));
        assertEquals("", text(phone, R.id.password_text));
        phone.type(R.id.password_text, WalletSteps.PASSWORD);
        phone.waitFor("the card form", () -> phone.find(R.id.add_bank_lay).isShown());
        assertEquals(u.realName, text(phone, R.id.card_name_va));
        // This number differs from CARD only in its last digit, the Luhn check digit, so it is
        // refused before any bank step.
        phone.type(R.id.bank_card_num_va, "6225880123456784");
        phone.tap(R.id.take_cash_commit_btn);
        phone.waitFor("the wrong number", () -> phone.top().getString(R.string.err_bank_card_num).equals(phone.lastToast()));
        phone.type(R.id.bank_card_num_va, "6230520198765436");
        phone.tap(R.id.take_cash_commit_btn);
        phone.waitFor("the form without a bank", () -> phone.find(R.id.add_bank_step_two_lay).isShown());
        // The bank name is left empty for this number, so it is chosen as item 3 of the dialog.
        assertEquals("", text(phone, R.id.bank_name_va));
        phone.tap(R.id.bank_name_va);
        phone.tapDialogItem(3);
        WalletSteps.confirmByCode(phone);
        phone.waitForScreen(WalletPickActivity.class);
        JSONObject card = u.extra.getJSONArray("bank_cards").getJSONObject(0);
        // banknum holds the last four digits of the bound number.
        assertEquals("5436", card.getString("banknum"));
        assertEquals("中国建设银行", card.getString("bankname"));
    }

    @Test
    public void aCardIsDeletedFromTheCardManagerWithTheTradePassword() {
        User u = WalletSteps.withTradePassword(phone, true);
        WalletSteps.openWallet(phone);
        phone.tap(R.id.account_cash_btn);
        phone.waitForScreen(WalletPickActivity.class);
        phone.tap(R.id.tacke_account_tv);
        phone.waitForScreen(TakeCashAccountActivity.class);
        ListView cards = phone.find(R.id.bind_car_list);
        phone.waitFor("the card", () -> cards.getCount() == 1);
        // The card_status view in the card's row starts the deletion, which asks for the trade
        // password on AddCashAccountActivity and returns to the list when it is right.
        cards.getChildAt(0).findViewById(R.id.card_status).performClick();
        phone.waitForScreen(AddCashAccountActivity.class);
        phone.type(R.id.password_text, WalletSteps.PASSWORD);
        phone.waitForScreen(TakeCashAccountActivity.class);
        assertEquals("删除成功", phone.lastToast());
        phone.waitFor("the empty list", () -> ((ListView) phone.find(R.id.bind_car_list)).getCount() == 0);
        // The server's card list is empty afterwards, not just the screen's.
        assertTrue(u.extra.getJSONArray("bank_cards").isEmpty());
    }
}
