/*
 * Loads the coupons screen for the signed-in user and checks its two tabs, unused and history,
 * against the seeded coupons. Each tab's fragment fetches its own pages, and its list is read
 * straight from the activity's fragment list. settle waits for the network and then runs the
 * posted UI work before any assertion.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.app.entity.CouponInfo;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seed: user 1001 holds 12 usable coupons, one used (14), one expired (13) and one past its end date
 * that is still marked usable (12), which the server lists as expired history.
 */
public class CouponUpgradeActivityTest extends AppTestCase {

    /**
     * Waits for ms of network time, then runs the UI updates posted in the next 300 ms.
     */
    private static void settle(int ms) throws InterruptedException {
        pump(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static RecyclerView listOf(CouponUpgradeActivity activity, int tab) {
        // Reads the fragment's fields directly, so this needs the test in the same package as the
        // activity.
        return ((CouponFragment) activity.fragments.get(tab)).mRecyclerView.getRecyclerView();
    }

    private static CouponInfo coupon(RecyclerView list, int position) {
        return (CouponInfo) ((CouponRecyclerViewAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void unusedAndHistoryTabsLoadPageByPage() throws Exception {
        signIn("13800000001");
        CouponUpgradeActivity coupons = Robolectric.buildActivity(CouponUpgradeActivity.class,
                new Intent(context(), CouponUpgradeActivity.class)).setup().get();
        settle(1200);
        RecyclerView unused = listOf(coupons, 0);
        assertTrue(shows(unused, "全场满200减50"));
        assertTrue(shows(unused, "有效期2017-01-01至2030-12-31"));
        // a page of 10 lies within the list's load-more reach, so the next pages follow by themselves
        unused.scrollToPosition(9);
        settle(3000);
        assertEquals(12, unused.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) {
            // Ids 1 to 12 in order, so the pages are appended without gaps or repeats.
            assertEquals(i + 1, coupon(unused, i).getId());
        }

        ((TabLayout) coupons.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle(1200);
        RecyclerView history = listOf(coupons, 1);
        assertEquals(3, history.getAdapter().getItemCount());
        // History is ordered used first, then the two expired ones, including coupon 12 whose end
        // date has passed although it is still marked usable.
        assertEquals(14, coupon(history, 0).getStatus());
        assertEquals(13, coupon(history, 1).getStatus());
        assertEquals(13, coupon(history, 2).getStatus());
        // History rows show a status image, which unused rows are not asked to have.
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.img_status).getVisibility());
    }
}
