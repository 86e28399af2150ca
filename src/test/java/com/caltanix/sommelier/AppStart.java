package com.caltanix.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): opens the manifest's launcher with the stand-in server running, goes through
 * the first screens as a user would (the first-launch pages, then login with a seeded account) and saves
 * a screenshot of each screen it reaches under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity welcome = open(launcher);
        screenshot(welcome, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ConvenientBanner banner = (ConvenientBanner) welcome.findViewById(R.id.viewpager);
        banner.getViewPager().setCurrentItem(3);
        screenshot(welcome, "welcome-pages");
        welcome.findViewById(R.id.btn_1).performClick();

        Activity login = open(nextScreen(welcome));
        screenshot(login, "login");
        ((TextView) login.findViewById(R.id.edtTxt_tel)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edtTxt_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();

        Activity main = open(nextScreen(login));
        pump(1500);
        screenshot(main, "main");
    }
}
