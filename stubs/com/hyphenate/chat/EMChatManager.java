// Stand-in for Hyphenate IM's EMChatManager (no matching SDK is served): conversations per user id,
// in memory. Sending succeeds at once (the stand-in server takes every message); EMChatServer
// delivers messages from the other side.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** The SDK's error code for a call that needs a signed-in user. */
    static final int USER_NOT_LOGIN = 201;
    /** The SDK's error code for a message that the IM server did not take. */
    static final int SERVER_NOT_REACHABLE = 300;

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * The conversations of user (of nobody while signed out), by peer id.
     */
    synchronized Map<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    synchronized void clear() {
        conversationsByUser.clear();
        messageListeners.clear();
        conversationListeners.clear();
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(client.getCurrentUser());
    }

    /**
     * As the SDK does at start-up: each conversation of the signed-in user holds only its latest
     * message in memory; older ones come in with EMConversation.loadMoreMsgFromDB.
     */
    public void loadAllConversations() {
        Map<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.keepLatestLoaded();
            }
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return getConversation(client.getCurrentUser(), id, createIfNotExists);
    }

    EMConversation getConversation(String user, String id, boolean create) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id);
                conversations.put(id, conversation);
                client.worker.execute(() -> {
                    for (EMConversationListener listener : conversationListeners) {
                        listener.onCoversationUpdate();
                    }
                });
            }
            return conversation;
        }
    }

    /**
     * The conversation a message belongs to: the peer of a single chat, otherwise the group.
     */
    static String conversationId(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat && message.direct() == EMMessage.Direct.RECEIVE) {
            return message.getFrom();
        }
        return message.getTo();
    }

    public int getUnreadMsgsCount() {
        Map<String, EMConversation> conversations = getAllConversations();
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * Puts the messages into their conversations without sending or announcing them.
     */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(client.getCurrentUser(), conversationId(message), true).add(message);
        }
    }

    /**
     * Adds the message to its conversation and sends it: in progress, then success and delivered
     * (or failed while nobody is signed in or the IM server is unreachable, see EMChatServer),
     * reported to its status callback and the listeners.
     */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user != null) {
            message.setFrom(user);
        }
        getConversation(user, conversationId(message), true).add(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        message.setProgress(0);
        client.worker.execute(() -> {
            EMCallBack callback = message.callback;
            if (user == null || !EMChatServer.reachable) {
                int error = user == null ? USER_NOT_LOGIN : SERVER_NOT_REACHABLE;
                message.setError(error);
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(error, user == null ? "not logged in" : "server not reachable");
                }
                return;
            }
            message.setProgress(100);
            if (callback != null) {
                callback.onProgress(100, null);
            }
            message.setError(0);
            message.setDelivered(true);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
            List<EMMessage> messages = Collections.singletonList(message);
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageDeliveryAckReceived(messages);
            }
        });
    }

    /**
     * Acknowledges that the signed-in user has read a received message.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException("not logged in");
        }
        EMConversation conversation = getConversation(client.getCurrentUser(), to, false);
        EMMessage message = conversation == null ? null : conversation.getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    /**
     * Runs on the client's thread: adds the message for its recipient and, when the recipient is
     * signed in, tells the listeners.
     */
    void receive(EMMessage message) {
        String user = message.getTo();
        if (message.getChatType() != EMMessage.ChatType.Chat || user == null) {
            user = client.getCurrentUser();
        }
        message.unread = true;
        if (getConversation(user, conversationId(message), true).add(message) && user != null
                && user.equals(client.getCurrentUser())) {
            List<EMMessage> messages = Collections.singletonList(message);
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(messages);
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }
}
