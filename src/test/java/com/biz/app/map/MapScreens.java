package com.biz.app.map;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the map tests do as a user: wait, drag the map, tap a shown text.
 */
public final class MapScreens {

    /** A common phone screen, so that the map and its lists show as on a device. */
    public static final String PHONE = "w360dp-h640dp";

    private MapScreens() {
    }

    /**
     * Lets requests and the map's callbacks run, then the screens' delayed work (the send menu and
     * first centre after 500 ms, the 300 ms search pause, the 1 s button lock).
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 8; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    /**
     * A finger pressed on the middle of the map, moved by dx, dy pixels and lifted.
     */
    public static void drag(View map, float dx, float dy) throws InterruptedException {
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /**
     * Taps the visible text, which the nearest clickable view around it receives.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The visible TextView of the tree that shows exactly this text, or null.
     */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
