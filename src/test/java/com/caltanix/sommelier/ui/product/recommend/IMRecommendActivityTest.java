/*
 * Robolectric tests of the picker that a chat opens for a result, listing wines or restaurants as
 * the "type" extra chooses. Each picker is opened signed in and left to load its first page. It is
 * then scrolled to the end to fetch the second page, and a row is tapped. pick checks that the
 * picker finished with RESULT_OK and returns the TrackBean parcelled under KEY_ENTITY, whose
 * title, type, price and redirect URL the tests compare. The back-arrow test checks the other
 * outcome, a finish with RESULT_CANCELED, and SommelierListActivityTest reuses scrollToEnd and
 * pick.
 */
package com.caltanix.sommelier.ui.product.recommend;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;

import com.biz.app.im.entity.TrackBean;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers that a chat opens for a result: what is tapped goes back to the chat as a card. */
public class IMRecommendActivityTest extends AppTestCase {

    @Before
    public void signedIn() {
        signIn("13800000001");
    }

    /** Opened as the chat's "more" panel opens it: type 10001 wine, 10003 meals. */
    static IMRecommendActivity_ picker(String type) throws Exception {
        Intent intent = new Intent(context(), IMRecommendActivity_.class).putExtra("type", type);
        // setup() takes the picker to resumed, and the 2 s wait lets the first page load before
        // the list is read.
        IMRecommendActivity_ picker = Robolectric.buildActivity(IMRecommendActivity_.class, intent).setup().get();
        pump(2000);
        return picker;
    }

    /** Scrolls to the end of the list, where it asks for the next page, and waits for it. */
    static void scrollToEnd(SuperRecyclerView list) throws InterruptedException {
        // 100000 px is far more than a page of rows, so one call reaches the end whatever the row
        // height.
        list.getRecyclerView().scrollBy(0, 100000);
        pump(2500);
    }

    /** Taps the row and answers the card that the picker hands back. */
    static TrackBean pick(Activity picker, SuperRecyclerView list, int position) throws InterruptedException {
        list.getRecyclerView().scrollToPosition(position);
        pump(0);
        // The tap is expected to finish the picker at once, so no wait comes between it and the
        // checks.
        list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getParcelableExtra("KEY_ENTITY");
    }

    @Test
    public void theWinesArePagedAndThePickedOneGoesBackAsAWineCard() throws Exception {
        IMRecommendActivity_ picker = picker("10001");
        SuperRecyclerView list = (SuperRecyclerView) picker.findViewById(R.id.recyclerview);
        assertTrue(shows(list, "波尔多干红葡萄酒 2012"));
        scrollToEnd(list);
        // Position 11 is the last of these 12 rows, on the second page.
        assertEquals(12, list.getAdapter().getItemCount()); // two pages
        TrackBean card = pick(picker, list, 11);
        assertEquals("阿斯蒂甜白起泡酒", card.title);
        assertEquals("wine", card.msg_type);
        assertEquals("¥78.00", card.price);
        // The URL carries the redirect target and the picked wine's id, 13 here.
        assertEquals("http://domain/redirect?target=wine&id=13", card.url);
    }

    @Test
    public void theRestaurantsArePagedAndThePickedOneGoesBackAsARestaurantCard() throws Exception {
        IMRecommendActivity_ picker = picker("10003");
        SuperRecyclerView list = (SuperRecyclerView) picker.findViewById(R.id.recyclerview);
        assertTrue(shows(list, "梧桐法式餐厅"));
        assertTrue(shows(list, "500元现金券"));
        scrollToEnd(list);
        // 11 rows come over two pages; position 1 is the second restaurant, whose id 2 ends the
        // URL.
        assertEquals(11, list.getAdapter().getItemCount()); // two pages
        TrackBean card = pick(picker, list, 1);
        assertEquals("鮨·海风日本料理", card.title);
        assertEquals("shopStore", card.msg_type);
        assertEquals("http://domain/redirect?target=shopStore&id=2", card.url);
    }

    @Test
    public void theBackArrowLeavesThePickerWithNothingPicked() throws Exception {
        IMRecommendActivity_ picker = picker("10001");
        Toolbar toolbar = (Toolbar) picker.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the back arrow is expected to be one of
        // them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
