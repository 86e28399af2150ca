package com.caltanix.sommelier.ui.chat;

/**
 * 聊天页面（com.biz.app.im.ChatActivity）
 */
public class ChatActivity extends com.biz.app.im.ChatActivity {
}
