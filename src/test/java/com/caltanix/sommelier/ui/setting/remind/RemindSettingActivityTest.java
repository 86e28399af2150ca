/*
 * Checks that the three reminder switches start on and that each change survives rebuilding the
 * screen. Each open() builds a fresh activity, which must read the stored state back, and the
 * preference file "switch" is read directly to confirm what was saved.
 */
package com.caltanix.sommelier.ui.setting.remind;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemindSettingActivityTest extends AppTestCase {

    /** As the settings screen opens it. */
    private RemindSettingActivity_ open() {
        return Robolectric.buildActivity(RemindSettingActivity_.class, RemindSettingActivity_.intent(context()).get())
                .setup().get();
    }

    private static boolean on(RemindSettingActivity_ screen, int id) {
        // Reads a switch's checked state by its view id.
        return ((SwitchCompat) screen.findViewById(id)).isChecked();
    }

    @Test
    public void theSwitchesAreKeptForTheNextVisit() throws Exception {
        RemindSettingActivity_ remind = open();
        screenshot(remind, "remind-settings");
        // All three switches are on before anything is changed.
        assertTrue(on(remind, R.id.switch_receive_info) && on(remind, R.id.switch_voice) && on(remind, R.id.switch_push));

        remind.findViewById(R.id.switch_voice).performClick();
        remind = open();
        // A rebuilt screen shows voice off while the other two stay on.
        assertFalse(on(remind, R.id.switch_voice));
        assertTrue(on(remind, R.id.switch_receive_info) && on(remind, R.id.switch_push));
        // getBoolean defaults to true here, so false proves a stored false and not a missing key.
        assertFalse(context().getSharedPreferences("switch", Context.MODE_PRIVATE).getBoolean("voice", true));

        remind.findViewById(R.id.switch_push).performClick();
        remind = open();
        assertFalse(on(remind, R.id.switch_push));
        assertFalse(context().getSharedPreferences("switch", Context.MODE_PRIVATE).getBoolean("push", true));
        // Clicking push again on the rebuilt screen turns it back on, and a further rebuild shows
        // it on.
        remind.findViewById(R.id.switch_push).performClick();
        assertTrue(on(open(), R.id.switch_push));
    }
}
