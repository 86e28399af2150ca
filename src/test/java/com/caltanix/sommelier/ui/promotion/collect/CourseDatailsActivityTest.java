/*
 * Robolectric tests of the course detail screen. Opened with a course id and flag false, it shows
 * the course's title and prices, loads the course's page in its X5 web view, and opens the pay
 * screen on a register tap. The toolbar's collect item flips the course's favorite on the server,
 * and the direction follows the server's answer. Courses already bought, off sale or above the
 * user's next level leave register unclickable, and an unknown course hides the data. The helpers
 * reach the wrapped system web view to read its last URL, send a real down-up touch so an
 * unclickable button stays dead, and scan the server's favorites table.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDatailsActivityTest extends AppTestCase {

    /** The detail as a course row opens it. */
    private CourseDatailsActivity_ open(long courseId) throws Exception {
        // Every test opens with flag false, so any collected state the screen acts on comes from
        // the server.
        CourseDatailsActivity_ detail = Robolectric.buildActivity(CourseDatailsActivity_.class,
                CourseDatailsActivity_.intent(context()).courseId(courseId).flag(false).get()).setup().get();
        pump(1000);
        return detail;
    }

    /** The system web view that the detail's X5 view wraps, as Robolectric shadows it. */
    private static WebView page(CourseDatailsActivity_ detail) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.webview_course_collect)).getView();
    }

    /** A finger's tap, which a view that is not clickable ignores (performClick would not). */
    private static void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and land at (1, 1) inside the view; the up follows 50 ms
        // later, making one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        pump(100);
    }

    @Test
    public void theDetailShowsTheCourseWithItsPageAndRegistersForIt() throws Exception {
        signIn("13800000001");
        CourseDatailsActivity_ detail = open(12);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "盲品训练"));
        assertTrue(shows(screen, "¥399.00"));
        assertTrue(shows(screen, "¥599.00"));
        // The page URL is the server base followed by the course id.
        assertEquals(server.getBaseUrl() + "/h5/courseDetail.do?courseId=12", shadowOf(page(detail)).getLastLoadedUrl());

        tap(detail.findViewById(R.id.btn_online_register));
        Intent pay = nextScreen(detail);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        // The pay intent carries the course id under the key "couseId", together with orderType 6.
        assertEquals(12L, pay.getLongExtra("couseId", 0));
        assertEquals(6, pay.getIntExtra("orderType", 0));
    }

    private boolean collected(long courseId) {
        // A favorite counts only when all three fields match: user 1001, object type "10003"
        // compared as a string, and the course id.
        for (com.google.gson.JsonElement row : server.data.table("favorites")) {
            com.google.gson.JsonObject favorite = row.getAsJsonObject();
            if (favorite.get("userId").getAsLong() == 1001 && favorite.get("objType").getAsString().equals("10003")
                    && favorite.get("objId").getAsLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    /** The toolbar's collect item. */
    private static void collect(CourseDatailsActivity_ detail) throws Exception {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_course_info_collect, 0);
        // performIdentifierAction runs the item's action as a menu tap would, and the wait lets
        // the server's answer arrive and toast.
        pump(1000);
    }

    @Test
    public void theDetailCollectsAndUncollectsTheCourse() throws Exception {
        signIn("13800000001");
        CourseDatailsActivity_ detail = open(14);
        // On a course that is not collected, the first tap collects it and the second uncollects
        // it, and the favorites table follows each time.
        collect(detail);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collected(14));
        collect(detail);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collected(14));
    }

    /** Whether a tap collects or uncollects follows the server's answer, not the flag it was opened with. */
    @Test
    public void theServerSaysWhetherTheCourseIsCollected() throws Exception {
        signIn("13800000001");
        // collected, opened with flag false
        CourseDatailsActivity_ detail = open(12);
        // Course 12 is collected on the server, so the first tap uncollects it despite flag false.
        collect(detail);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collected(12));

        // uncollected elsewhere meanwhile: the server refuses
        detail = open(11);
        // Removing favorite 13 behind the loaded screen makes the tap fail. A failed tap does not
        // flip the screen's state, so the second tap fails the same way.
        server.data.table("favorites").remove(server.data.find("favorites", "id", 13));
        collect(detail);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        collect(detail);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(collected(11));
    }

    @Test
    public void aCourseThatCantBeBoughtLeavesRegisterDead() throws Exception {
        signIn("13800000001");
        // bought already, then not on sale
        for (long courseId : new long[]{1, 10}) {
            CourseDatailsActivity_ detail = open(courseId);
            // Both courses keep the label but lose clickability, so a real tap, unlike
            // performClick, starts nothing.
            assertTrue(shows(detail.getWindow().getDecorView(), "立即报名"));
            assertFalse(detail.findViewById(R.id.btn_online_register).isClickable());
            tap(detail.findViewById(R.id.btn_online_register));
            assertNull(nextScreen(detail));
        }
    }

    @Test
    public void coursesAboveTheNextLevelAndUnknownCoursesAreRefused() throws Exception {
        signIn("13800000002");
        // level 0 may buy rank 1, not rank 3
        assertTrue(open(2).findViewById(R.id.btn_online_register).isClickable());
        assertFalse(open(11).findViewById(R.id.btn_online_register).isClickable());

        CourseDatailsActivity_ unknown = open(99);
        // Course 99 does not exist, so the data section is hidden and the loading-failure text
        // shown instead.
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_data).getVisibility());
        assertTrue(shows(unknown.getWindow().getDecorView(), unknown.getString(R.string.text_loading_failure)));
    }
}
