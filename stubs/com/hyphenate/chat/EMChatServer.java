// Not part of the Hyphenate SDK: plays the IM server for the in-memory stand-in. A test delivers a
// message from the other side with one call, e.g.
//   EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
//   m.addBody(new EMTextMessageBody("hello")); m.setFrom("42");
//   EMChatServer.deliver(m);
package com.hyphenate.chat;

import java.util.concurrent.ExecutionException;

public final class EMChatServer {
    static volatile boolean reachable = true;

    private EMChatServer() {
    }

    /**
     * Takes the IM server down (false) or back up (true): a message sent while it is down fails.
     */
    public static void setReachable(boolean up) {
        reachable = up;
    }

    /**
     * Hands a received message to its recipient (getTo(), or the signed-in user when unset):
     * it is stored unread and, for the signed-in user, announced to the message listeners on the
     * client's thread. Returns once the listeners have run.
     */
    public static void deliver(EMMessage message) {
        EMClient client = EMClient.getInstance();
        try {
            client.worker.submit(() -> client.chatManager().receive(message)).get();
            // and for what receiving queued (a new conversation's update)
            client.worker.submit(() -> { }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh IM server for a fresh app, as each test's API server is: signs the user out and
     * forgets every conversation and the listeners of an earlier app.
     */
    public static void reset() {
        EMClient client = EMClient.getInstance();
        try {
            client.worker.submit(() -> {
                client.logout(false);
                reachable = true;
                client.clearConnectionListeners();
                client.chatManager().clear();
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
