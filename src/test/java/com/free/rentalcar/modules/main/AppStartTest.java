/*
 * Drives the app's start-up through a Phone booted before each test and stopped after it, and
 * checks which screen or dialog each start ends on. Server state and failures are set before the
 * launch they should affect, because the app reads them while it starts.
 */
package com.free.rentalcar.modules.main;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.SplashActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.free.rentalcar.Journeys.home;
import static com.free.rentalcar.Journeys.throughWelcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, welcome pages on a first run, home; the upgrade prompt; a failed start; leaving. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("start-test");
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void firstStartShowsTheWelcomePagesThenHome() {
        throughWelcome(phone);
        // After the welcome pages only one activity is left, so the splash and welcome screens
        // have finished rather than staying below home.
        assertEquals(1, phone.activities().size());
    }

    @Test
    public void laterStartGoesStraightHomeAndOffersANewerVersion() {
        throughWelcome(phone);
        // This is set before restart so that the version check on this start sees 1.0.1. The
        // prompt is then matched on its "v1.0.1" text.
        phone.server.state().setLatestVersion("1.0.1", false);
        phone.restart();
        phone.waitForScreen(HomeActivity.class);
        phone.waitFor("the upgrade prompt", () -> String.valueOf(phone.dialogText()).contains("v1.0.1"));
    }

    @Test
    public void aFailedConfigurationCloseTheAppOnOk() {
        // Only the next getBasicInfo call fails, and only once; that is the call launch() makes.
        phone.server.failNext("getBasicInfo", 1, "配置获取失败");
        phone.launch();
        phone.waitFor("the configuration error", () -> phone.alert() != null);
        assertTrue(phone.dialogText().contains(phone.top().getString(R.string.get_configure_failed)));
        phone.tapDialogButton(Phone.NEGATIVE);
        // Either every activity is gone or the top one is finishing, depending on how far the
        // shutdown has got.
        assertTrue(phone.activities().isEmpty() || phone.top().isFinishing());
    }

    @Test
    public void aServerThatIsDownAlsoEndsInTheConfigurationError() {
        phone.server.stop();
        phone.launch();
        phone.waitFor("the configuration error", () -> phone.alert() != null);
        assertTrue(phone.top() instanceof SplashActivity);
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        home(phone);
        phone.back();
        assertTrue(phone.dialogText(), phone.dialogText().contains(phone.top().getString(R.string.exit_confirm)));
        phone.tapDialogButton(Phone.POSITIVE);
        // POSITIVE leaves the app: no activity and no dialog remain.
        assertTrue(phone.activities().isEmpty());
        assertNull(phone.dialog());
    }
}
