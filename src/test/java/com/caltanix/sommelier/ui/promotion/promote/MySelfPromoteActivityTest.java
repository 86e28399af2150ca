/*
 * Drives the self-promotion screen under Robolectric against the test server's data. It signs in
 * by mobile, builds the activity and reads its list, where adapter position 0 is a level header
 * and later positions are courses. Helpers map adapter positions to courses and find a course's
 * row by id. collected() reads the server's favorites table directly, so assertions can check the
 * server as well as the row. Each test changes server data or clicks a view (or pauses and resumes
 * the controller), then pumps and checks toasts, started screens and the list.
 */
package com.caltanix.sommelier.ui.promotion.promote;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.SommelierPageInfo;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.promotion.adapter.CourseListAdapter;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySelfPromoteActivityTest extends AppTestCase {

    /**
     * Kept in a field so a test can pause and resume the activity it opened; each call to open()
     * replaces it.
     */
    private ActivityController<MySelfPromoteActivity_> controller;

    /** The screen as the home grid's 自我推广 opens it. */
    private MySelfPromoteActivity_ open(String mobile) throws Exception {
        // Signing in comes before building because the screen loads for the signed-in account. The
        // pump lets that first load settle before the list is read.
        signIn(mobile);
        controller = Robolectric.buildActivity(MySelfPromoteActivity_.class,
                MySelfPromoteActivity_.createIntentBuilder(context()).get()).setup();
        pump(1200);
        return controller.get();
    }

    private static RecyclerView list(MySelfPromoteActivity_ promote) {
        return ((SuperRecyclerView) promote.findViewById(R.id.superRecyclerView_cousre_collect)).getRecyclerView();
    }

    /** The course of adapter position (the header is position 0). */
    private static SommelierPageInfo course(RecyclerView list, int position) {
        // Adapter items start after the header, so the course index is position - 1. For example,
        // position 1 is item 0, the newest course.
        return ((CourseListAdapter) list.getAdapter()).getItem(position - 1);
    }

    /** The row of the course, scrolled into view. */
    private static View row(RecyclerView list, int courseId) throws Exception {
        // Searches only the pages loaded so far, starting at position 1 past the header, so a
        // course on an unloaded page ends in the AssertionError below. Scrolling and pumping first
        // makes a view holder exist for the position.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            if (course(list, position).getId() == courseId) {
                list.scrollToPosition(position);
                pump(100);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no course " + courseId);
    }

    @Test
    public void myLevelTheNextAndTheCoursesUpToItShowPageByPage() throws Exception {
        MySelfPromoteActivity_ promote = open("13800000001");
        RecyclerView list = list(promote);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(header, "中级品酒师"));
        assertTrue(shows(header, "可接宴会订单，服务费500元/2小时"));
        assertTrue(shows(header, "高级品酒师"));
        assertTrue(shows(header, "立即升级"));
        // ranks 1 to 3, the newest first, ten a page
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(14, course(list, 1).getId());
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "名庄历史与投资收藏"));
        // Scrolling to the last loaded row brings in the rest. The four remaining courses make 1 +
        // 14 = 15 items, the last being course 1.
        list.scrollToPosition(10);
        pump(2000);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(1, course(list, 14).getId());
        // only the bought course carries the badge
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.mgView_buy).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.mgView_buy).getVisibility());

        // the upgrade buys the next level's course
        list.scrollToPosition(0);
        pump(100);
        header = list.findViewHolderForAdapterPosition(0).itemView;
        // For this user the upgrade pays for course 11 with order type 6 and target rank 3, and
        // the all-levels link asks for rank 2.
        header.findViewById(R.id.btn_upgrade).performClick();
        Intent pay = nextScreen(promote);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        assertEquals(11L, pay.getLongExtra("couseId", 0));
        assertEquals(6, pay.getIntExtra("orderType", 0));
        assertEquals(3, pay.getIntExtra("rank", 0));
        header.findViewById(R.id.tv_all_level).performClick();
        Intent levels = nextScreen(promote);
        assertEquals(WebDisplayActivity_.class.getName(), screenOf(levels));
        assertTrue(levels.getDataString(), levels.getDataString().endsWith("h5/allRank.do?rank=2"));
    }

    @Test
    public void aCourseOpensItsDetailOrIsWatchedOnceBought() throws Exception {
        MySelfPromoteActivity_ promote = open("13800000001");
        RecyclerView list = list(promote);
        // A course not yet bought opens its detail for a result with request code 2. The flag
        // extra is false for course 13 and true for course 12.
        row(list, 13).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(promote).getNextStartedActivityForResult();
        assertEquals(CourseDatailsActivity_.class.getName(), screenOf(detail.intent));
        assertEquals(2, detail.requestCode);
        assertEquals(13L, detail.intent.getLongExtra("courseId", 0));
        assertFalse(detail.intent.getBooleanExtra("flag", true));
        row(list, 12).performClick();
        assertTrue(shadowOf(promote).getNextStartedActivityForResult().intent.getBooleanExtra("flag", false));

        list.scrollToPosition(10);
        pump(2000);
        // Course 1 is on the second page and is bought, so tapping it opens the watch screen
        // instead. That screen gets the course title and a URL carrying the mobile and the course
        // id.
        row(list, 1).performClick();
        Intent watch = nextScreen(promote);
        assertEquals(WatchCourseActivity_.class.getName(), screenOf(watch));
        assertEquals("品酒师入门课程", watch.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000001&courseID=1", watch.getStringExtra("url"));
    }

    private boolean collected(long courseId) {
        // True only for a favorite of user 1001 with objType 10003 and this course id; an empty
        // table gives false.
        for (com.google.gson.JsonElement row : server.data.table("favorites")) {
            com.google.gson.JsonObject favorite = row.getAsJsonObject();
            if (favorite.get("userId").getAsLong() == 1001 && favorite.get("objType").getAsString().equals("10003")
                    && favorite.get("objId").getAsLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCourseIsCollectedAndUncollectedFromItsRow() throws Exception {
        MySelfPromoteActivity_ promote = open("13800000001");
        RecyclerView list = list(promote);
        // Course 14 sits at adapter position 1, which is why course(list, 1) shows the favorite
        // flag set after the first tap and cleared after the second.
        row(list, 14).findViewById(R.id.ivColoctionOrDelete).performClick();
        pump(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collected(14));
        assertEquals(1, course(list, 1).getFavorite());

        row(list, 14).findViewById(R.id.ivColoctionOrDelete).performClick();
        pump(1000);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collected(14));
        assertEquals(0, course(list, 1).getFavorite());

        // uncollected elsewhere meanwhile: the server refuses and the row stays collected
        server.data.table("favorites").remove(server.data.find("favorites", "id", 14));
        row(list, 12).findViewById(R.id.ivColoctionOrDelete).performClick();
        pump(1000);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, course(list, 3).getFavorite());
    }

    @Test
    public void theListFollowsTheServerOnReturnAndTheTopLevelHasNoUpgrade() throws Exception {
        MySelfPromoteActivity_ promote = open("13800000001");
        // a course bought meanwhile shows as bought when the screen comes back
        server.data.find("users", "id", 1001).getAsJsonArray("boughtCourses").add(14);
        controller.pause().resume();
        pump(1200);
        RecyclerView list = list(promote);
        assertTrue(course(list, 1).isBuy());
        assertEquals(View.VISIBLE, row(list, 14).findViewById(R.id.mgView_buy).getVisibility());

        // an account gone from the server: the list gives way to the failure text
        server.data.table("users").remove(server.data.find("users", "id", 1001));
        controller.pause().resume();
        pump(1200);
        assertEquals(View.GONE, promote.findViewById(R.id.superRecyclerView_cousre_collect).getVisibility());
        assertEquals(promote.getString(R.string.text_loading_failure),
                ((TextView) promote.findViewById(R.id.tv_nodata)).getText().toString());

        // at the top level the header shows that level alone
        server.data.find("users", "id", 1002).addProperty("level", 3);
        promote = open("13800000002");
        View header = list(promote).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(header, "高级品酒师"));
        assertTrue(shows(header, "您已是最高等级"));
        assertFalse(shows(header, "立即升级"));
        assertEquals(11, list(promote).getAdapter().getItemCount());
    }
}
