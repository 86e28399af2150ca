/*
 * Checks the favourites screen's three tabs for wines, courses and meals against the test server's
 * favourites table. Each tab's list loads only after its page is selected and the fragment's
 * request has completed. The tests then change the table directly to imitate favourites added or
 * removed elsewhere, and compare the list with the stored rows. Paging works in pages of ten, and
 * a full first page makes the list ask for the next one at once.
 */
package com.caltanix.sommelier.ui.account.favorite;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My favourites as the account screen opens them, for 13800000001: eleven wines, twelve courses
 * (course 1 bought) and three meals in the seed, the newest first, ten a page.
 */
public class CollectionActivityTest extends AppTestCase {

    /**
     * Page indices in the view pager, which are also the fragments' indices in the fragment
     * manager.
     */
    private static final int WINE = 0, COURSE = 1, MEAL = 2;

    private CollectionActivity_ collection;

    private void open() throws Exception {
        signIn("13800000001");
        collection = Robolectric.buildActivity(CollectionActivity_.class,
                CollectionActivity_.intentBuilder(context()).get()).setup().get();
        // Gives the first tab's request time to complete before a test switches tabs.
        pump(1000);
    }

    /** The tab's list, once the tab is chosen and has loaded: a full page asks for the next at once. */
    private SuperRecyclerView tab(int index) throws Exception {
        ((ViewPager) collection.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Long enough for the first page and the automatic second page, which a full page
        // triggers.
        pump(2500);
        return (SuperRecyclerView) collection.getSupportFragmentManager().getFragments().get(index)
                .getView().findViewById(R.id.recyclerview);
    }

    private static View row(SuperRecyclerView list, int position) throws Exception {
        list.getRecyclerView().scrollToPosition(position);
        // Scrolling alone does not bind the view holder; the queued layout has to run before the
        // holder at that position exists.
        pump(0);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(SuperRecyclerView list, int position) throws Exception {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static int rows(SuperRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The end of the pull-down gesture: the refresh listener runs. */
    private static void pullToRefresh(SuperRecyclerView list) throws Exception {
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        // SwipeRefreshLayout does not expose its listener, so it is read by reflection and called
        // as the end of a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        pump(2500);
    }

    private JsonObject favourite(String objType, long objId) {
        for (com.google.gson.JsonElement row : server.data.table("favorites")) {
            JsonObject favourite = row.getAsJsonObject();
            // A match needs the user, the object type string and the object id; the type string is
            // what the tests use to tell wines from courses.
            if (favourite.get("userId").getAsLong() == 1001 && favourite.get("objType").getAsString().equals(objType)
                    && favourite.get("objId").getAsLong() == objId) {
                return favourite;
            }
        }
        return null;
    }

    @Test
    public void favouriteWinesArePagedRefreshedAndOpenTheWine() throws Exception {
        open();
        SuperRecyclerView wines = tab(WINE);
        // two pages
        assertEquals(11, rows(wines));
        assertEquals("阿斯蒂甜白起泡酒", title(wines, 0));
        assertTrue(shows(row(wines, 0), "¥78.00"));
        assertEquals("勃艮第黑皮诺干红 2014", title(wines, 10));
        // off sale
        assertTrue(shows(row(wines, 6), collection.getString(R.string.under_product)));

        // favourited on another screen meanwhile
        JsonObject added = favourite("10001", 2).deepCopy();
        // A copy of an existing wine favourite, given a new id, wine 1 as its object and the
        // current time, so it sorts as the newest.
        added.addProperty("id", 99);
        added.addProperty("objId", 1);
        added.addProperty("createDate", System.currentTimeMillis());
        server.data.table("favorites").add(added);
        pullToRefresh(wines);
        // A refresh reloads only the first page, so the count drops to ten until the user scrolls
        // again.
        assertEquals(10, rows(wines));
        assertEquals("波尔多干红葡萄酒 2012", title(wines, 0));
        // scrolled down, the next page
        wines.getRecyclerView().scrollBy(0, 100000);
        pump(2500);
        // Twelve rows are the eleven seeded wines plus the one added before the refresh.
        assertEquals(12, rows(wines));
        assertEquals("勃艮第黑皮诺干红 2014", title(wines, 11));

        row(wines, 0).performClick();
        Intent detail = nextScreen(collection);
        assertEquals(WineDetailNewActivity.class.getName(), screenOf(detail));
        assertEquals(1L, detail.getLongExtra("id", 0));
        assertEquals("波尔多干红葡萄酒 2012", detail.getStringExtra("title"));
    }

    @Test
    public void favouriteCoursesAndMealsOpenTheirItems() throws Exception {
        open();
        SuperRecyclerView courses = tab(COURSE);
        assertEquals(12, rows(courses));
        assertEquals("盲品训练", title(courses, 0));
        // The newest course (12) is not bought, so the buy mark is hidden and a tap opens its
        // detail screen.
        assertEquals(View.GONE, row(courses, 0).findViewById(R.id.mgView_buy).getVisibility());
        row(courses, 0).performClick();
        Intent detail = nextScreen(collection);
        assertEquals(CourseDatailsActivity_.class.getName(), screenOf(detail));
        assertEquals(12L, detail.getLongExtra("courseId", 0));
        assertTrue(detail.getBooleanExtra("flag", false));

        assertEquals("品酒师入门课程", title(courses, 11));
        // Course 1 is the bought one: it shows the mark, and a tap opens the watch screen with a
        // URL that carries the mobile number and the course id.
        assertEquals(View.VISIBLE, row(courses, 11).findViewById(R.id.mgView_buy).getVisibility());
        row(courses, 11).performClick();
        Intent watch = nextScreen(collection);
        assertEquals(WatchCourseActivity_.class.getName(), screenOf(watch));
        assertEquals("品酒师入门课程", watch.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000001&courseID=1", watch.getStringExtra("url"));

        SuperRecyclerView meals = tab(MEAL);
        assertEquals(3, rows(meals));
        assertEquals("鮨·海风日本料理", title(meals, 2));
        assertTrue(shows(row(meals, 2), "人均 ¥520.00"));
        row(meals, 2).performClick();
        Intent shop = nextScreen(collection);
        assertEquals(ProductDetailNewActivity.class.getName(), screenOf(shop));
        assertEquals(2L, shop.getLongExtra("id", 0));
    }

    @Test
    public void aRemovedFavouriteLeavesTheListAndTheServer() throws Exception {
        open();
        SuperRecyclerView courses = tab(COURSE);
        // Row 1 is course 11; removing it must drop both the list row and the server row, and
        // leave its neighbour 12 in place.
        row(courses, 1).findViewById(R.id.img_collection).performClick();
        pump(1000);
        assertEquals(collection.getString(R.string.do_success), ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(courses));
        assertEquals("起泡酒与甜酒", title(courses, 1));
        assertNull(favourite("10003", 11));
        assertNotNull(favourite("10003", 12));
    }

    /** A favourite that was removed elsewhere meanwhile: the server refuses, and the row stays. */
    @Test
    public void removingAFavouriteThatIsGoneFails() throws Exception {
        open();
        SuperRecyclerView wines = tab(WINE);
        // Wine 13 is the top row, so its favourite is removed from the server before the tap that
        // tries to remove it.
        server.data.table("favorites").remove(favourite("10001", 13));
        row(wines, 0).findViewById(R.id.img_save).performClick();
        pump(1000);
        assertEquals(collection.getString(R.string.do_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(wines));
        assertEquals("阿斯蒂甜白起泡酒", title(wines, 0));
        assertFalse(collection.isFinishing());
    }
}
