/*
 * Robolectric tests of the conversation list screen: each test signs in, logs into IM as "1001",
 * feeds text messages through EMChatServer.deliver, then opens MessageListActivity and reads the
 * name shown by every row. They check the row order, the names and avatars cached in ImLogoBean,
 * the empty-state text, and the names taken from that cache once the server is stopped. Each step
 * that starts work the screen depends on is followed by a pump call before anything is asserted.
 */
package com.biz.app.im;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.biz.app.dao.ImLogoBean;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.model.db.DatabaseLoader;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.MessageListActivity;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageListActivityTest extends AppTestCase {

    @Before
    public void signInToIm() throws Exception {
        // openList later reads the signed-in user from UserModel, so the app sign-in must precede
        // the IM login and every test.
        signIn("13800000001");
        SommelierApplication.getInstance().loginIm("1001");
        pump(200);
    }

    /** A customer's message, as the IM server hands it over. */
    static void deliver(String from, String text) throws InterruptedException {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        // The sender id becomes the peer of the conversation, which is how each row below is
        // keyed.
        message.setFrom(from);
        EMChatServer.deliver(message);
        pump(60);
    }

    /** The list as the home screen opens it. */
    static MessageListActivity openList() throws InterruptedException {
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        Intent intent = new Intent(context(), MessageListActivity.class);
        // These extras copy the current user's id, name, icon, mobile and professional flag from
        // UserInfo, so a missing sign-in would fail here.
        intent.putExtra("KEY_ID", userInfo.getId());
        intent.putExtra("KEY_ENTITY", new LogoEntity(userInfo.getId(), userInfo.getUsername(), userInfo.getIconpath(), userInfo.getMobile()));
        intent.putExtra("is_professional", userInfo.isMajor());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        pump(800);
        return list;
    }

    /** The name that each row shows, top down (rows below the screen bound as the list would). */
    static List<String> names(MessageListActivity list) {
        RecyclerView rows = ((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView();
        RecyclerView.Adapter adapter = rows.getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list, which the empty-state test counts as zero rows.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Every position is bound to a fresh holder instead of reading laid-out children, so
            // rows below the screen are counted too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void serviceAndSystemComeFirstThenNewestWithTheServersNamesWhichAreCached() throws Exception {
        deliver("2001", "明天见");
        deliver("service", "您好，这里是客服");
        deliver("2002", "想订一瓶红酒");
        deliver("system", "订单已完成");
        deliver("4242", "在吗");

        MessageListActivity list = openList();
        // Service and system lead whatever their arrival; the rest run newest first: 4242, 2002,
        // 2001. Peer 4242 has no name, so its id is shown.
        assertEquals(List.of("客服", "系统消息", "4242", "陈女士", "王先生"), names(list));
        assertTrue(shows(list.getWindow().getDecorView(), "想订一瓶红酒"));
        // The cache is keyed by the numeric peer id.
        ImLogoBean cached = DatabaseLoader.getDaoSession().getImLogoBeanDao().load(2002L);
        assertEquals("陈女士", cached.getUsername());
        assertEquals("customer/2002.jpg", cached.getIconpath());

        deliver("2003", "几点到");
        pump(800);
        // A message arriving while the list is open puts 2003 directly after the two fixed rows,
        // with no reopen.
        assertEquals(List.of("客服", "系统消息", "赵先生", "4242", "陈女士", "王先生"), names(list));
    }

    @Test
    public void withoutConversationsTheListSaysSo() throws Exception {
        MessageListActivity list = openList();
        assertTrue(shows(list.getWindow().getDecorView(), "暂无消息"));
        assertEquals(0, names(list).size());
    }

    @Test
    public void namesComeFromTheLogoCacheWhenTheServerCannotBeReachedAndAnUnknownPeerIsAContact() throws Exception {
        deliver("2001", "明天见");
        deliver("4242", "在吗");
        // This first open fills the logo cache while the server is still up.
        openList();
        server.stop();

        MessageListActivity list = openList();
        // 2001 keeps its cached name; 4242, never cached with a name, still shows its id.
        assertEquals(List.of("4242", "王先生"), names(list));
        RecyclerView rows = ((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView();
        for (int row = 0; row < 2; row++) {
            rows.getChildAt(row).performClick();
            ChatActivity chat = open(shadowOf(list).getNextStartedActivity());
            pump(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Row 0 is 4242, whose chat title reads "联系人"; row 1 takes the cached name.
            assertEquals(row == 0 ? "联系人" : "王先生", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
