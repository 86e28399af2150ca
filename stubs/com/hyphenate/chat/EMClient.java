// Stand-in for Hyphenate IM's EMClient (no matching SDK is served): there is no IM server, so any
// user id signs in and its conversations live in memory (see EMChatManager, EMChatServer).
// Callbacks run on the client's own background thread, as the SDK's do.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EMClient");
        thread.setDaemon(true);
        return thread;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs userName in; the stand-in holds no accounts, so the password is not checked.
     */
    public void login(String userName, String password, EMCallBack callback) {
        worker.execute(() -> {
            currentUser = userName;
            callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
        });
    }

    /**
     * Signs the user out; the user's conversations stay for the next login.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    void clearConnectionListeners() {
        connectionListeners.clear();
    }
}
