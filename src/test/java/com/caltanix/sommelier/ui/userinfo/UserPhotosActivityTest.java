/*
 * Tests the photo album editor for user 1001. open signs in, builds UserPhotosActivity_ and
 * returns its grid, which holds one cell per photo plus an add cell: two stored photos give 3
 * items, nine give 10, none gives 1. Tests open the viewer, delete photos, add one from the
 * gallery and save. They also check that an empty album is not saved and that the add cell refuses
 * a tenth photo. The stored "photos" array is read back from the test server's data.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.biz.app.model.LaunchModel;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.ImageActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPhotosActivityTest extends AppTestCase {

    private UserPhotosActivity_ photos;

    /** As the profile's photo edit entry opens it. */
    private RecyclerView open() throws Exception {
        signIn("13800000001");
        photos = Robolectric.buildActivity(UserPhotosActivity_.class, UserPhotosActivity_.intentFor(context()).get())
                .setup().get();
        pump(1000);
        return (RecyclerView) photos.findViewById(R.id.recyclerview);
    }

    @Test
    public void showsThePhotosFullScreenAndDeletesOne() throws Exception {
        RecyclerView grid = open();
        screenshot(photos, "photos");
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping photo 1 opens the viewer at position 1. The viewer gets every cell's path, with
        // "" for the add cell, and "add" set to true.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        Intent viewer = nextScreen(photos);
        assertEquals(ImageActivity.class.getName(), screenOf(viewer));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(Arrays.asList("photo/1001-1.jpg", "photo/1001-2.jpg", ""), viewer.getStringArrayListExtra("image_list"));
        assertTrue(viewer.getBooleanExtra("add", false));

        // Delete acts at once on the adapter; pump(0) runs the resulting update before counting.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_photo).performClick();
        pump(0);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void addsAGalleryPhotoAndSavesTheList() throws Exception {
        RecyclerView grid = open();
        LaunchModel.init().toBlocking().first(); // the Qiniu buckets, as the start loads them
        // Deleting photo 0 leaves "photo/1001-2.jpg" at index 0 and the add cell at index 1. The
        // tap on index 1 therefore opens the pick menu instead of the viewer.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_photo).performClick();
        pump(0);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        pump(0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_gallery_select).performClick();
        Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/10");
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits, at most 60 times pump(500), until the uploaded photo brings the grid back to 3
        // items.
        for (int i = 0; i < 60 && grid.getAdapter().getItemCount() < 3; i++) {
            pump(500);
        }
        assertEquals(3, grid.getAdapter().getItemCount());

        photos.findViewById(R.id.btn_right).performClick();
        pump(1000);
        assertTrue(photos.isFinishing());
        assertTrue(shadowOf(photos).getResultIntent().getBooleanExtra(UserInfoActivity.EXTRA_IS_REFRESH, false));
        JsonArray kept = server.data.find("users", "id", 1001).getAsJsonArray("photos");
        // The saved list keeps the surviving photo first and then the uploaded key, which must
        // name a non-empty file in "sommelier-product".
        assertEquals(2, kept.size());
        assertEquals("photo/1001-2.jpg", kept.get(0).getAsString());
        assertTrue(qiniu.file("sommelier-product", kept.get(1).getAsString()).length > 0);
    }

    @Test
    public void savingWithEveryPhotoDeletedKeepsTheServersList() throws Exception {
        RecyclerView grid = open();
        // Index 0 is deleted twice, since each delete moves the next photo into position 0; this
        // removes both photos.
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_photo).performClick();
            pump(0);
        }
        // an empty list is not sent, and the screen stays with the add cell
        photos.findViewById(R.id.btn_right).performClick();
        pump(500);
        assertEquals(photos.getString(R.string.error_upload_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The server still has both photos, since the refused save sent nothing.
        assertEquals(2, server.data.find("users", "id", 1001).getAsJsonArray("photos").size());
    }

    @Test
    public void nineIsTheMostPhotos() throws Exception {
        JsonArray nine = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            nine.add("photo/1001-" + i + ".jpg");
        }
        // Stored before open, so the screen loads all nine paths "photo/1001-1.jpg" to
        // "photo/1001-9.jpg".
        server.data.find("users", "id", 1001).add("photos", nine);
        RecyclerView grid = open();
        assertEquals(10, grid.getAdapter().getItemCount());
        // The add cell at index 9 is off screen until scrolled to and bound by pump(0).
        grid.scrollToPosition(9);
        pump(0);
        grid.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_photo).performClick();
        assertEquals(photos.getString(R.string.text_max_upload_num), ShadowToast.getTextOfLatestToast());
        // The tap only shows a toast; no popup window exists because none was opened earlier in
        // this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** A small JPEG, as the gallery hands it over. */
    private static byte[] photo() {
        // 320 by 240 pixels of one colour, compressed as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff8b1a2b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
