/*
 * Checks the settings screen of a signed-in user: its rows open their screens, the image cache
 * size is shown and cleared, and logout asks first. open() signs in, builds the activity and pumps
 * so the loaded values appear, and returns the root view that text checks search. The asserts read
 * started intents, the finishing flag, the chat client's user and the stored preferences.
 */
package com.caltanix.sommelier.ui.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.login.LoginActivity_;
import com.caltanix.sommelier.ui.setting.remind.RemindSettingActivity_;
import com.caltanix.sommelier.ui.setting.safe.AccountSafeActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest extends AppTestCase {

    private SettingActivity_ settings;

    /** As the main screen's toolbar opens it. */
    private View open() throws Exception {
        signIn("13800000001");
        // The activity is kept in a field, so opens() and the tests work on the screen open()
        // built last.
        settings = Robolectric.buildActivity(SettingActivity_.class, SettingActivity_.intent(context()).get()).setup().get();
        // Pumps so values loaded after start, such as the cache size, are shown before the tests
        // read them.
        pump(500);
        return settings.getWindow().getDecorView();
    }

    private String opens(int row) throws Exception {
        // Clicks a row and names the screen it started; each call takes one started intent, so
        // rows are checked in turn.
        settings.findViewById(row).performClick();
        return screenOf(nextScreen(settings));
    }

    @Test
    public void theEntriesOpenTheirScreens() throws Exception {
        open();
        screenshot(settings, "settings");
        assertEquals(AccountSafeActivity_.class.getName(), opens(R.id.ll_account_safe));
        assertEquals(RemindSettingActivity_.class.getName(), opens(R.id.ll_remind_set));

        settings.findViewById(R.id.ll_about_caltanix).performClick();
        android.content.Intent page = nextScreen(settings);
        assertEquals(WebDisplayActivity_.class.getName(), screenOf(page));
        // Both info rows open the same web screen, told apart only by the page path in the
        // intent's data.
        assertTrue(page.getData().toString().endsWith("/h5/about.do"));
        settings.findViewById(R.id.ll_disclaimer).performClick();
        assertTrue(nextScreen(settings).getData().toString().endsWith("/h5/state.do"));
    }

    @Test
    public void showsTheImageCacheSizeAndClearsIt() throws Exception {
        // 3 * 1024 * 1024 is 3,145,728 bytes, which the screen is expected to label "3.1M".
        byte[] image = new byte[3 * 1024 * 1024];
        // The entry is written into Fresco's main disk cache before open(), so the size shown at
        // start already includes it.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey("user/1001.jpg"), out -> out.write(image));
        View root = open();
        assertTrue(shows(root, "3.1M"));

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // Advances the main looper 1.5 seconds so the delayed work of clearing runs, then pumps
        // for the refreshed label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pump(500);
        assertTrue(shows(root, "0.0M"));
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        open();
        // Signs the chat client in as user 1001, with empty callbacks, so there is a current user
        // for logout to clear.
        EMClient.getInstance().login("1001", "", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        settings.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump(500);
        assertNull(nextScreen(settings));
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity_.class.getName(), screenOf(nextScreen(settings)));
        assertTrue(settings.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(SharedPreferencesUtils.getString("user", null));
    }
}
