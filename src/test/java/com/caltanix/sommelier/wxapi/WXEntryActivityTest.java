/*
 * Robolectric tests that drive WXEntryActivity the way WeChat does after a sign-in request:
 * answer() packs a SendAuth.Resp into the launch intent and builds the activity, pump() lets the
 * work that follows run, and the tests then check the toast, finishing and the posts. Before each
 * test the wx_api_url preference is pointed at the test case's server and a BindScreen is
 * registered on the default EventBus. Every WXUserInfo posted during the test lands in that
 * BindScreen, and @After unregisters it.
 */
package com.caltanix.sommelier.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.biz.app.wxapi.WXUserInfo;
import com.biz.http.util.SharedPreferencesUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTestCase {

    /** What the bind screens receive. */
    public static class BindScreen {
        /**
         * Holds each posted user in arrival order; the tests use its size to tell one post from
         * none.
         */
        final List<WXUserInfo> users = new ArrayList<>();

        /**
         * EventBus 2 finds this handler by its onEventMainThread name and its WXUserInfo
         * parameter, so renaming either leaves the subscriber without a handler for these posts.
         */
        public void onEventMainThread(WXUserInfo user) {
            users.add(user);
        }
    }

    /**
     * JUnit builds a new test object for each test, so every test starts with an empty list.
     */
    private final BindScreen bindScreen = new BindScreen();

    @Before
    public void pointWeChatAtTheStandIn() {
        SharedPreferencesUtil.setString(context(), SharedPreferencesUtil.FILE_NAME, "wx_api_url", server.getBaseUrl());
        // Registering before answer() is needed, or the post made while the activity is built
        // would be missed.
        EventBus.getDefault().register(bindScreen);
    }

    @After
    public void unregister() {
        // The default bus outlives the test object, so a subscriber left registered would collect
        // the next tests' posts.
        EventBus.getDefault().unregister(bindScreen);
    }

    /** WeChat opens the entry screen with its answer to the sign-in request (WXHelper.authWeiXin). */
    private static WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login_auth";
        Bundle extras = new Bundle();
        // toBundle writes the response as the extras that the activity reads from its intent.
        resp.toBundle(extras);
        Intent intent = new Intent(context(), WXEntryActivity.class).putExtras(extras);
        // setup() creates, starts and resumes the activity, so it handles the answer while being
        // built.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void agreedSignInPostsTheWeChatUserForTheBindScreens() throws Exception {
        // 0 is the SDK's success code.
        WXEntryActivity entry = answer(0, "wxcode-li");
        pump(1000);
        assertEquals(1, bindScreen.users.size());
        assertEquals("oWx-li-xiang", bindScreen.users.get(0).openid);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void deniedSignInShowsItsToastAndPostsNothing() throws Exception {
        // -4 is the SDK's auth-denied code, and no code comes with it.
        WXEntryActivity entry = answer(-4, null);
        pump(300);
        assertEquals(entry.getString(R.string.bind_auth_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertTrue(bindScreen.users.isEmpty());
    }

    @Test
    public void aCodeThatWeChatRefusesShowsTheBindFailure() throws Exception {
        answer(0, "wxcode-li");
        pump(1000);
        // a code serves once
        WXEntryActivity again = answer(0, "wxcode-li");
        pump(1000);
        assertEquals(again.getString(R.string.bind_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        WXEntryActivity unknown = answer(0, "wxcode-nobody");
        pump(1000);
        assertEquals(unknown.getString(R.string.bind_failed), ShadowToast.getTextOfLatestToast());
        // Neither failure posts, so only the first sign-in is counted.
        assertEquals(1, bindScreen.users.size());
    }
}
