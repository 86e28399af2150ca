/*
 * Starts the join screen and the payment success and failure pages with plain intents and checks
 * only what their layouts hold: views by id and the toolbar titles.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.content.Intent;

import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Screens that nothing in the app starts and that hold no data of their own, as they show when started. */
public class JoinRecommendActivityTest extends ProductTestCase {

    @Test
    public void theJoinRecommendScreenAndThePayResultPagesShowTheirLayouts() throws Exception {
        // The test never pumps, so it checks only what setup alone lays out.
        Activity join = Robolectric.buildActivity(JoinRecommendActivity_.class,
                JoinRecommendActivity_.intentBuilder(context()).get()).setup().get();
        assertNotNull(join.findViewById(R.id.frame_holder));
        assertNotNull(join.findViewById(R.id.toolbar));

        Activity success = Robolectric.buildActivity(PaySuccessActivity.class,
                new Intent(context(), PaySuccessActivity.class)).setup().get();
        assertTrue(shows(success.findViewById(R.id.toolbar), "支付成功"));
        assertNotNull(success.findViewById(R.id.recyclerview));
        // The failure page is checked by its toolbar title alone.
        Activity failure = Robolectric.buildActivity(PayFailureActivity.class,
                new Intent(context(), PayFailureActivity.class)).setup().get();
        assertTrue(shows(failure.findViewById(R.id.toolbar), "支付失败"));
    }
}
