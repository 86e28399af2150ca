/*
 * Plain holder with public fields that groups two special conversations, a conversation list and
 * user ids. It has no behaviour.
 */
package com.biz.app.im.model;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public class MessageMultipleData {
    public EMConversation mSystemEMConversation; // 系统消息
    public EMConversation mServiceEMConversation;

    public List<EMConversation> list; // 自己的消息列表

    public List<Long> userList; // 自己的好友，需要从服务器获取logo头像
}
