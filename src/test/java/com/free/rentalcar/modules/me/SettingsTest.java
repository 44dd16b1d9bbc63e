/*
 * Robolectric tests of the settings screen, which boot opens from home through the menu before
 * every test. The feedback test checks the empty-input refusal and that the text reaches the
 * server's feedback list. The agreement test drives the WebView's client by hand through an error,
 * a retry and a finished load. The last test opens about and then the update check.
 */
package com.free.rentalcar.modules.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.download.activity.DownloadActivity;
import com.free.rentalcar.modules.me.activity.AboutActivity;
import com.free.rentalcar.modules.me.activity.SettingActivity;
import com.free.rentalcar.modules.me.activity.UserAgreementActivity;
import com.free.rentalcar.modules.me.activity.WalletSetPwdActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.free.rentalcar.Journeys.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: feedback, the usage agreement, about, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("settings");
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_setting);
        phone.waitForScreen(SettingActivity.class);
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void feedbackReachesTheServer() {
        phone.tap(R.id.seting_lay_2);
        phone.waitForScreen(WalletSetPwdActivity.class);
        // An empty commit is refused with the empty_input toast, and the form stays open.
        phone.tap(R.id.commit_btn);
        assertEquals(phone.top().getString(R.string.empty_input), phone.lastToast());
        phone.type(R.id.feedback_text, "希望增加更多充电站");
        phone.tap(R.id.commit_btn);
        phone.waitForScreen(SettingActivity.class);
        // The send is asynchronous, so the test waits for the server to record feedback before
        // reading it.
        phone.waitFor("the feedback", () -> phone.server.state().extra().containsKey("feedback"));
        // feedback is a JSON array; index 0 is the only entry sent in this test.
        JSONObject got = ((com.alibaba.fastjson.JSONArray) phone.server.state().extra().get("feedback")).getJSONObject(0);
        assertEquals("希望增加更多充电站", got.getString("content"));
    }

    /** The WebView's part (Robolectric's WebView loads nothing): the page is fetched, then its client told. */
    @Test
    public void theAgreementIsThePageTheServerServesWithARetryOnError() {
        phone.tap(R.id.seting_lay_3);
        BaseLoadActivity screen = phone.waitForScreen(UserAgreementActivity.class);
        WebView web = phone.find(R.id.pay_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(phone.server.url() + "/free/html/usageAgreement.html", url);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error comes first; the retry button must still be showing after the blank page has
        // started and finished.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "down", url);
        // the blank page that replaces the error page finishes loading: the error stays
        client.onPageStarted(web, "about:blank", null);
        client.onPageFinished(web, "about:blank");
        assertTrue(phone.find(R.id.btn_error_retry).isShown());
        phone.tap(R.id.btn_error_retry);
        // Retry loads the same agreement URL again.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loading layout's children are checked by index, 2 after the retry and 3 after the
        // load finishes, so reordering them breaks these asserts.
        assertTrue(screen.loadingLayout.getChildAt(2).isShown());
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertTrue(screen.loadingLayout.getChildAt(3).isShown());
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheckOpens() {
        phone.tap(R.id.seting_lay_5);
        phone.waitForScreen(AboutActivity.class);
        assertEquals("V1.0.0", text(phone, R.id.app_version));
        // Back returns to settings, where the update check row is tapped.
        phone.back();
        phone.tap(R.id.seting_lay_4);
        phone.waitForScreen(DownloadActivity.class);
    }
}
