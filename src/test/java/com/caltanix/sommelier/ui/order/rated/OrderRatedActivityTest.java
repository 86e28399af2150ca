/*
 * Drives the rating screen for orders of four types through a signed-in user's taps, then checks
 * what the test server stores. rate builds the screen for an order type and id, stars taps a
 * rating bar at a computed star centre, and submit presses the right title button. The tests then
 * read the stored order back through state, order and rating. Scores are stored as ten per star,
 * and a bar left untouched counts as five stars.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.OrderTestCase;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Rating an order that waits for its rating, as its row's 去评价 opens it: meal vouchers (15, 外滩品味西餐厅),
 * wine (36), a sommelier service (54, customer 张伟) and a banquet (75); stars and text, then 提交.
 */
public class OrderRatedActivityTest extends OrderTestCase {

    /**
     * The order type picks what is rated: 0 is used for meal vouchers, 1 for wine, 2 for a
     * sommelier service and 3 for a banquet. Sign-in comes before the build so the screen is set
     * up for a signed-in user, and the pump of 1000 lets the tests read the screen after its load.
     */
    private OrderRatedActivity_ rate(int orderType, long orderId) throws Exception {
        signIn("13800000001");
        OrderRatedActivity_ rated = Robolectric.buildActivity(OrderRatedActivity_.class, OrderRatedActivity_
                .newIntentBuilder(context()).orderType(orderType).orderId(orderId).get()).setup().get();
        pump(1000);
        return rated;
    }

    /** Touches the bar on its nth star. */
    private static void stars(CustomerRatingBar bar, int n) {
        // Each star is taken as a square as tall as the bar's inner height, with a 4dp gap between
        // stars, and x is the centre of the nth one. For example, with no padding, a 40px bar and
        // density 2, the gap is 8 and star 3 lands at 2 × 48 + 20 = 116.
        float size = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        float gap = 4 * bar.getResources().getDisplayMetrics().density;
        float x = bar.getPaddingLeft() + (n - 1) * (size + gap) + size / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap, placed at half the bar's
        // height.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private static void submit(OrderRatedActivity_ rated) throws InterruptedException {
        rated.findViewById(R.id.btn_right).performClick();
        pump(1000);
    }

    /**
     * Reads the rating object stored on the server's row for the order, so it holds what submit
     * sent.
     */
    private JsonObject rating(long id) {
        return order(id).getAsJsonObject("rating");
    }

    @Test
    public void aMealVoucherOrderIsRatedWithStarsAndText() throws Exception {
        OrderRatedActivity_ rated = rate(0, 15);
        View root = rated.getWindow().getDecorView();
        assertTrue(shows(root, "外滩品味西餐厅"));
        // Three stars on the second bar store a tasteScore of 30, while the two bars left alone
        // keep 50.
        stars((CustomerRatingBar) rated.findViewById(R.id.ratingbar_comment_2), 3);
        ((TextView) rated.findViewById(R.id.et_review)).setText("牛排偏老，服务周到");
        // The counter counts the review's characters: four, a comma and four more make 9 of the
        // 150 allowed.
        assertTrue(shows(root, "9/150"));
        submit(rated);

        assertEquals("complete", state(15));
        assertEquals(30, rating(15).get("tasteScore").getAsInt());
        assertEquals(50, rating(15).get("environScore").getAsInt());
        assertEquals(50, rating(15).get("serviceScore").getAsInt());
        assertEquals("牛排偏老，服务周到", rating(15).get("content").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rated.isFinishing());
    }

    @Test
    public void eachWineOfAnOrderIsRated() throws Exception {
        OrderRatedActivity_ rated = rate(1, 36);
        RecyclerView wines = ((SuperRecyclerView) rated.findViewById(R.id.recyclerview)).getRecyclerView();
        // Row 0 is checked against the name of the order's first item, so rows follow the order of
        // orderItems.
        View row = wines.getChildAt(0);
        assertTrue(shows(row, order(36).getAsJsonArray("orderItems").get(0).getAsJsonObject().get("name").getAsString()));
        stars((CustomerRatingBar) row.findViewById(R.id.ratingbar_comment_3), 4);
        ((TextView) row.findViewById(R.id.et_review)).setText("酸度清爽");
        wines.getAdapter().notifyDataSetChanged(); // the rows are bound again, as after a scroll
        pump(0);
        // Seeing the text again after the rebind means the typed review is kept with the row's
        // data, not only in the view it was typed into.
        assertTrue(shows(wines.getChildAt(0), "酸度清爽"));
        submit(rated);

        assertEquals("complete", state(36));
        JsonObject wine = order(36).getAsJsonArray("orderItems").get(0).getAsJsonObject();
        // For wine, four stars store a score of 40 on the order item itself rather than in a
        // rating object.
        assertEquals(40, wine.get("score").getAsInt());
        assertEquals("酸度清爽", wine.get("content").getAsString());
        assertTrue(rated.isFinishing());
    }

    @Test
    public void aSommelierServiceAndABanquetAreRatedWithFiveStarsUnlessTouched() throws Exception {
        OrderRatedActivity_ service = rate(2, 54);
        assertTrue(shows(service.getWindow().getDecorView(), order(54).get("customerName").getAsString()));
        ((TextView) service.findViewById(R.id.et_review)).setText("客人准时，沟通顺畅");
        submit(service);
        assertEquals("complete", state(54));
        // No bar was touched, so the score is the default five stars, stored as 50.
        assertEquals(50, rating(54).get("score").getAsInt());
        assertEquals("客人准时，沟通顺畅", rating(54).get("content").getAsString());

        OrderRatedActivity_ banquet = rate(3, 75);
        assertTrue(shows(banquet.getWindow().getDecorView(), order(75).get("orderName").getAsString()));
        stars((CustomerRatingBar) banquet.findViewById(R.id.ratingbar_comment_3), 2);
        submit(banquet);
        assertEquals("complete", state(75));
        // Two stars store 20.
        assertEquals(20, rating(75).get("score").getAsInt());
    }

    @Test
    public void aReviewOverTheLimitIsRefusedAndLeavingAsksFirst() throws Exception {
        OrderRatedActivity_ rated = rate(2, 55);
        StringBuilder text = new StringBuilder();
        // 151 characters is one over the limit, and the screen refuses it as soon as the text is
        // set, before any submit.
        for (int i = 0; i < 151; i++) {
            text.append('好');
        }
        ((TextView) rated.findViewById(R.id.et_review)).setText(text);
        assertEquals("评价内容不能超过150字", ShadowToast.getTextOfLatestToast());
        submit(rated);
        // After the refusal the order still waits for its rating, no rating is stored, and the
        // screen stays open.
        assertEquals("waitingcomment", state(55));
        assertFalse(order(55).has("rating"));
        assertFalse(rated.isFinishing());

        // android.R.id.home is the action bar's up button; with a review not yet sent, leaving
        // asks first, and only confirming finishes the screen.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        rated.onOptionsItemSelected(up);
        assertNotNull(find(dialog(), "评价尚未提交，确定离开吗？"));
        click(dialog(), "确定");
        assertTrue(rated.isFinishing());
    }
}
