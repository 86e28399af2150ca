package com.caltanix.sommelier.ui.chat;

/**
 * 消息列表页面（com.biz.app.im.MessageListActivity）
 */
public class MessageListActivity extends com.biz.app.im.MessageListActivity {
}
