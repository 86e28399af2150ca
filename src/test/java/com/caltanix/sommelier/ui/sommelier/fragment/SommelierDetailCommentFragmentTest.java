/*
 * Follows a review notice from the chat to the review list. reviewNotice signs in, logs into chat
 * and delivers a text message from "system" whose "msgtype" attribute holds a MessageType wrapping
 * a TrackBean with a redirect url. It then opens the chat with that account, taps the newest row
 * and returns the intent the chat started. The test opens that intent as a FragmentParentActivity
 * and checks the review count, the first row and the twelfth row. settle has to run between
 * opening the chat and reading its rows, or the delivered message is not yet in the list.
 */
package com.caltanix.sommelier.ui.sommelier.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.biz.app.base.FragmentParentActivity;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.MessageType;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sommelier's reviews, as the system account's review notice in the chat opens them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SommelierDetailCommentFragmentTest extends AppTestCase {

    /**
     * Runs pump(500), then idles the Robolectric main looper for 300 ms, so that main-thread tasks
     * posted with a delay during pumping also run before any view is read.
     */
    private static void settle() throws InterruptedException {
        pump(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The notice's tap, in the chat with the system account. */
    private Intent reviewNotice(long sommelierId) throws Exception {
        signIn("13800000001");
        SommelierApplication.getInstance().loginIm("1001");
        pump(200);
        TrackBean notice = new TrackBean();
        notice.msg_type = "system";
        notice.title = "评论提醒";
        notice.time = "1700000000000";
        notice.subTitle = "您有新的评价";
        notice.content = "顾客评价了您的服务";
        // The tap is expected to follow this url; for sommelierId 1001 it reads
        // "...?target=review&id=1001&reviewType=SommelierDetail", and the id picks whose reviews
        // the next screen lists.
        notice.url = "http://domain/redirect?target=review&id=" + sommelierId + "&reviewType=SommelierDetail";
        MessageType type = new MessageType();
        type.track = notice;
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody("[系统消息]"));
        message.setFrom("system");
        // The TrackBean reaches the chat only as this JSON under "msgtype", nested in
        // MessageType.track; the text body plays no part in the routing.
        message.setAttribute("msgtype", GsonUtil.toJson(type));
        EMChatServer.deliver(message);

        UserInfo user = UserModel.getInstance().getUserInfo();
        ChatActivity chat = open(new Intent(context(), ChatActivity.class).putExtra("KEY_ID", user.getId())
                .putExtra("KEY_ENTITY", new LogoEntity(user.getId(), user.getUsername(), user.getIconpath(), user.getMobile()))
                .putExtra("userId", "system"));
        settle();
        SuperRecyclerView rows = (SuperRecyclerView) chat.findViewById(R.id.list);
        // The delivered notice is the last row, so the last laid-out child is read. Before settle
        // has bound the rows, the child count could be 0, and getChildAt(-1) would give null.
        View last = rows.getRecyclerView().getChildAt(rows.getRecyclerView().getChildCount() - 1);
        last.findViewById(R.id.container).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // Tapping the notice starts the next screen and closes the chat; the started intent is
        // taken from the shadow before this check.
        assertTrue(chat.isFinishing());
        return next;
    }

    @Test
    public void theReviewNoticeListsTheSommeliersReviews() throws Exception {
        Intent intent = reviewNotice(1001);
        assertEquals(FragmentParentActivity.class.getName(), screenOf(intent));
        FragmentParentActivity reviews = open(intent);
        // Two seconds of pumping let the review pages load before the list is counted.
        pump(2000);
        screenshot(reviews, "sommelier-reviews");
        assertTrue(shows(reviews.getWindow().getDecorView(), "评论"));
        // 1001's twelve reviews, the newest first, page after page without repeats
        SuperRecyclerView list = (SuperRecyclerView) reviews.findViewById(R.id.rvSommelierDetailComment);
        assertEquals(12, list.getAdapter().getItemCount());
        View newest = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(newest, "杨帆"));
        assertTrue(shows(newest, "醒酒和侍酒都很规范。"));
        assertTrue(shows(newest, "5.0分"));
        // Row 11 lies off screen until scrolled to; pump(0) lets the layout pass bind it, so
        // findViewHolderForAdapterPosition(11) is not null.
        list.getRecyclerView().scrollToPosition(11);
        pump(0);
        assertTrue(shows(list.getRecyclerView().findViewHolderForAdapterPosition(11).itemView, "讲解专业，选酒很用心。"));
    }
}
