/* Stand-in for the Easemob demo helper base (com.easemob.applib.controller), which apps copy in: not the real code; keeps the chat account and hands connection events to its subclass. */
package com.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The chat id and password are kept in the shared preferences "hx_account" of the context onInit
 * gives (the app calls onInit in its onCreate, before any use), so the saved account outlives the
 * process. onInit registers with EMChatManager, whose reportConnectionConflict /
 * reportAccountRemoved reach onConnectionConflict / onCurrentAccountRemoved here.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper instance;

    protected Context appContext;
    private final Notifier notifier = new Notifier();

    private final EMChatManager.ConnectionListener connectionListener = new EMChatManager.ConnectionListener() {
        @Override
        public void onConnectionConflict() {
            HXSDKHelper.this.onConnectionConflict();
        }

        @Override
        public void onAccountRemoved() {
            onCurrentAccountRemoved();
        }
    };

    /** Resets the new-message notifications; this stand-in posts none, so there is nothing to clear. */
    public static class Notifier {
        public void reset() {
        }
    }

    protected HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public boolean onInit(Context context) {
        appContext = context;
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        return true;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void setHXId(String id) {
        prefs().edit().putString("hxid", id).apply();
    }

    public String getHXId() {
        return prefs().getString("hxid", null);
    }

    public void setPassword(String pwd) {
        prefs().edit().putString("password", pwd).apply();
    }

    public String getPassword() {
        return prefs().getString("password", null);
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    protected void onConnectionConflict() {
    }

    protected void onCurrentAccountRemoved() {
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("hx_account", Context.MODE_PRIVATE);
    }
}
