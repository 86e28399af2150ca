/*
 * Opens the invitation screen and checks its title and the rules list the activity builds on its
 * own, with no server data or sign-in involved.
 */
package com.caltanix.sommelier.ui.account.invitation;

import android.widget.ListView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InvitationActivityTest extends AppTestCase {

    @Test
    public void showsItsTitleAndTheRulesItSetsUp() throws Exception {
        InvitationActivity_ invitation = Robolectric.buildActivity(InvitationActivity_.class,
                InvitationActivity_.intent(context()).get()).setup().get();
        // Runs queued work so that the rules list has been filled before it is read.
        pump(0);
        assertTrue(shows(invitation.getWindow().getDecorView(), invitation.getString(R.string.activity_account_invitation_code)));
        ListView rules = (ListView) invitation.findViewById(R.id.lvRuleList);
        // Ten rules are built, each numbered from 1 in front of its text.
        assertEquals(10, rules.getAdapter().getCount());
        assertTrue(shows(rules, "1. InvitationCodeRule0"));
    }
}
