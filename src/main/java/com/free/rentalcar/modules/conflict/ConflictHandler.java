/*
 * Shows the two forced-logout dialogs for an activity, one for a login elsewhere and one for a
 * removed account, and carries that state across recreation. checkPendingDialogs and onHxNewIntent
 * read the "conflict" or "account_removed" intent extras and show at most one dialog per call,
 * conflict first; the shown flags stop each dialog from appearing twice per handler. saveState
 * writes which dialog is still open, and restoreState uses that bundle to go to LoginActivity and
 * finish instead. onHxResume tells the chat manager the activity resumed only while neither dialog
 * is open.
 */
package com.free.rentalcar.modules.conflict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.modules.main.app.MainApplication;

public final class ConflictHandler {
    private static final String TAG = ConflictHandler.class.getSimpleName();
    /**
     * The builders are kept so a repeat show reuses them, and the OK listeners set them back to
     * null.
     */
    AlertDialog.Builder conflictDialogBuilder;
    AlertDialog.Builder removedDialogBuilder;
    /**
     * Set when a show is attempted, even if the activity was finishing and nothing appeared, and
     * never reset in this class.
     */
    private boolean conflictShown;
    private boolean removedShown;
    Activity activity;

    public ConflictHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only logs.
     */
    public static void onHxStop() {
        Log.i(TAG, "on hx stop...");
    }

    /**
     * True from a successful show until the OK listener runs, and saved by saveState. These flags
     * are visible in the package so the listeners can reset them.
     */
    public boolean conflictDialogShowing = false;
    boolean removedDialogShowing = false;

    private void showConflictDialog() {
        Log.i(TAG, "show conflict dialog...");
        conflictShown = true;
        String st = activity.getResources().getString(R.string.Logoff_notification);
        if (!activity.isFinishing()) {
            try {
                if (conflictDialogBuilder == null) {
                    conflictDialogBuilder = new AlertDialog.Builder(activity);
                }
                conflictDialogBuilder.setTitle(st);
                conflictDialogBuilder.setMessage(R.string.connect_conflict);
                conflictDialogBuilder.setPositiveButton(R.string.ok, new ConflictOkListener(this));
                // The dialog cannot be cancelled, so the OK button is the only way out, and it
                // leads to login.
                conflictDialogBuilder.setCancelable(false);
                if (!activity.isFinishing()) {
                    // Any exception is logged and leaves the showing flag false.
                    conflictDialogBuilder.create().show();
                    conflictDialogShowing = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }
        }

    }

    private void showRemovedDialog() {
        removedShown = true;
        String st = activity.getResources().getString(R.string.Remove_the_notification);
        if (!activity.isFinishing()) {
            try {
                if (removedDialogBuilder == null) {
                    removedDialogBuilder = new AlertDialog.Builder(activity);
                }
                removedDialogBuilder.setTitle(st);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                removedDialogBuilder.setPositiveButton(R.string.ok, new RemovedOkListener(this));
                removedDialogBuilder.setCancelable(false);
                if (!activity.isFinishing()) {
                    removedDialogBuilder.create().show();
                    removedDialogShowing = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }
        }

    }

    public final void checkPendingDialogs() {
        // 检查是否有未显示的对话框
        if (activity.getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
            showConflictDialog();
        } else if (activity.getIntent().getBooleanExtra("account_removed", false) && !removedShown) {
            showRemovedDialog();
        }
    }

    public final boolean restoreState(Bundle savedInstanceState) {
        boolean canStill = true;
        // Returns false when the saved state has already sent the user to login; the activity is
        // finished either way. Removal clears user data; conflict keeps it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            // 账号已被移除，跳转到登录页
            MainApplication.getInstance().clearUserData();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            canStill = false;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            // 账号在别处登录，跳转到登录页并关闭当前页面
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            canStill = false;
        }
        return canStill;
    }

    public final void saveState(Bundle outState) {
        // Saved keys differ from the intent extras: "isConflict" here versus "conflict" in the
        // intent. Each showing flag is reset by its dialog's OK listener, so only a dialog still
        // showing is saved as true.
        outState.putBoolean("isConflict", conflictDialogShowing);
        outState.putBoolean("account_removed", removedDialogShowing);
    }

    public final void onHxResume() {
        // 重置通知
        HXSDKHelper.getInstance().getNotifier().reset();
        // While a dialog is open, the chat manager is not told that the activity resumed; the
        // notifier reset still happens.
        if (!conflictDialogShowing && !removedDialogShowing) {
            EMChatManager.getInstance().activityResumed();
        }
    }

    public final void onHxNewIntent() {
        Log.i(TAG, "on hx new intent...");
        // Makes the same choice as checkPendingDialogs. It reads getIntent, so the caller must
        // call setIntent with the new intent first for its extras to count.
        if (activity.getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
            showConflictDialog();
        } else if (activity.getIntent().getBooleanExtra("account_removed", false) && !removedShown) {
            showRemovedDialog();
        }
    }
}
