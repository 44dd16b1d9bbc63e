/*
 * Robolectric tests of topping up the wallet, driven through the Phone host against phone.server.
 * Each test seeds the user through WalletSteps, then opens the recharge screen from the wallet.
 * payByCard types an amount, picks the first card from the card dialog and returns the URL the pay
 * screen's WebView was asked to load; get fetches that page and order finds its pay order in the
 * server's state. Unpaid orders and a cancelled weixin answer leave the balance at 200.00. A
 * callback URL or a paid weixin answer returns to the wallet, which reloads the balance the test
 * has set.
 */
package com.free.rentalcar.modules.me;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.activity.AddCashAccountActivity;
import com.free.rentalcar.modules.me.activity.RechargeActivity;
import com.free.rentalcar.modules.me.activity.WalletActivity;
import com.free.rentalcar.modules.me.activity.YiBaoPayActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.stub.server.StandInServer;
import com.free.rentalcar.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.free.rentalcar.Journeys.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top-up by bank card (the pay page) and by WeChat: billing stand-ins that answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("recharge");
    }

    @After
    public void stop() {
        phone.stop();
    }

    private void openRecharge(boolean card) {
        // The user's data is changed before the wallet opens, so the wallet's load already sees
        // the trade password and, when card is true, the one seeded card.
        WalletSteps.withTradePassword(phone, card);
        WalletSteps.openWallet(phone);
        phone.tap(R.id.account_buy_btn);
        phone.waitForScreen(RechargeActivity.class);
    }

    /** Tops up 50 with WeChat pay, which the stand-in answers as cancelled. */
    private void payFiftyWithWeixin() {
        openRecharge(false);
        phone.type(R.id.buy_cash_num, "50");
        phone.tap(R.id.radio_weixin);
        phone.tap(R.id.pay_btn);
        // The expected toast is read from the top screen's resources, so the check follows the
        // app's own pay_cancel text.
        phone.waitFor("WeChat's answer", () -> phone.top().getString(R.string.pay_cancel).equals(phone.lastToast()));
    }

    /** Pays the amount with the first card of the card dialog; returns the page the pay screen loads. */
    private String payByCard(String amount) {
        phone.type(R.id.buy_cash_num, amount);
        phone.waitFor("the cards", () -> {
            // The pay button is tapped again on every poll until an alert shows, so the method
            // does not depend on the moment the screen first answers a tap.
            phone.tap(R.id.pay_btn);
            return phone.alert() != null;
        });
        ListView cards = phone.find(R.id.bind_car_list);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        phone.waitForScreen(YiBaoPayActivity.class);
        // Robolectric's WebView loads nothing, so the shadow's last requested URL is what the pay
        // screen tried to open.
        return shadowOf((WebView) phone.find(R.id.pay_webview)).getLastLoadedUrl();
    }

    private static String get(String url) throws IOException {
        // Try-with-resources closes the stream even when reading throws; the bytes are decoded as
        // UTF-8 so the Chinese page text compares correctly.
        try (InputStream in = new URL(url).openStream()) {
            return new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
        }
    }

    private JSONObject order(String url) {
        // The id is the text after the first "order=", which is six characters long: a URL ending
        // in "?order=7" gives "7".
        String id = url.substring(url.indexOf("order=") + 6);
        // payOrders maps each order id to the order the server recorded, with its amount and
        // status.
        return ((JSONObject) phone.server.state().extra().get("payOrders")).getJSONObject(id);
    }

    @Test
    public void aBankCardTopUpOpensTheServersPayPageAndLeavesTheBalance() throws IOException {
        User u = WalletSteps.user(phone);
        openRecharge(true);
        String page = payByCard("100");
        assertTrue(page, page.startsWith(phone.server.url()));
        assertTrue(get(page).contains("订单未支付"));
        assertEquals("100", order(page).getString("amount"));
        phone.back();
        // Back from the pay screen must land on the recharge screen, so that a second card payment
        // can start there.
        phone.waitForScreen(RechargeActivity.class);
        // A second payment with another amount: the card dialog is shown again, with the new amount.
        page = payByCard("30");
        assertEquals("30", order(page).getString("amount"));
        assertEquals("unpaid", order(page).getString("status"));
        phone.back();
        phone.back();
        phone.waitForScreen(WalletActivity.class);
        // Two unpaid orders change nothing: the wallet's shown balance and the server's record
        // both stay at the seeded 200.00.
        assertEquals("200.00", text(phone, R.id.account_balance_value));
        assertEquals("200.00", u.balance.toPlainString());
    }

    @Test
    public void aPayPageThatReachesTheCallbackClosesTheRechargeAndTheWalletReloads() {
        openRecharge(true);
        String page = payByCard("100");
        // Paid: set by this test alone, as the gateway would credit the order and redirect.
        WalletSteps.user(phone).balance = new BigDecimal("300.00");
        WebView web = phone.find(R.id.pay_webview);
        // Starting the callback URL in the pay screen's WebViewClient makes the screen close; the
        // balance is set before this so that the wallet's reload reads 300.00.
        shadowOf(web).getWebViewClient().onPageStarted(web, phone.server.url() + "/free/pay/yibaoPayCallback?order=1", null);
        phone.waitForScreen(WalletActivity.class);
        phone.waitFor("the reloaded wallet", () -> "300.00".equals(text(phone, R.id.account_balance_value)));
    }

    @Test
    public void weixinPayIsAnsweredCancelledAndTheRechargeScreenStays() {
        payFiftyWithWeixin();
        // settle lets pending work run out, so a late screen change would be caught by the next
        // assert.
        phone.settle();
        assertTrue(phone.top() instanceof RechargeActivity);
        assertEquals("200.00", WalletSteps.user(phone).balance.toPlainString());
    }

    @Test
    public void aPaidWeixinAnswerClosesTheRechargeAndTheWalletReloads() {
        payFiftyWithWeixin();
        // Paid: set by this test alone, as WeChat would answer a paid order.
        WalletSteps.user(phone).balance = new BigDecimal("250.00");
        // The entry screen is started by class name from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK; the extras carry the answer's command type and error code.
        Intent paid = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.free.rentalcar.wxapi.WXPayEntryActivity")
                .putExtra("wxapi_command_type", 5).putExtra("wxapi_err_code", 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(paid);
        phone.waitForScreen(WalletActivity.class);
        assertEquals(phone.top().getString(R.string.pay_success), phone.lastToast());
        phone.waitFor("the reloaded wallet", () -> "250.00".equals(text(phone, R.id.account_balance_value)));
    }

    @Test
    public void withoutACardTheTopUpOffersToBindOneAndThenListsIt() {
        openRecharge(false);
        phone.type(R.id.buy_cash_num, "100");
        phone.tap(R.id.pay_btn);
        // With no card, pay shows a dialog whose text includes cannot_recharge_by_no_bankcard; its
        // positive button leads to the card form.
        assertTrue(phone.dialogText().contains(phone.top().getString(R.string.cannot_recharge_by_no_bankcard)));
        phone.tapDialogButton(Phone.POSITIVE);
        phone.waitForScreen(AddCashAccountActivity.class);
        // Typing the trade password alone, with no commit, opens the card form.
        phone.type(R.id.password_text, WalletSteps.PASSWORD);
        phone.waitFor("the card form", () -> phone.find(R.id.add_bank_lay).isShown());
        phone.type(R.id.bank_card_num_va, WalletSteps.CARD);
        phone.tap(R.id.take_cash_commit_btn);
        phone.waitFor("the bank", () -> phone.find(R.id.add_bank_step_two_lay).isShown());
        WalletSteps.confirmByCode(phone);
        phone.waitForScreen(RechargeActivity.class);
        phone.pass(Duration.ofSeconds(1));
        // The newly bound card is the one the dialog lists, and paying with it reaches the
        // yibaoPay page.
        assertTrue(payByCard("100").contains("/free/pay/yibaoPay"));
    }
}
