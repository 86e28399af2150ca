/*
 * Checks what happens when a user taps a push notification from the JPush or the Xiaomi push SDK.
 * Each test builds the broadcast that SDK sends and lets the receivers declared in the manifest
 * handle it. It then reads which screen they start and follows the page address onward. The main
 * looper must be idled after every broadcast before the started activity is read. Whether the
 * app's process counts as running is controlled through the ActivityManager shadow's process list,
 * and it decides between the home and the welcome screen.
 */
package com.caltanix.sommelier.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.biz.http.util.SharedPreferencesUtil;
import com.biz.app.widget.WebView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.launch.WelcomeActivity_;
import com.caltanix.sommelier.ui.webview.WebViewActivity_;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushReceiverTest extends AppTestCase {

    private String page() {
        // The notice page on the test server; its address travels through every hop as intent
        // data, so each assertion compares the same Uri.
        return server.getBaseUrl() + "/h5/notice/3.do";
    }

    /** The broadcast that JPush sends when the user opens its notification. */
    private static Intent jpushOpened(String extra) {
        // The extra is a JSON string; the receiver is expected to read a "url" key from it, and a
        // JSON without one must open nothing.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** The broadcast that Xiaomi's push service sends for a message of its notification. */
    private static Intent xiaomi(int type, String url) {
        MiPushMessage message = new MiPushMessage();
        message.setContent("新订单");
        message.setTopic("orders");
        // The extras map is always a fresh HashMap, empty when url is null, so the null case tests
        // a clicked notification that carries no address rather than a missing map.
        message.setExtra(new HashMap<>(url == null ? Collections.emptyMap() : Collections.singletonMap("url", url)));
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message).putExtra(PushMessageReceiver.KEY_TYPE, type);
    }

    /** The screen that a receiver of the manifest starts for the broadcast, or null. */
    private static Intent deliver(Intent broadcast) {
        // Broadcasts are queued, so the receiver only runs once the main looper is idled below.
        context().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing, which the assertions use to show a
        // broadcast was ignored.
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    /** The app's process is gone (the push service's process starts the receiver): shouldInit() is false. */
    private static void appProcessNotRunning() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app look not running until the end of the test, so every
        // later broadcast in the same test takes the welcome path.
        shadowOf(manager).setProcesses(Collections.emptyList());
    }

    @Test
    public void openedJPushNotificationOpensHomeWhichOpensThePage() throws Exception {
        Intent main = deliver(jpushOpened("{\"url\":\"" + page() + "\"}"));
        assertEquals(MainActivity_.class.getName(), screenOf(main));
        assertEquals(Uri.parse(page()), main.getData());

        // Signing in happens only after the broadcast, so the receiver's choice of home does not
        // depend on a session.
        signIn("13800000001");
        // Opening home with the notification's intent makes it start the web screen for the same
        // address.
        Intent web = nextScreen(open(main));
        assertEquals(WebViewActivity_.class.getName(), screenOf(web));
        assertEquals(Uri.parse(page()), web.getData());
        // 1001 is the id the seed gives the signed-in number 13800000001, passed along to the web
        // screen.
        assertEquals(1001, web.getLongExtra("KEY_ID", 0));
        WebView webView = open(web).findViewById(R.id.webview);
        assertEquals(page(), shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void clickedXiaomiNotificationOpensTheWelcomeWhichHandsThePageToHome() throws Exception {
        appProcessNotRunning();
        Intent welcome = deliver(xiaomi(PushMessageReceiver.TYPE_NOTIFICATION_CLICKED, page()));
        assertEquals(WelcomeActivity_.class.getName(), screenOf(welcome));
        assertEquals(Uri.parse(page()), welcome.getData());

        signIn("13800000001");
        // Clears the first-launch flag in the "volleyConfig" preferences so that the welcome
        // screen, once signed in, moves on to home.
        SharedPreferencesUtil.setBoolean(context(), "volleyConfig", "isFirstLaunch", false);
        WelcomeActivity_ launch = Robolectric.buildActivity(WelcomeActivity_.class, welcome).setup().get();
        // Advances the clock by 1.6 s so that anything the welcome screen posts with a delay of up
        // to that long runs before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent main = nextScreen(launch);
        assertEquals(MainActivity_.class.getName(), screenOf(main));
        assertEquals(Uri.parse(page()), main.getData());
    }

    @Test
    public void eachReceiverOpensTheHomeOrTheWelcomeByTheAppsProcessAndOnlyForAnOpenedNotification() {
        // Under the shadow's default process list the app counts as running, so the Xiaomi
        // receiver goes straight to home, as JPush does in the first test.
        assertEquals(MainActivity_.class.getName(),
                screenOf(deliver(xiaomi(PushMessageReceiver.TYPE_NOTIFICATION_CLICKED, page()))));
        // an arrived notification, a pass-through message or a notification without an address open nothing
        assertNull(deliver(xiaomi(PushMessageReceiver.TYPE_NOTIFICATION_ARRIVED, page())));
        assertNull(deliver(xiaomi(PushMessageReceiver.TYPE_PASS_THROUGH, page())));
        assertNull(deliver(xiaomi(PushMessageReceiver.TYPE_NOTIFICATION_CLICKED, null)));
        assertNull(deliver(jpushOpened("{\"title\":\"新订单\"}")));

        // Only after this does the JPush receiver fall back to the welcome screen, which still
        // carries the page address.
        appProcessNotRunning();
        Intent welcome = deliver(jpushOpened("{\"url\":\"" + page() + "\"}"));
        assertEquals(WelcomeActivity_.class.getName(), screenOf(welcome));
        assertEquals(Uri.parse(page()), welcome.getData());
    }
}
