package com.caltanix.sommelier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.biz.http.cache.HttpUrlCache;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the stand-in API server on a free loopback port and the app's
 * server setting (volleyConfig/master_url) pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        resetPermissionRequests();
        server = ApiServer.start(0);
        context().getSharedPreferences("volleyConfig", Context.MODE_PRIVATE).edit()
                .putString(HttpUrlCache.KEY_MASTER_URL, server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Dexter 2 allows one pending request per process, and Robolectric never answers its activity. */
    protected static void resetPermissionRequests() throws Exception {
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Dexter.initialize(context());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the request threads run for about ms milliseconds. */
    protected static void pump(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the app that the activity starts, waiting up to 5 s for it. */
    protected static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(context().getPackageName())
                        && next.getComponent().getClassName().startsWith("com.caltanix")) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    protected static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(screenOf(intent)), intent).setup().get();
    }
}
