/*
 * Robolectric tests of the collected-courses list, which shows ten courses a page, newest first,
 * and fetches the next page when scrolled to its last row. A tap on a bought course opens the
 * watch screen, and any other course opens its detail for a result. The list reloads from its
 * first page when that result comes back or when a row's button removes a course. The helpers sign
 * in before opening the screen and scroll a row into view before reading its holder, because
 * findViewHolderForAdapterPosition gives null for rows not laid out.
 */
package com.caltanix.sommelier.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseCollectionActivityTest extends AppTestCase {

    private CourseCollectionActivity_ open(String mobile) throws Exception {
        // Signs in before building, since the list and the watch URL both depend on who is signed
        // in.
        signIn(mobile);
        CourseCollectionActivity_ collection = Robolectric.buildActivity(CourseCollectionActivity_.class,
                CourseCollectionActivity_.intent(context()).get()).setup().get();
        pump(1200);
        return collection;
    }

    private static RecyclerView list(CourseCollectionActivity_ collection) {
        return ((SuperRecyclerView) collection.findViewById(R.id.superRecyclerView_cousre_collectt)).getRecyclerView();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        pump(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void collectedCoursesShowPageByPageTheNewestFirst() throws Exception {
        RecyclerView list = list(open("13800000001"));
        // The first page holds 10; scrolling to its last row, position 9, fetches the other 2.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(shows(row(list, 0), "盲品训练"));
        assertTrue(shows(row(list, 1), "高级侍酒课程"));
        list.scrollToPosition(9);
        pump(2000);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(shows(row(list, 11), "品酒师入门课程"));
        // the last page stays the last
        list.scrollToPosition(0);
        // Scrolling away and back to the end must not fetch again, since 12 is the whole list.
        pump(300);
        list.scrollToPosition(11);
        pump(2000);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aBoughtCourseIsWatchedAnotherOpensItsDetailAndTheListFollowsItsReturn() throws Exception {
        CourseCollectionActivity_ collection = open("13800000001");
        RecyclerView list = list(collection);
        list.scrollToPosition(9);
        pump(2000);
        // Position 11, on the second page, is a course this user bought, so it opens the watch
        // screen with a page URL carrying the mobile and the course id.
        row(list, 11).performClick();
        Intent watch = nextScreen(collection);
        assertEquals(WatchCourseActivity_.class.getName(), screenOf(watch));
        assertEquals("品酒师入门课程", watch.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000001&courseID=1", watch.getStringExtra("url"));

        // Position 0 is course 12, which is not bought, so it opens the detail for a result with
        // flag true, as the row is a collected one.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(collection).getNextStartedActivityForResult();
        assertEquals(CourseDatailsActivity_.class.getName(), screenOf(detail.intent));
        assertEquals(12L, detail.intent.getLongExtra("courseId", 0));
        assertTrue(detail.intent.getBooleanExtra("flag", false));
        // uncollected there
        server.data.table("favorites").remove(server.data.find("favorites", "objId", 12));
        // Sending RESULT_OK back makes the list reload: the 11 remaining courses fill a first page
        // of 10, starting with the one that was second.
        shadowOf(collection).receiveResult(detail.intent, Activity.RESULT_OK, null);
        pump(1200);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(shows(row(list, 0), "盲品训练"));
        assertTrue(shows(row(list, 0), "高级侍酒课程"));
    }

    @Test
    public void aRemovedCourseLeavesTheListAndTheServer() throws Exception {
        CourseCollectionActivity_ collection = open("13800000001");
        RecyclerView list = list(collection);
        // The row's delete button removes favorite 13 on the server, and the rows below move up by
        // one.
        row(list, 1).findViewById(R.id.ivColoctionOrDelete).performClick();
        pump(1500);
        assertFalse(shows(row(list, 1), "高级侍酒课程"));
        assertTrue(shows(row(list, 0), "盲品训练"));
        assertTrue(shows(row(list, 1), "起泡酒与甜酒"));
        assertNull(server.data.find("favorites", "id", 13));
        // reloaded from the first page, and paged on
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        pump(2000);
        // With 11 courses left, paging on adds a single row.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void noCollectedCourseShowsTheEmptyText() throws Exception {
        // This user has no collected course, so the list is hidden and the no-data text shown
        // instead.
        CourseCollectionActivity_ collection = open("13800000010");
        assertEquals(View.GONE, collection.findViewById(R.id.superRecyclerView_cousre_collectt).getVisibility());
        assertEquals(collection.getString(R.string.text_nodata),
                ((TextView) collection.findViewById(R.id.tv_nodata)).getText().toString());
    }
}
