package com.biz.app.im.more;

import com.hyphenate.chat.EMConversation;

/**
 * Chat helpers shared by the chat screens.
 */
public class EaseCommonUtils {

    /**
     * Chat type 1 is a single chat, 2 a group chat and any other a chat room.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
