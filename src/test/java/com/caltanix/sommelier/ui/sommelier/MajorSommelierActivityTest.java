/*
 * Checks the professional sommelier's own profile: the personal details from the server, a preview
 * of two party schemas, the three newest reviews, and the screens these open. Each test opens the
 * profile with openProfile and looks for texts with shows, either on the decor view or on children
 * of the services container. One test follows the profile into the party list and hands that
 * list's result back with receiveResult, which is what makes the profile reload.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.biz.app.widget.SuperRecyclerView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.CommentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MajorSommelierActivityTest extends SommelierTestCase {

    /**
     * Set by openProfile and read by services.
     */
    private MajorSommelierActivity_ profile;

    private void openProfile() throws Exception {
        profile = start(MajorSommelierActivity_.class, MajorSommelierActivity_.intentFor(context()).get());
    }

    private LinearLayout services() {
        // A plain LinearLayout with one child per shown party, so its child count equals the
        // number of parties shown.
        return (LinearLayout) profile.findViewById(R.id.ll_recyclerview);
    }

    @Test
    public void profileShowsMyDetailsAndFirstTwoParties() throws Exception {
        openProfile();
        View page = profile.getWindow().getDecorView();
        for (String text : new String[]{"林悦", "高级品酒师", "ID:1004", "接单120次", "4.6分", "¥1000.00/2小时",
                "十年侍酒经验，擅长勃艮第与香槟", "WSET三级证书", "侍酒师资格证", "女", "30", "A型", "168", "52", "品酒", "长发"}) {
            // Each text is also the assertion message, so a failure names the text that is
            // missing.
            assertTrue(text, shows(page, text));
        }
        // Only the first two of 1004's three schemas appear, and the third appears nowhere on the
        // page.
        assertEquals(2, services().getChildCount());
        assertTrue(shows(services().getChildAt(0), "商务红酒晚宴"));
        assertTrue(shows(services().getChildAt(0), "全包价: 8800.00"));
        assertTrue(shows(services().getChildAt(1), "勃艮第主题晚宴"));
        assertFalse(shows(page, "私人家宴侍酒"));
        assertFalse(shows(page, "暂无宴会"));
    }

    @Test
    public void aPartyOpensItsPage() throws Exception {
        openProfile();
        // The click lands on the card image inside the second row, which is schema 2.
        services().getChildAt(1).findViewById(R.id.cdSommelierServiceImage).performClick();
        Intent next = nextScreen(profile);
        assertEquals(PartyCustomizeActivity_.class.getName(), screenOf(next));

        PartyCustomizeActivity_ page = start(PartyCustomizeActivity_.class, next);
        // The party page is an HTML file from the sommelier-product bucket on the test server,
        // loaded into a WebView.
        assertEquals(server.getBaseUrl() + "/qiniu/sommelier-product/party/4.html",
                shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
        assertTrue(shows(page.getWindow().getDecorView(), "宴会详情"));
    }

    @Test
    public void editedPartiesReloadTheProfile() throws Exception {
        openProfile();
        profile.findViewById(R.id.tv_party_edit).performClick();
        Intent next = nextScreen(profile);
        assertEquals(PartyQuotationActivity_.class.getName(), screenOf(next));

        PartyQuotationActivity_ parties = start(PartyQuotationActivity_.class, next);
        // Deletes row 0, schema 1. In this dialog the negative button is the one that deletes.
        row(parties, 0, R.id.tv_delete).performClick();
        dialog().findViewById(R.id.btn_dialog_negative).performClick();
        settle();
        // Returns the list's result code and intent to the profile as if the list had finished.
        // The reload then moves schemas 2 and 3 into the two shown slots.
        shadowOf(profile).receiveResult(next, shadowOf(parties).getResultCode(), resultOf(parties));
        settle();
        assertEquals(2, services().getChildCount());
        assertTrue(shows(services().getChildAt(0), "勃艮第主题晚宴"));
        assertTrue(shows(services().getChildAt(1), "私人家宴侍酒"));
    }

    /** Of 1004's eight reviews the profile shows the three newest. */
    @Test
    public void myNewestThreeCommentsShow() throws Exception {
        openProfile();
        // The bracketed number is the total of 8, while the list itself holds only three.
        assertTrue(shows(profile.findViewById(R.id.tvCommentAmount), "(8)"));
        RecyclerView comments = (RecyclerView) profile.findViewById(R.id.svServiceSommelierComment);
        assertEquals(3, comments.getAdapter().getItemCount());
        View newest = comments.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(newest, "冯远"));
        assertTrue(shows(newest, "配餐很到位。"));
        assertTrue(shows(newest, "4.0分"));
        assertTrue(shows(comments.findViewHolderForAdapterPosition(2).itemView, "吴迪"));
    }

    @Test
    public void moreCommentsOpenTheSommeliersCommentList() throws Exception {
        // Switches to user 1001, whose profile counts 12 reviews. The more link passes that id and
        // the sommelier review endpoint to the comment list.
        signIn("13800000001");
        openProfile();
        assertTrue(shows(profile.findViewById(R.id.tvCommentAmount), "(12)"));
        profile.findViewById(R.id.tvMoreComment).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), screenOf(next));
        assertEquals(1001L, next.getLongExtra("id", 0));
        assertEquals(profile.getString(R.string.api_review_sommelier), next.getStringExtra("url"));

        // twelve, the newest first, ten a page
        CommentListActivity list = start(CommentListActivity.class, next);
        // Pumps 2.5 s so that both pages, ten rows and then two, are loaded into the adapter.
        pump(2500);
        SuperRecyclerView all = (SuperRecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(12, all.getAdapter().getItemCount());
        assertTrue(shows(all.getRecyclerView().findViewHolderForAdapterPosition(0).itemView, "杨帆"));
        // Scrolling binds the last row, so its view holder exists to be read.
        all.getRecyclerView().scrollToPosition(11);
        pump(0);
        assertTrue(shows(all.getRecyclerView().findViewHolderForAdapterPosition(11).itemView, "张伟"));
    }

    @Test
    public void withoutPartiesOrCommentsTheProfileSaysSo() throws Exception {
        // Walks backwards, so removing a row does not shift the indices still to visit.
        for (int i = server.data.table("sommelierSchemas").size() - 1; i >= 0; i--) {
            if (server.data.table("sommelierSchemas").get(i).getAsJsonObject().get("userId").getAsLong() == 1004) {
                server.data.table("sommelierSchemas").remove(i);
            }
        }
        // With commentAmount at 0, the more link shows a toast instead of starting the list.
        server.data.find("users", "id", 1004).addProperty("commentAmount", 0);
        openProfile();
        assertEquals(0, services().getChildCount());
        assertTrue(shows(profile.getWindow().getDecorView(), "暂无宴会"));
        profile.findViewById(R.id.tvMoreComment).performClick();
        assertEquals("没有更多评论了！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
