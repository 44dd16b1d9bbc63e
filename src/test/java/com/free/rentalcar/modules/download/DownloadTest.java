/*
 * Robolectric tests for the update flow. The stub server advertises version 1.0.1, and home shows
 * an upgrade prompt whose positive button opens DownloadActivity with the new version's change
 * list. The DownloadService stub then drives the download: its progress, its completion and a
 * failure. installers() drains the activity intents the application has started and keeps only the
 * ACTION_VIEW ones, so each call sees only intents started since the previous call. The last test
 * opens DownloadActivity directly from the welcome screen to see a failed check and then an
 * up-to-date answer.
 */
package com.free.rentalcar.modules.download;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.download.activity.DownloadActivity;
import com.free.rentalcar.modules.login.activity.WelcomeActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.stub.host.DownloadService;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check and the APK's download: home's prompt, the download's progress, the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Phone phone;
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own download
     * stub.
     */
    private final DownloadService downloads = new DownloadService();

    @Before
    public void boot() {
        phone = Phone.boot("download");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** First start with a newer version on the server: home, its prompt in front (the rewards dialog closed). */
    private HomeActivity homeWithPrompt() {
        // The version is set before the welcome flow, so the app's first check already finds the
        // newer version.
        phone.server.state().setLatestVersion("1.0.1", false);
        HomeActivity home = Journeys.throughWelcome(phone);
        // The rewards dialog covers home first; closing it lets the upgrade prompt come to the
        // front.
        phone.tap(R.id.rewards_close_btn);
        prompt();
        return home;
    }

    /** Home's upgrade prompt in front. */
    private void prompt() {
        // The prompt is recognised by its text beginning with the new version's name.
        phone.waitFor("the upgrade prompt", () -> phone.dialog() instanceof AlertDialog
                && phone.dialogText().startsWith("v1.0.1"));
    }

    /** DownloadActivity after its check: the panel with the new version. */
    private DownloadActivity panel() {
        DownloadActivity screen = phone.waitForScreen(DownloadActivity.class);
        // The OK button shows only after the check has answered, which marks the panel as ready.
        phone.waitFor("the new version's panel", () -> phone.find(R.id.download_ok_btn).isShown());
        return screen;
    }

    /** The installer intents the app started since the last call (the host answers none of them). */
    private List<Intent> installers() {
        List<Intent> found = new ArrayList<>();
        Intent i;
        // Each call pops one started intent and returns null once none are left, so the loop
        // empties the queue; non-VIEW intents are discarded.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void thePromptDownloadsTheApkWithProgressThenOpensTheInstallerOnce() {
        homeWithPrompt();
        phone.tapDialogButton(Phone.POSITIVE);
        panel();
        assertEquals("v1.0.1", Journeys.text(phone, R.id.download_dlg_title));
        LinearLayout rows = phone.find(R.id.download_dlg_content1);
        // Child 1 is the second line of the change list.
        assertEquals("2. 优化地图显示", ((TextView) rows.getChildAt(1)).getText().toString());

        phone.tap(R.id.download_ok_btn);
        // Half the download maps to the "50%" label on the progress view.
        downloads.progress(0.5);
        phone.settle();
        assertTrue(phone.find(R.id.download_progress).isShown());
        assertEquals("50%", Journeys.text(phone, R.id.download_precent));

        downloads.complete();
        List<Intent> installers = installers();
        phone.settle();
        // The completed download must start exactly one installer intent.
        assertEquals(1, installers.size());
        // The installer's data path points at the saved file, which is named after the version and
        // must exist on disk.
        File apk = new File(installers.get(0).getData().getPath());
        assertEquals("rentalcar-1.0.1.apk", apk.getName());
        assertTrue(apk.isFile());
        // Home stays on top because nothing answers the installer intent.
        assertTrue(phone.top() instanceof HomeActivity);
    }

    @Test
    public void aFailedDownloadOffersARetryAndAfterARestartChecksAgain() {
        homeWithPrompt();
        phone.tapDialogButton(Phone.POSITIVE);
        panel();
        // The advertised file is switched to one the download fails on, after the panel has
        // already been shown.
        phone.server.state().setLatestVersion("1.0.1", false, "gone.apk");
        phone.tap(R.id.download_ok_btn);
        downloads.complete();
        phone.settle();
        // A failed download turns the OK button into the retry label.
        assertEquals(phone.top().getString(R.string.download_retry),
                Journeys.text(phone, R.id.download_ok_btn));

        // The tracked download outlives the process: home's prompt reopens it, with no URL known.
        phone.restart();
        phone.waitForScreen(HomeActivity.class);
        prompt();
        phone.tapDialogButton(Phone.POSITIVE);
        panel();
        assertEquals("v1.0.1", Journeys.text(phone, R.id.download_dlg_title));
        phone.tap(R.id.download_ok_btn);
        // After the restart, OK leaves a download pending in the stub instead of doing nothing.
        assertTrue(downloads.pending() > 0);
    }

    /** Opened from a screen as settings' "check update" does: a failed check, then no newer version; OK closes. */
    private String checkFrom(WelcomeActivity screen) {
        // DownloadActivity is started directly over the welcome screen, with no prompt in front of
        // it.
        screen.startActivity(new Intent(screen, DownloadActivity.class));
        phone.waitForScreen(DownloadActivity.class);
        phone.waitFor("the answer", () -> phone.dialog() instanceof AlertDialog);
        String text = phone.dialogText();
        // The negative button closes the answer and the check screen, leaving the welcome screen
        // on top.
        phone.tapDialogButton(Phone.NEGATIVE);
        assertTrue(phone.top() instanceof WelcomeActivity);
        return text;
    }

    @Test
    public void aFailedCheckAndAnUpToDateAppAreToldAndOkCloses() {
        phone.launch();
        WelcomeActivity screen = phone.waitForScreen(WelcomeActivity.class);
        // Only the first check meets the maintenance error; the second gets the normal answer, and
        // no newer version was set in this test.
        phone.server.failNext("checkversion", 1, "服务器维护中");
        assertTrue(checkFrom(screen).contains("服务器维护中"));
        assertTrue(checkFrom(screen).contains(screen.getString(R.string.upgrade_checked_nothing)));
    }
}
