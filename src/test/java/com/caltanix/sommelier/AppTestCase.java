package com.caltanix.sommelier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.PlaceSuggestionServer;
import com.biz.app.model.PlaceModel;
import com.biz.http.ResponseJson;
import com.biz.http.cache.HttpUrlCache;
import com.caltanix.sommelier.model.UserModel;
import com.hyphenate.chat.EMChatServer;
import com.google.gson.JsonElement;
import com.karumi.dexter.Dexter;
import com.qiniu.util.UploadImageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import apiserver.ApiServer;
import qiniuserver.UploadServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the stand-in API server on a free loopback port and the app's
 * server setting (volleyConfig/master_url) pointed at it; beside it the place-suggestion stand-in and the
 * Qiniu upload stand-in, with volleyConfig/place_search_url and qiniu_upload_url pointed at them, and a
 * fresh IM stand-in with nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    protected PlaceSuggestionServer places;
    protected UploadServer qiniu;

    @Before
    public void startServer() throws Exception {
        resetPermissionRequests();
        EMChatServer.reset();
        server = ApiServer.start(0);
        places = PlaceSuggestionServer.start(0);
        qiniu = UploadServer.start(0);
        context().getSharedPreferences("volleyConfig", Context.MODE_PRIVATE).edit()
                .putString(HttpUrlCache.KEY_MASTER_URL, server.getBaseUrl())
                .putString(PlaceModel.KEY_BASE_API_SEARCH, places.getUrl())
                .putString(UploadImageUtil.KEY_UPLOAD_URL, qiniu.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        places.stop();
        qiniu.stop();
    }

    /** The code of the newest SMS that the server sent to mobile, as its owner reads it. */
    protected String smsCode(String mobile) {
        String code = null;
        for (JsonElement sms : server.data.table("sms")) {
            if (sms.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                code = sms.getAsJsonObject().get("code").getAsString();
            }
        }
        assertNotNull("no SMS to " + mobile, code);
        return code;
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

    /** Signs a seeded user in (password 123456) through the app's own login call, as the login screen does. */
    protected static void signIn(String mobile) {
        ResponseJson json = UserModel.login(mobile, "123456").toBlocking().first();
        assertTrue(json.msg, json.isOk());
    }

    /** Whether a visible view of the tree shows exactly this text. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int shots;

    /** Saves what the activity shows, 720x1280, as target/screens/NN-name.png (real pixels under @GraphicsMode(NATIVE)). */
    protected static void screenshot(Activity activity, String name) throws Exception {
        assertNotNull(name, activity);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
