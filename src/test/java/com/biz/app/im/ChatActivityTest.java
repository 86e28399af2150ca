package com.biz.app.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.MessageListActivity;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message from a customer reaches the signed-in sommelier through the IM stand-in: the home screen
 * counts it, the message list shows it, the chat shows it and reads it, and a reply is delivered.
 */
public class ChatActivityTest extends AppTestCase {

    private static final String PEER = "4242";

    private static void settle() throws InterruptedException {
        pump(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static Intent started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertNotNull("not in the manifest: " + next.getComponent(),
                        context().getPackageManager().resolveActivity(next, 0));
                return next;
            }
            pump(50);
        }
        throw new AssertionError("no screen started");
    }

    @Test
    public void anArrivingMessageIsCountedListedAndReadInTheChatWhereTheReplyIsDelivered() throws Exception {
        UserModel.getInstance().setUserInfo(GsonUtil.fromJson("{\"id\":1001}", UserInfo.class));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        pump(1500);
        assertEquals("1001", EMClient.getInstance().getCurrentUser());

        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody("今晚有空吗"));
        incoming.setFrom(PEER);
        EMChatServer.deliver(incoming);
        settle();
        GridView grid = (GridView) main.findViewById(R.id.expandGridView);
        TextView point = (TextView) grid.getChildAt(6).findViewById(R.id.tv_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        assertEquals("1", point.getText().toString());

        grid.performItemClick(grid.getChildAt(6), 6, 6);
        Intent list = started(main);
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        MessageListActivity messages = open(list);
        settle();
        View window = messages.getWindow().getDecorView();
        assertTrue(shows(window, PEER));
        assertTrue(shows(window, "今晚有空吗"));

        ((SuperRecyclerView) messages.findViewById(R.id.list)).getRecyclerView().getChildAt(0).performClick();
        Intent chatIntent = started(messages);
        assertEquals(PEER, chatIntent.getStringExtra("userId"));
        ChatActivity chat = open(chatIntent);
        settle();
        assertTrue(shows(chat.getWindow().getDecorView(), "今晚有空吗"));
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());

        ChatViewFragment fragment = (ChatViewFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(ChatSingeFragment.class.getName());
        fragment.ekBar.getEtChat().setText("有空");
        fragment.ekBar.getBtnSend().performClick();
        settle();
        EMMessage reply = EMClient.getInstance().chatManager()
                .getConversation(PEER, EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("有空", ((EMTextMessageBody) reply.getBody()).getMessage());
        assertEquals("1001", reply.getFrom());
        assertEquals(EMMessage.Status.SUCCESS, reply.status());
        assertTrue(reply.isDelivered());
        assertTrue(shows(chat.getWindow().getDecorView(), "有空"));
    }
}
