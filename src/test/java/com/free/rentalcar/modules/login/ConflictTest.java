/*
 * Robolectric tests for the chat service's notices. boot() logs a verified user in through the
 * wallet menu. Each test then makes the EMChatManager stub report a connection conflict or a
 * removed account, waits for the notice, and confirms it. okToRemoteLogin() checks that OK lands
 * on LoginActivity flagged as a remote login, with the stored login flag and token cleared. The
 * last two tests build LoginActivity directly with an ActivityController and recreate it, as the
 * system does on rotation, to see whether the screen finishes.
 */
package com.free.rentalcar.modules.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.easemob.chat.EMChatManager;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.stub.host.Phone;
import com.free.rentalcar.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat service's notices (logged in elsewhere, account removed), and logging out through them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConflictTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("conflict");
        // Every test starts logged in, so each notice has a session to end.
        Journeys.home(phone);
        Journeys.logInFrom(phone, R.id.menu_wallet, Journeys.VERIFIED);
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** Waits for the notice with this title and returns its text. */
    private String noticeShown(int title) {
        String t = phone.top().getString(title);
        // The title is resolved from resources and the dialog is matched by containing it, so any
        // dialog that carries the title will do.
        phone.waitFor(t, () -> phone.dialog() != null && phone.dialogText().contains(t));
        return phone.dialogText();
    }

    /** OK on a notice: the user's data is gone and the login screen asks again, as a remote login. */
    private LoginActivity okToRemoteLogin() {
        phone.tapDialogButton(Phone.POSITIVE);
        LoginActivity login = phone.waitForScreen(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("remote_login", false));
        assertFalse(PrefsUtils.isLoggedIn(login));
        // The token is cleared to an empty string rather than left at its old value.
        assertEquals("", PrefsUtils.getToken(login));
        return login;
    }

    @Test
    public void loggedInElsewhereAsksToLogInAgainThenGoesHome() {
        EMChatManager.getInstance().reportConnectionConflict();
        String text = noticeShown(R.string.Logoff_notification);
        phone.shot("conflict");
        assertTrue(text, text.contains(phone.top().getString(R.string.connect_conflict)));
        okToRemoteLogin();
        Journeys.logIn(phone, "13800000000", "123456");
        phone.waitForScreen(HomeActivity.class);
        // After logging in again only one activity is left, so the notice's screens do not stay
        // behind home.
        assertEquals(1, phone.activities().size());
    }

    @Test
    public void afterLogoutTheNextScreenThatNeedsAUserAsksForALogin() {
        EMChatManager.getInstance().reportAccountRemoved();
        String text = noticeShown(R.string.Remove_the_notification);
        assertTrue(text, text.contains(phone.top().getString(R.string.em_user_remove)));
        okToRemoteLogin();
        // Back is pressed until home is on top, so the wallet menu is tapped from home.
        while (!(phone.top() instanceof HomeActivity)) {
            phone.back();
        }
        phone.tapMenu(R.id.menu_wallet);
        phone.waitForScreen(LoginActivity.class);
    }

    @Test
    public void aRemovalWhileTheConflictNoticeShowsIsShownToo() {
        EMChatManager.getInstance().reportConnectionConflict();
        noticeShown(R.string.Logoff_notification);
        // The conflict notice shows over a login screen; that screen is kept to check that the
        // removal reuses it.
        LoginActivity login = (LoginActivity) phone.top();
        EMChatManager.getInstance().reportAccountRemoved();
        phone.settle();
        // The removal opens no second login screen; its text appears on the same one.
        assertTrue(phone.top() == login);
        String text = phone.dialogText();
        assertTrue(text, text.contains(login.getString(R.string.em_user_remove)));
    }

    /** The system recreates the screen (a rotation) while the removed notice shows. */
    @Test
    public void aRemovedNoticeRestoredByTheSystemLeavesNoBlankScreen() {
        Intent removed = new Intent(phone.top(), LoginActivity.class).putExtra("account_removed", true);
        // setup() runs the full start-up, and the "account_removed" extra makes the screen show
        // the removed notice.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, removed).setup();
        screen.recreate();
        // Recreated while the notice is still unconfirmed, the screen finishes instead of staying
        // empty.
        assertTrue(screen.get().isFinishing());
        assertFalse(PrefsUtils.isLoggedIn(phone.top()));
    }

    /** A notice confirmed with OK no longer shows: when the system recreates its screen, that screen stays. */
    @Test
    public void aNoticeConfirmedAndThenRestoredByTheSystemKeepsItsScreen() {
        // Both notice extras are tried in turn, each on a newly built screen.
        for (String notice : new String[] {"conflict", "account_removed"}) {
            Intent intent = new Intent(phone.top(), LoginActivity.class).putExtra(notice, true);
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
            // Only dialogs still showing are confirmed, so dialogs already dismissed are skipped.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    ((AlertDialog) d).getButton(Phone.POSITIVE).performClick();
                }
            }
            phone.settle();
            screen.recreate();
            // Once its notice was confirmed, the recreated screen must not finish.
            assertFalse(notice, screen.get().isFinishing());
        }
    }
}
