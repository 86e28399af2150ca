/*
 * Signs in and opens the account screen the way the home grid does. It taps each entry in a table
 * of view id, expected screen and expected address suffix. Each tap's started activity is read
 * before the next tap, so every check matches its own entry.
 */
package com.caltanix.sommelier.ui.account;

import android.content.Intent;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.favorite.CollectionActivity_;
import com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity;
import com.caltanix.sommelier.ui.account.pay.PayBindActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountActivityTest extends AppTestCase {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signIn("13800000001");
        // as the home grid opens it
        AccountActivity_ account = Robolectric.buildActivity(AccountActivity_.class,
                AccountActivity_.intent(context()).get()).setup().get();
        assertTrue(shows(account.getWindow().getDecorView(), account.getString(R.string.activity_account_lable)));

        // Each row holds a view id, the screen it must start, and for web entries the end of the
        // page address; null means a native screen with no address to check.
        Object[][] entries = {
                {R.id.llInvitationCode, WebDisplayActivity_.class, "h5/inviterRewards.do?memberId=1001"},
                {R.id.llConsigneeAddress, ConsigneeAddressActivity_.class, null},
                {R.id.llMyCoupon, CouponUpgradeActivity.class, null},
                {R.id.llPayBindCard, PayBindActivity_.class, null},
                {R.id.llMyCollection, CollectionActivity_.class, null},
                {R.id.llUsingHelp, WebDisplayActivity_.class, "h5/help.do"},
                {R.id.llContactCustomerService, WebDisplayActivity_.class, "h5/links.do"},
        };
        for (Object[] entry : entries) {
            account.findViewById((Integer) entry[0]).performClick();
            // Taking the next started activity clears it from the queue, so the following tap is
            // checked against its own screen.
            Intent next = nextScreen(account);
            assertEquals(((Class<?>) entry[1]).getName(), screenOf(next));
            if (entry[2] != null) {
                // Only the end of the address is compared, so the server's base URL can vary; the
                // invitation entry must also carry the signed-in member's id 1001.
                assertTrue(next.getDataString(), next.getDataString().endsWith((String) entry[2]));
                // Every web entry has to pass a title along with its address.
                assertTrue(next.hasExtra(WebDisplayActivity_.TITLE_EXTRA));
            }
        }
    }
}
