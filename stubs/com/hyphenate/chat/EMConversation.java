// Stand-in for Hyphenate IM's EMConversation (no matching SDK is served): all messages with one peer,
// kept in memory; getAllMessages() is the window loaded so far, older ones come in with loadMoreMsgFromDB.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String userName;
    /** Every message of the conversation, oldest first (the SDK's database). */
    private final List<EMMessage> stored = new ArrayList<>();
    /** The messages loaded into memory, oldest first; callers may trim it. */
    private final List<EMMessage> loaded = Collections.synchronizedList(new ArrayList<EMMessage>());

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.unread = false;
        }
    }

    synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (the newest ones when it is
     * null) in front of the loaded ones and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null) {
            end = indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<>();
            }
        }
        List<EMMessage> page = new ArrayList<>(stored.subList(Math.max(0, end - pageSize), end));
        loaded.addAll(0, page);
        return page;
    }

    synchronized void keepLatestLoaded() {
        loaded.clear();
        if (!stored.isEmpty()) {
            loaded.add(stored.get(stored.size() - 1));
        }
    }

    synchronized boolean add(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return false;
        }
        stored.add(message);
        loaded.add(message);
        return true;
    }

    synchronized EMMessage getMessage(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : stored.get(index);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
