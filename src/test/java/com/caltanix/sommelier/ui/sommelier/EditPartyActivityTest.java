/*
 * Drives the schema editor for the signed-in sommelier and checks that a supplement of photo,
 * description and price reaches the server's sommelierSchemas table, and that bad input is refused
 * with a toast. Each test opens the editor for a schema id with openEditor, fills it through fill,
 * type and addPhoto, and sends with commit. commit clicks the toolbar's right button and settles
 * the looper before the assertions read server data. openEditor replaces the shared edit field, so
 * the helpers always act on the most recently opened editor.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Supplementing one of my schemas with photos (picked from the gallery and uploaded through the
 * Qiniu stand-in), a description and a price.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPartyActivityTest extends SommelierTestCase {

    /**
     * The editor under test; every helper reads its views, so openEditor must run first.
     */
    private EditPartyActivity_ edit;

    private void openEditor(long schemaId) throws Exception {
        // The builder puts the schema id into the intent, and start settles the looper so the
        // editor's first load is done before any field is filled.
        edit = start(EditPartyActivity_.class, EditPartyActivity_.newIntentBuilder(context()).withId(schemaId).get());
    }

    /**
     * The photo goes first because addPhoto waits on the grid's count. Both text fields are
     * replaced rather than appended to, so a later fill overrides earlier text.
     */
    private void fill(boolean photo, String description, String price) throws Exception {
        if (photo) {
            addPhoto();
        }
        type(R.id.edit_explain, description);
        type(R.id.edit_price, price);
    }

    /** The add cell's menu, the gallery's pick, and the upload, until the photo shows before the add cell. */
    private void addPhoto() throws Exception {
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recyclerview_photo);
        // The count includes the trailing add cell, so position before - 1 is that add cell.
        int before = grid.getAdapter().getItemCount();
        grid.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.iv_photo).performClick();
        // pump(0) lets the click's popup show before the shadow application is asked for the
        // latest one.
        pump(0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_gallery_select).performClick();
        // Takes the intent the editor started for a result, so the reply below answers that same
        // request.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Ending the uri in the current count keeps each picked uri distinct when several photos
        // are added.
        Uri picked = Uri.parse("content://media/external/images/media/" + before);
        // Registers the JPEG bytes, so opening the picked uri through the content resolver yields
        // a decodable image.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Polls at most 60 times at 500 ms each, about 30 s of pumped time, and stops as soon as
        // the upload adds a cell. If no cell is ever added, the assertion below fails with the
        // counts.
        for (int i = 0; i < 60 && grid.getAdapter().getItemCount() == before; i++) {
            pump(500);
        }
        assertEquals(before + 1, grid.getAdapter().getItemCount());
    }

    /** A small JPEG, as the gallery hands it over. */
    private static byte[] photo() {
        // A 320x240 bitmap in one opaque color, compressed at quality 90, gives a non-empty JPEG.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff8b1a2b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Replaces the field's text as typing does, in its own buffer. */
    private void type(int id, String text) {
        // Edits the EditText's own Editable in place, so its text watchers fire, such as the one
        // that drives the character counter.
        Editable field = ((EditText) edit.findViewById(id)).getText();
        field.clear();
        field.append(text);
    }

    private void commit() throws InterruptedException {
        // settle lets the save request and its callback run before the caller asserts.
        edit.findViewById(R.id.btn_right).performClick();
        settle();
    }

    /**
     * Takes the toolbar's first ImageButton child as the up button, since that button has no id of
     * its own; the test fails if there is none.
     */
    private static View navigation(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void aSupplementIsSavedAndShowsInMySchemas() throws Exception {
        PartyQuotationActivity_ parties = start(PartyQuotationActivity_.class, PartyQuotationActivity_.intentFor(context()).get());
        openEditor(2);
        fill(true, "勃艮第一级园配法餐，含侍酒师全程服务", "16800");
        // The description has 18 characters including the full-width comma, hence 18 of the 3000
        // allowed.
        assertTrue(shows(edit.findViewById(R.id.tv_num), "(18/3000)"));
        commit();

        JsonObject schema = server.data.find("sommelierSchemas", "id", 2);
        // The price is stored in fen: 16800 typed becomes 16800 × 100 = 1680000.
        assertEquals(1680000, schema.get("price").getAsInt());
        assertEquals("勃艮第一级园配法餐，含侍酒师全程服务", schema.get("description").getAsString());
        String photo = schema.getAsJsonArray("photos").get(0).getAsString();
        // The first photo is a key in the sommelier-product bucket, and a non-empty file there
        // shows that the upload finished before the save.
        assertTrue(qiniu.file("sommelier-product", photo).length > 0);
        assertTrue(edit.isFinishing());
        assertTrue(resultOf(edit).getBooleanExtra("isrefresh", false));
        // The list opened before the editor now shows the new price in row 1, which is schema 2.
        assertTrue(shows(rows(parties).getChildAt(1), "全包价: 16800.00"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() throws Exception {
        openEditor(2);
        // The checks run in a fixed order, price, then description, then photo, and each commit
        // stops at the first empty one.
        commit();
        assertEquals("金额为空,请输入金额", ShadowToast.getTextOfLatestToast());
        fill(false, "", "16800");
        commit();
        assertEquals("定制说明为空,请添加", ShadowToast.getTextOfLatestToast());
        fill(false, "勃艮第晚宴", "16800");
        commit();
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Nothing was sent: schema 2 keeps its seeded 13800.00, stored as 1380000, and still has
        // no description.
        assertEquals(1380000, server.data.find("sommelierSchemas", "id", 2).get("price").getAsInt());
        assertFalse(server.data.find("sommelierSchemas", "id", 2).has("description"));

        // each commit judges the fields as they are now: a field cleared after a refusal is refused again
        addPhoto();
        type(R.id.edit_explain, "");
        // Clicked without settle, so the toast is read before any request could run.
        edit.findViewById(R.id.btn_right).performClick();
        assertEquals("定制说明为空,请添加", ShadowToast.getTextOfLatestToast()); // before anything is sent
        fill(false, "勃艮第晚宴", "");
        commit();
        assertEquals("金额为空,请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // the price keeps its cents
        type(R.id.edit_price, "12880.50");
        commit();
        // 12880.50 × 100 = 1288050.
        assertEquals(1288050, server.data.find("sommelierSchemas", "id", 2).get("price").getAsInt());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theServerRefusesASchemaThatIsNotMineToSupplement() throws Exception {
        // Schema 3 does not allow a supplement, and the server answers with a permission message
        // that is toasted.
        openEditor(3);
        fill(true, "家宴", "2000");
        commit();
        assertEquals("您无权限补充推荐方案", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        openEditor(4);
        fill(true, "香槟酒会", "2000");
        commit();
        // The server says the schema does not exist, although a row with id 4 is present, and that
        // row's price stays as seeded.
        assertEquals("宴会方案不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1680000, server.data.find("sommelierSchemas", "id", 4).get("price").getAsInt());
    }

    @Test
    public void closingAsksBeforeGivingUp() throws Exception {
        openEditor(2);
        fill(false, "勃艮第晚宴", "");
        navigation(edit).performClick();
        assertTrue(shows(dialog().getWindow().getDecorView(), "确定放弃编辑吗？"));
        // In this dialog the positive button keeps editing and the negative button gives up.
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(edit.isFinishing());
        navigation(edit).performClick();
        dialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(edit.isFinishing());
        // Giving up ends with RESULT_CANCELED, so the caller receives no refresh flag.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }
}
