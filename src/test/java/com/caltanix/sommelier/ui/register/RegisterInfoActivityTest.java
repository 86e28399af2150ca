/*
 * Fills in the registration profile for the seeded user at status -19 and checks what the screen
 * derives and what reaches the server. The ID-card number drives sex, age and zodiac. Blood type
 * comes from a MaterialDialog list, while specialty and satisfy come from bottom dialog fragments
 * that pick handles. A valid profile sets status to -18, stores the fields and moves on to the
 * photo upload screen. An empty name or an invalid ID card is refused with a toast and no new
 * screen.
 */
package com.caltanix.sommelier.ui.register;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterInfoActivityTest extends AppTestCase {

    /**
     * Its digits give the birthday 1990-03-07, which yields the age and Pisces. Its seventeenth
     * digit, 3, is odd, and the screen shows male.
     */
    private static final String ID_CARD = "110105199003071239";

    private RegisterInfoActivity_ info;

    private void type(int id, String text) {
        ((TextView) info.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** The step that login opens for a user who registered but left the profile (status -19). */
    private void openAsUserWithoutProfile() throws Exception {
        signIn("13800000019");
        info = Robolectric.buildActivity(RegisterInfoActivity_.class,
                RegisterInfoActivity_.intent(context()).get()).setup().get();
        pump(500);
    }

    /** Ticks the options of the bottom dialog under tag, then confirms. */
    private void pick(String tag, String... options) throws Exception {
        // Looked up by the tag the dialog was shown under, which is why fillIn opens each dialog
        // and pumps before calling pick.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag);
        View root = dialog.getView();
        RecyclerView grid = root.findViewById(R.id.recyclerview);
        // Measures and lays out the dialog's view at 720 wide and up to 1280 tall, so the grid has
        // child views to scan.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        for (String option : options) {
            // Every child showing the option is clicked. An option found in no child is skipped
            // without error and caught only by the later text assertions.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (shows(grid.getChildAt(i), option)) {
                    grid.getChildAt(i).findViewById(R.id.item_view).performClick();
                }
            }
        }
        root.findViewById(R.id.tv_confirm).performClick();
        pump(100);
    }

    private void fillIn() throws Exception {
        type(R.id.edtTxt_register_info_name, "赵一");
        type(R.id.edtTxt_register_info_nickname, "小赵");
        type(R.id.edtTxt_register_info_id_card, ID_CARD);
        type(R.id.et_height, "172");
        type(R.id.et_weight, "60");
        type(R.id.edtTxt_personaized_signature_info, "爱酒之人");
        info.findViewById(R.id.ll_blood_type).performClick();
        ListView types = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks item 3 of the blood-type list, which the test expects to read AB.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        info.findViewById(R.id.ll_select_specialty).performClick();
        pump(100);
        pick("specialty", "品酒", "侍酒服务");
        info.findViewById(R.id.ll_select_satisfy).performClick();
        pump(100);
        pick("satisfy", "笑容");
    }

    @Test
    public void fillsInTheProfileAndGoesOnToThePhoto() throws Exception {
        openAsUserWithoutProfile();
        fillIn();
        // Computed from today's date, so the expected age moves with the calendar, as the screen's
        // own value does.
        int age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears();
        assertEquals("男", text(R.id.tv_sex));
        assertEquals(String.valueOf(age), text(R.id.et_age));
        assertEquals("双鱼座", text(R.id.tv_zodiac));
        assertEquals("AB", text(R.id.tv_blood));
        assertEquals("品酒 侍酒服务", text(R.id.tv_specialty));
        assertEquals("笑容", text(R.id.tv_satisfy));
        // The counter shows the signature's length, 4 characters for 爱酒之人, against the limit of
        // 50.
        assertEquals("(4/50)", text(R.id.text_limit));

        // btn_right submits. The assertions after it expect gender 1 for the odd seventeenth
        // digit, and the tags stored as arrays in pick order.
        info.findViewById(R.id.btn_right).performClick();
        assertEquals(UploadPhotoActivity_.class.getName(), screenOf(nextScreen(info)));
        assertTrue(info.isFinishing());
        JsonObject user = server.data.find("users", "mobile", "13800000019");
        assertEquals(-18, user.get("status").getAsInt());
        assertEquals("赵一", user.get("realname").getAsString());
        assertEquals("小赵", user.get("username").getAsString());
        assertEquals("1990-03-07", user.get("birthday").getAsString());
        assertEquals(age, user.get("age").getAsInt());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("AB", user.get("bloodType").getAsString());
        assertEquals(172, user.get("stature").getAsInt());
        assertEquals("[\"品酒\",\"侍酒服务\"]", user.get("talents").toString());
        assertEquals("[\"笑容\"]", user.get("excellentParts").toString());
    }

    @Test
    public void anEmptyNameIsAskedFor() throws Exception {
        openAsUserWithoutProfile();
        info.findViewById(R.id.btn_right).performClick();
        pump(300);
        assertEquals(info.getString(R.string.text_error_register_realname_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(info));
    }

    @Test
    public void theIdCardFillsInOnlyAtEighteenCharactersAndAWrongOneIsRefused() throws Exception {
        openAsUserWithoutProfile();
        fillIn();
        // Clears sex and age first, so the next lines can show that a 17-character number fills
        // nothing.
        type(R.id.et_age, "");
        type(R.id.tv_sex, "");
        type(R.id.edtTxt_register_info_id_card, "44030419951112004");
        assertEquals("", text(R.id.tv_sex));
        assertEquals("", text(R.id.et_age));
        // At 18 characters the fields fill again. The seventeenth digit, 4, is even, giving
        // female, and the birthday 1995-11-12 gives Scorpio. Submitting is still refused as an
        // invalid ID card, and status stays -19.
        type(R.id.edtTxt_register_info_id_card, "440304199511120043");
        assertEquals("女", text(R.id.tv_sex));
        assertEquals("天蝎座", text(R.id.tv_zodiac));

        info.findViewById(R.id.btn_right).performClick();
        pump(300);
        assertEquals(info.getString(R.string.text_error_register_idcard_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(info));
        assertEquals(-19, server.data.find("users", "mobile", "13800000019").get("status").getAsInt());
    }
}
