/*
 * Drives the profile editor against user 1001 in the test server's data. open signs in, fetches
 * the current profile blocking and starts the editor with it, keeping the activity in edit, which
 * every other helper reads. type sets field text, pick toggles options in a bottom dialog and
 * confirms, and save taps the right-hand button and returns the latest toast. user() reads the
 * stored record so each test can check what was or was not sent. Each test calls open first; the
 * leave test calls it twice, and the second call replaces edit.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.model.LaunchModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.register.UploadPhotoActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserInfoActivityTest extends AppTestCase {

    private EditUserInfoActivity_ edit;

    /** As the profile's edit entry opens it, with the profile that it shows. */
    private View open() throws Exception {
        signIn("13800000001");
        // The editor gets the profile as the server holds it, so the fields start from record
        // 1001's stored values.
        UserInfo info = UserModel.getMyUserInfo().toBlocking().first().data;
        edit = Robolectric.buildActivity(EditUserInfoActivity_.class,
                EditUserInfoActivity_.intent(context()).userInfo(info).get()).setup().get();
        pump(1000);
        return edit.getWindow().getDecorView();
    }

    /**
     * Sets the text directly, with no key events, so any listeners on the field see a single
     * change.
     */
    private void type(int id, String text) {
        ((TextView) edit.findViewById(id)).setText(text);
    }

    /** Toggles the options of the bottom dialog under tag, then confirms. */
    private void pick(String tag, String... options) throws Exception {
        pump(500);
        // pump(500) first lets the dialog fragment's transaction commit; without it,
        // findFragmentByTag returns null for "specialty" or "satisfy".
        View root = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        RecyclerView grid = root.findViewById(R.id.recyclerview);
        // Measures and lays out the dialog by hand at 720 wide and at most 1280 high, so the grid
        // creates its children; unmeasured, getChildCount is 0 and no option would be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        // Each option is matched by shown text against every child and its item_view clicked, so
        // naming a chosen option clears it. In the first test, "品酒 侍酒服务" with "侍酒服务" and "钢琴"
        // picked becomes "品酒 钢琴".
        for (String option : options) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (shows(grid.getChildAt(i), option)) {
                    grid.getChildAt(i).findViewById(R.id.item_view).performClick();
                }
            }
        }
        root.findViewById(R.id.tv_confirm).performClick();
        pump(100);
    }

    private JsonObject user() {
        return server.data.find("users", "id", 1001);
    }

    private String save() throws Exception {
        // Clears earlier toasts so the returned text belongs to this save only; if this save shows
        // no toast, the result is null.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_right).performClick();
        pump(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesTheEditedFieldsTalentsAndStrongPoints() throws Exception {
        open();
        type(R.id.et_nickname, "李想想");
        type(R.id.edtTxt_personaized_signature_info, "今晚只开好酒");
        type(R.id.et_age, "33");
        type(R.id.et_height, "180");
        type(R.id.et_weight, "70");
        edit.findViewById(R.id.ll_select_specialty).performClick();
        pick("specialty", "侍酒服务", "钢琴");
        edit.findViewById(R.id.ll_select_body).performClick();
        // The body-part dialog adds "眼睛" to the stored "笑容", which the record later holds as
        // ["笑容","眼睛"].
        pick("satisfy", "眼睛");
        assertEquals("品酒 钢琴", ((TextView) edit.findViewById(R.id.tv_specialty)).getText().toString());
        save();
        assertTrue(edit.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra(UserInfoActivity.EXTRA_IS_REFRESH, false));
        assertEquals("李想想", user().get("username").getAsString());
        assertEquals("今晚只开好酒", user().get("remark").getAsString());
        assertEquals(33, user().get("age").getAsInt());
        assertEquals(180, user().get("stature").getAsInt());
        assertEquals(70, user().get("weight").getAsInt());
        // The blood type was not touched, so the stored "O" must come back unchanged in the saved
        // profile.
        assertEquals("O", user().get("bloodType").getAsString());
        assertEquals("[\"品酒\",\"钢琴\"]", user().get("talents").toString());
        assertEquals("[\"笑容\",\"眼睛\"]", user().get("excellentParts").toString());
    }

    @Test
    public void aNewAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        open();
        LaunchModel.init().toBlocking().first(); // the Qiniu buckets, as the start loads them
        edit.findViewById(R.id.rl_header).performClick();
        // The avatar row starts the upload screen in edit mode, as the EDIT_MODE_EXTRA check
        // shows.
        Intent started = nextScreen(edit);
        assertTrue(started.getBooleanExtra(UploadPhotoActivity_.EDIT_MODE_EXTRA, false));
        UploadPhotoActivity_ upload = open(started);
        upload.findViewById(R.id.btn_edit_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_gallery_select).performClick();
        // The gallery pick is answered through the shadow: the picked Uri's stream is registered
        // on the content resolver before receiveResult, so reading the Uri yields photo()'s bytes.
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(upload).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        // Polls at most 60 times with pump(500) until the delete button shows, which marks the
        // upload as done. If it never shows, the loop ends quietly and the asserts below fail.
        for (int i = 0; i < 60 && upload.findViewById(R.id.btn_delete_photo).getVisibility() != View.VISIBLE; i++) {
            pump(500);
        }
        upload.findViewById(R.id.btn_right).performClick();
        pump(100);
        assertTrue(upload.isFinishing());
        String key = shadowOf(upload).getResultIntent().getStringExtra("NEW_IMAGE_URL");
        // The key returned in NEW_IMAGE_URL must name a non-empty file in the "sommelier-product"
        // bucket; the key is also the assert's message.
        assertTrue(key, qiniu.file("sommelier-product", key).length > 0);

        // Hands the upload screen's code and intent back to the editor under the same started
        // intent, as the system would deliver the result.
        shadowOf(edit).receiveResult(started, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        save();
        assertTrue(edit.isFinishing());
        assertEquals(key, user().get("iconpath").getAsString());
    }

    /** A small JPEG, as the gallery hands it over. */
    private static byte[] photo() {
        // 200 by 200 pixels filled with one colour and compressed as JPEG at quality 90, large
        // enough for the upload path to handle as a real image.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff8b1a2b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void leavingAsksToDiscardOrToSaveTheEdits() throws Exception {
        View root = open();
        screenshot(edit, "edit-profile");
        // shows matches text within the views; the expected talent and body texts keep their
        // trailing spaces, as the screen writes each item followed by one.
        assertTrue(shows(root, "李想") && shows(root, "O型") && shows(root, "品酒 侍酒服务 ") && shows(root, "笑容 "));
        type(R.id.et_nickname, "李想想");

        // Home after a change asks whether to leave; the dialog's content must be the cancel-edit
        // text.
        edit.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        MaterialDialog leave = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.text_cancel_edit), leave.getContentView().getText().toString());
        // The negative button discards: the editor finishes with RESULT_CANCELED and the stored
        // nickname stays "李想".
        leave.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals("李想", user().get("username").getAsString());

        open();
        type(R.id.et_nickname, "李想想");
        pump(100);
        // The positive button of the same dialog saves instead, so after pumping the new nickname
        // is stored and the editor finishes.
        edit.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        pump(1000);
        assertTrue(edit.isFinishing());
        assertEquals("李想想", user().get("username").getAsString());
    }

    @Test
    public void anEmptyNicknameIsNotSaved() throws Exception {
        open();
        type(R.id.et_nickname, "");
        // An empty nickname stops the save with the username error, and the editor stays open.
        assertEquals(edit.getString(R.string.text_error_register_username_not_valid), save());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aDecimalWeightIsReportedAndNothingIsSent() throws Exception {
        open();
        // Read before typing, so the check below proves the rejected "72.5" never reached the
        // record.
        int weight = user().get("weight").getAsInt();
        type(R.id.et_weight, "72.5");
        assertEquals(edit.getString(R.string.text_error_weight_not_valid), save());
        assertFalse(edit.isFinishing());
        assertEquals(weight, user().get("weight").getAsInt());
    }

    @Test
    public void theBloodTypeIsPickedFromItsListAndEachRequiredFieldIsChecked() throws Exception {
        open();
        edit.findViewById(R.id.ll_blood_type).performClick();
        MaterialDialog bloods = (MaterialDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = bloods.getListView();
        // The item is clicked through the adapter's own view at position 1, which picks "B型".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("B型", ((TextView) edit.findViewById(R.id.tv_blood)).getText().toString());

        int[] fields = {R.id.edtTxt_personaized_signature_info, R.id.et_height, R.id.et_age, R.id.et_weight};
        int[] errors = {R.string.text_error_register_remark_not_valid, R.string.text_error_height_not_valid,
                R.string.text_error_age_not_valid, R.string.text_error_weight_not_valid};
        // Empties one required field at a time, saves, checks that field's own error, then
        // restores its text. The two arrays must stay in the same order, so each error is paired
        // with its field.
        for (int i = 0; i < fields.length; i++) {
            String kept = ((TextView) edit.findViewById(fields[i])).getText().toString();
            type(fields[i], "");
            assertEquals(edit.getString(errors[i]), save());
            type(fields[i], kept);
        }
        // Blood type is checked last, once the loop has restored the others, so its error is the
        // only one left.
        type(R.id.tv_blood, "");
        assertEquals(edit.getString(R.string.text_error_blood_not_valid), save());
        assertFalse(edit.isFinishing());
    }
}
