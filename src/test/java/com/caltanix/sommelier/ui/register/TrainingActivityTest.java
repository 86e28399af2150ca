/*
 * Covers the training step for the seeded user at status -17. That step is an exam page in a web
 * view, whose script reports back through an "app" JavaScript interface, plus a certificate list
 * as the alternative. examPage digs the WebView out of the fragment's view tree, and examResult
 * calls the interface's examResult method by reflection as the page's script would. A pass, a tap
 * on the title, or certificates uploaded and submitted each lead to the payout-account screen; a
 * failed exam only shows a toast.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.entity.Qualification;
import com.biz.app.model.LaunchModel;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.register.fragment.LicenceListFragment;
import com.caltanix.sommelier.ui.register.fragment.WebViewFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingActivityTest extends AppTestCase {

    private TrainingActivity_ training;

    /** The step that login opens for a user who has the photo but not the exam (status -17). */
    private void openAsUserInTraining() throws Exception {
        signIn("13800000017");
        training = Robolectric.buildActivity(TrainingActivity_.class,
                TrainingActivity_.intent(context()).get()).setup().get();
        pump(100);
    }

    /** The page's view: the system web view inside the fragment's X5 view. */
    private WebView examPage() {
        View fragment = training.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()).getView();
        return find(fragment.findViewById(R.id.webview));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first WebView met.
     * It returns null when the tree holds none, and a view that is not a ViewGroup ends the loop
     * at once.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the exam page's script does at its end: app.examResult(result). */
    private void examResult(int result) throws Exception {
        Object app = shadowOf(examPage()).getJavascriptInterface("app");
        // Looked up by name on the interface object's runtime class. setAccessible lets the call
        // go through even when that class is not public.
        Method examResult = app.getClass().getMethod("examResult", int.class);
        examResult.setAccessible(true);
        examResult.invoke(app, result);
        pump(100);
    }

    @Test
    public void passingTheExamLeadsOnToThePayoutAccount() throws Exception {
        openAsUserInTraining();
        // The loaded URL is the server base, then the api_yixiang_kaoshi_url path, then the user's
        // mobile.
        assertEquals(server.getBaseUrl() + training.getString(R.string.api_yixiang_kaoshi_url) + "13800000017",
                shadowOf(examPage()).getLastLoadedUrl());
        // Result 1 is a pass: the binding screen starts and the training screen finishes.
        examResult(1);
        assertEquals(BindingWithdrawActivity_.class.getName(), screenOf(nextScreen(training)));
        assertTrue(training.isFinishing());
    }

    /** A failed exam stays on the page; the title still skips on to the payout account. */
    @Test
    public void aFailedExamStaysOnThePage() throws Exception {
        openAsUserInTraining();
        // Result 0 shows a failure toast and starts nothing; the title still works to move on.
        examResult(0);
        assertEquals("考试没通过", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(training));
        assertFalse(training.isFinishing());
        training.findViewById(R.id.tv_title).performClick();
        assertEquals(BindingWithdrawActivity_.class.getName(), screenOf(nextScreen(training)));
    }

    /** "I have a certificate": certificates uploaded from the gallery stand for the exam. */
    @SuppressWarnings("unchecked")
    @Test
    public void certificatesInsteadOfTheExamLeadOn() throws Exception {
        openAsUserInTraining();
        // Blocks on the first item of LaunchModel.init() so its data is in place before any upload
        // starts.
        LaunchModel.init().toBlocking().first(); // the Qiniu buckets, as the start loads them
        training.findViewById(R.id.btn_i_have_license).performClick();
        pump(1000);
        RecyclerView list = training.getSupportFragmentManager()
                .findFragmentByTag(LicenceListFragment.class.getName()).getView().findViewById(R.id.recyclerview);
        // Measured and laid out at 720 by 1280 so the three certificate rows exist as children to
        // assert on and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(list.getChildAt(1), "WSET葡萄酒二级证书"));

        list.getChildAt(1).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_gallery_select).performClick();
        Intent gallery = shadowOf(training).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/8");
        // Registers three bytes as the content behind the picked URI, so the upload has data to
        // read from it.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers an OK result carrying the picked URI to the gallery intent that was started for
        // a result.
        shadowOf(training).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Qualification tapped = ((BaseRecyclerViewAdapter<Qualification>) list.getAdapter()).getItem(1);
        // Pumps 500 ms at a time, at most 60 times, until the tapped certificate has a path. If it
        // never gets one, the assertions below fail.
        for (int i = 0; i < 60 && tapped.getPath() == null; i++) {
            pump(500);
        }

        // Submitting with a certificate moves status to -10 and stores the certificate with its
        // description, status 0 and path. The test storage then holds a non-empty file at that
        // path in the sommelier-product bucket.
        training.findViewById(R.id.btn_right).performClick();
        assertEquals(BindingWithdrawActivity_.class.getName(), screenOf(nextScreen(training)));
        JsonObject user = server.data.find("users", "mobile", "13800000017");
        assertEquals(-10, user.get("status").getAsInt());
        JsonObject certificate = user.getAsJsonArray("qualifications").get(0).getAsJsonObject();
        assertEquals("WSET葡萄酒二级证书", certificate.get("desc").getAsString());
        assertEquals(0, certificate.get("status").getAsInt());
        assertTrue(qiniu.file("sommelier-product", certificate.get("path").getAsString()).length > 0);
    }
}
