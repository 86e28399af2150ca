/*
 * Robolectric test of the sommelier picker. Signed in, it loads a first page ordered nearest
 * first, and a scroll to the end adds a second. The tapped row goes back to the caller as a
 * sommelier card. It borrows scrollToEnd and pick from IMRecommendActivityTest, so the same
 * finish-with-RESULT_OK check applies.
 */
package com.caltanix.sommelier.ui.product.recommend;

import android.content.Intent;
import android.view.View;

import com.biz.app.im.entity.TrackBean;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.caltanix.sommelier.ui.product.recommend.IMRecommendActivityTest.pick;
import static com.caltanix.sommelier.ui.product.recommend.IMRecommendActivityTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SommelierListActivityTest extends AppTestCase {

    @Test
    public void theSommeliersArePagedNearestFirstAndThePickedOneGoesBackAsASommelierCard() throws Exception {
        signIn("13800000001");
        SommelierListActivity picker = Robolectric.buildActivity(SommelierListActivity.class,
                new Intent(context(), SommelierListActivity.class)).setup().get();
        pump(2000);
        SuperRecyclerView list = (SuperRecyclerView) picker.findViewById(R.id.recyclerview);
        // Rows 0 and 1 are read without scrolling, since both are laid out once the first page
        // loads.
        View first = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(first, "李想"));
        assertTrue(shows(first, "约0m"));
        assertTrue(shows(first, "4.8分"));
        assertTrue(shows(first, "接单30次"));
        assertTrue(shows(first, "中级品酒师"));
        assertTrue(shows(list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView, "郑宇"));
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount()); // two pages

        TrackBean card = pick(picker, list, 11); // the one whose place is unknown comes last
        assertEquals("林悦", card.title);
        assertEquals("sommelier", card.msg_type);
        // The redirect target is majorSommelier, while the msg_type is sommelier.
        assertEquals("http://domain/redirect?target=majorSommelier&id=1004", card.url);
    }
}
