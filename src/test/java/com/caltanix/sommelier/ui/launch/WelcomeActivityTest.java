/*
 * Drives the launch screen through Robolectric against the server's seeded data. A first launch
 * shows the guide pages and asks for a permission, and later launches route by whether a user is
 * cached. Each test starts the screen with launch, which builds it and advances the main looper's
 * clock before the next screen is read. cacheUser writes the same preference that the start button
 * writes, then stores a user, so the screen takes the logged-in path.
 */
package com.caltanix.sommelier.ui.launch;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.SharedPreferencesUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.login.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestCase {

    /**
     * Resets earlier permission requests first, so a requested permission seen afterwards belongs
     * to this launch alone.
     */
    private WelcomeActivity_ launch() throws Exception {
        resetPermissionRequests();
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        // Advances the main looper by 1.6 seconds so timed work posted during setup runs before
        // the caller reads the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return welcome;
    }

    private static void cacheUser(long id) {
        // Marks the first launch as done, so the guide pages are skipped.
        SharedPreferencesUtil.setBoolean(context(), "volleyConfig", "isFirstLaunch", false);
        // Builds the user from JSON holding only an id: the tests use 1001 as one the server
        // accepts and 5555 as one it refuses.
        UserModel.getInstance().setUserInfo(GsonUtil.fromJson("{\"id\":" + id + "}", UserInfo.class));
    }

    @Test
    public void firstLaunchShowsFourPagesThenTheStartButtonLeadsOnAndIsRemembered() throws Exception {
        WelcomeActivity_ welcome = launch();
        assertNotNull(shadowOf(welcome).getLastRequestedPermission());
        ConvenientBanner banner = (ConvenientBanner) welcome.findViewById(R.id.viewpager);
        View start = welcome.findViewById(R.id.btn_1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Page index 3 is the last of the four, and only there does the start button become
        // visible.
        assertEquals(4, banner.getViewPager().getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        banner.getViewPager().setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // The default is true, so this passes only if the click wrote false.
        assertFalse(SharedPreferencesUtil.getBoolean(context(), "volleyConfig", "isFirstLaunch", true));
        assertEquals(LoginActivity_.class.getName(), screenOf(nextScreen(welcome)));

        // A second launch in the same test reads the preference written above, so the pager is
        // hidden and login follows directly.
        WelcomeActivity_ again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.viewpager).getVisibility());
        assertEquals(LoginActivity_.class.getName(), screenOf(nextScreen(again)));
    }

    @Test
    public void cachedUserIsLoggedInAgainAndSeesTheHomeCard() throws Exception {
        cacheUser(1001);
        Intent next = nextScreen(launch());
        assertEquals(MainActivity_.class.getName(), screenOf(next));

        MainActivity_ main = open(next);
        // Gives the home screen time to load its card before the name and price are read.
        pump(1500);
        assertEquals("李想", ((TextView) main.findViewById(R.id.tv_person)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_price)).getText().toString().endsWith("/2小时"));
    }

    @Test
    public void cachedUserThatTheServerRefusesGoesToLogin() throws Exception {
        cacheUser(5555);
        assertEquals(LoginActivity_.class.getName(), screenOf(nextScreen(launch())));
    }
}
