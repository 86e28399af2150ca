/*
 * Robolectric tests of the course-watching screen. It loads a course page in its X5 web view and
 * exposes a JavaScript interface named "app", whose examResult the page calls. A pass, 1, starts
 * the home screen and finishes the watcher; the test hands that intent to the running home with
 * newIntent, after which the home shows the user's new level and action. A fail, 0, only toasts
 * and stays on the course.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.home.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchCourseActivityTest extends AppTestCase {

    private static WebView page(WatchCourseActivity_ watch) {
        // Unwraps the X5 view to the system WebView that Robolectric shadows, where the last
        // loaded URL and the registered interfaces can be read.
        return (WebView) ((com.tencent.smtt.sdk.WebView) watch.findViewById(R.id.webview)).getView();
    }

    /** What the course's page calls when its exam is done. */
    private static WatchCourseActivity.JsInterface bridge(WatchCourseActivity_ watch) {
        // Returns the object registered under the name "app"; the cast throws if some other type
        // was registered there.
        return (WatchCourseActivity.JsInterface) shadowOf(page(watch)).getJavascriptInterface("app");
    }

    private static String text(MainActivity_ home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void passingTheExamLeadsBackToTheHomeReloaded() throws Exception {
        // a level 0 sommelier who has bought the course that the level asks for
        server.data.find("users", "id", 1002).getAsJsonArray("boughtCourses").add(1);
        signIn("13800000002");
        ActivityController<MainActivity_> home = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intentFor(context()).get()).setup();
        pump(1000);
        assertEquals("升级侍酒师", text(home.get(), R.id.btn_action_do));
        home.get().findViewById(R.id.btn_action_do).performClick();
        // The upgrade button starts the watch screen, which is then built from that very intent.
        Intent course = nextScreen(home.get());
        WatchCourseActivity_ watch = Robolectric.buildActivity(WatchCourseActivity_.class, course).setup().get();
        assertTrue(shows(watch.getWindow().getDecorView(), "品酒师入门课程"));
        assertEquals(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000002&courseID=1", shadowOf(page(watch)).getLastLoadedUrl());

        // the exam page records the pass with the server, then tells the app
        server.data.find("users", "id", 1002).addProperty("level", 1);
        bridge(watch).examResult(1);
        Intent back = nextScreen(watch);
        assertEquals(MainActivity_.class.getName(), screenOf(back));
        assertTrue(watch.isFinishing());
        // the running home takes the intent (Robolectric doesn't apply the launch mode)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                context().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivering the intent and then waiting lets the home refetch the user before its level
        // and action labels are read.
        home.newIntent(back);
        pump(1000);
        assertEquals("初级品酒师", text(home.get(), R.id.tv_level));
        assertEquals("上岗", text(home.get(), R.id.btn_action_do));
    }

    @Test
    public void aFailedExamStaysOnTheCourse() throws Exception {
        signIn("13800000001");
        WatchCourseActivity_ watch = Robolectric.buildActivity(WatchCourseActivity_.class,
                WatchCourseActivity_.intent(context()).title("品酒师入门课程")
                        .url(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000001&courseID=1").get()).setup().get();
        // examResult(0) stands for a failed exam: a toast, no new screen, and the watcher stays
        // open.
        bridge(watch).examResult(0);
        assertEquals("考试没通过", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(watch));
        assertFalse(watch.isFinishing());
    }
}
