/* Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat): not the real SDK; a plain chat and sign-in service kept in memory. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in: {@link #login} accepts any non-empty user and password, remembers the user
 * ({@link #getCurrentUser()}) and calls onSuccess; an empty one gets onError(ERROR_INVALID_USER, ..).
 * The callback is posted to the main looper (a Robolectric test idles it).
 * <p>
 * What the chat server would push, a host (launcher or test) reports here, on its own thread:
 * <ul>
 * <li>{@link #reportConnectionConflict()}: the account has logged in elsewhere;</li>
 * <li>{@link #reportAccountRemoved()}: the account was removed;</li>
 * </ul>
 * both go to the {@link ConnectionListener}s (DemoHXSDKHelper registers one in onInit), and
 * {@link #deliverMessage(EMMessage)} passes an incoming message to every {@link MessageListener}
 * added with {@link #addMessageListener}.
 */
public class EMChatManager {
    public static final int ERROR_INVALID_USER = 1;

    public interface ConnectionListener {
        void onConnectionConflict();

        void onAccountRemoved();
    }

    public interface MessageListener {
        void onMessage(EMMessage message);
    }

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final CopyOnWriteArrayList<ConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<ConnectionListener>();
    private final CopyOnWriteArrayList<MessageListener> messageListeners =
            new CopyOnWriteArrayList<MessageListener>();
    private volatile String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String user, final String password, final EMCallBack callback) {
        final boolean valid = !TextUtils.isEmpty(user) && !TextUtils.isEmpty(password);
        if (valid) {
            currentUser = user;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_USER, "user name or password is empty");
                }
            }
        });
    }

    public void logout() {
        currentUser = null;
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Tells the service an activity is in front; this stand-in posts no notifications, so it keeps nothing. */
    public void activityResumed() {
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.addIfAbsent(listener);
    }

    public void addMessageListener(MessageListener listener) {
        messageListeners.addIfAbsent(listener);
    }

    public void reportConnectionConflict() {
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionConflict();
        }
    }

    public void reportAccountRemoved() {
        for (ConnectionListener listener : connectionListeners) {
            listener.onAccountRemoved();
        }
    }

    public void deliverMessage(EMMessage message) {
        for (MessageListener listener : messageListeners) {
            listener.onMessage(message);
        }
    }
}
