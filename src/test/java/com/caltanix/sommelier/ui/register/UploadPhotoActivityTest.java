/*
 * Drives the register step where a new user adds a profile photo, from the photo menu through the
 * upload to the next screen. Each test signs in as one account, builds the activity, and answers
 * the camera or gallery request with a JPEG made in memory. The app then scales and uploads that
 * JPEG in the background, so the tests pump until the delete button shows. The final asserts read
 * the server's user record and the stored file, so a passing test covers both the screen and what
 * reached the backend.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.biz.app.model.LaunchModel;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so that the photos are real JPEG files that the app decodes and scales. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoActivityTest extends AppTestCase {

    /**
     * The account every test signs in as; the server record found by this number is where the
     * status and photo path are checked.
     */
    private static final String MOBILE = "13800000018";

    private UploadPhotoActivity_ upload;

    /** The step that login opens for a user who gave the profile but no photo (status -18). */
    private void openAsUserWithoutPhoto() throws Exception {
        signIn(MOBILE);
        // Blocks until the launch data is loaded, so the upload has its bucket settings before the
        // activity starts.
        LaunchModel.init().toBlocking().first(); // the Qiniu buckets, as the start loads them
        upload = Robolectric.buildActivity(UploadPhotoActivity_.class,
                UploadPhotoActivity_.intent(context()).get()).setup().get();
    }

    /** A JPEG of side x side pixels; noisy ones compress badly, so they stay large. */
    private static byte[] photo(int side, boolean noisy) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeded with the side length, so a photo of a given size is always the same bytes.
        Random random = new Random(side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Noisy pixels are opaque with a random 24-bit colour; the smooth ones are a base
                // colour plus x, so across a 400-pixel row the low byte carries into the next
                // channel and gives a gentle gradient that compresses well.
                bitmap.setPixel(x, y, noisy ? 0xff000000 | random.nextInt(0xffffff) : 0xff8b1a2b + x);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 keeps the noisy photo large; the camera test relies on it being over 512 KiB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Opens the photo menu and taps camera or gallery; answers with the app it started. */
    private Intent choose(int item) throws Exception {
        upload.findViewById(R.id.btn_edit_add).performClick();
        // The menu is found as the latest popup the application showed, so this must run right
        // after the add button opens it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
        // Takes the started-for-result intent off the shadow's queue, so each choice must be read
        // once and in order.
        return shadowOf(upload).getNextStartedActivityForResult().intent;
    }

    /** The photo shows, with its delete button, once it is scaled and uploaded. */
    private void awaitPhoto() throws Exception {
        View delete = upload.findViewById(R.id.btn_delete_photo);
        // Polls in up to 60 rounds of pump(500), stopping as soon as the delete button turns
        // visible.
        for (int i = 0; i < 60 && delete.getVisibility() != View.VISIBLE; i++) {
            pump(500);
        }
        // The latest toast is the failure message, so a failed scale or upload shows its reason
        // instead of just a visibility mismatch.
        assertEquals(ShadowToast.getTextOfLatestToast(), View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_photo_updated).getVisibility());
    }

    @Test
    public void uploadsACameraPhotoAndGoesOnToTraining() throws Exception {
        openAsUserWithoutPhoto();
        Intent camera = choose(R.id.tv_phone);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] bytes = photo(1280, true);
        // 512 * 1024 is 524,288 bytes; the noisy 1280 by 1280 photo has to exceed that.
        assertTrue("larger than one form upload takes", bytes.length > 512 * 1024);
        // the camera writes the picture where the app's file provider points it
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture goes to the app's external Pictures folder under the same last path segment
        // as the output URI, which is where the app reads the capture back.
        try (OutputStream out = new FileOutputStream(new File(
                context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write(bytes);
        }
        // The result carries no data intent, as the capture is already written to the output URI.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        awaitPhoto();

        upload.findViewById(R.id.btn_right).performClick();
        // Committing with a photo opens training and finishes this step.
        assertEquals(TrainingActivity_.class.getName(), screenOf(nextScreen(upload)));
        assertTrue(upload.isFinishing());
        JsonObject user = server.data.find("users", "mobile", MOBILE);
        // The status moves from -18 to -17 once the photo is committed.
        assertEquals(-17, user.get("status").getAsInt());
        // The stored path in the user record must name a file actually kept in the bucket.
        byte[] kept = qiniu.file("sommelier-product", user.get("iconpath").getAsString());
        assertNotNull(kept);
        // 0xff 0xd8 is the JPEG start-of-image marker, so the kept file is still a JPEG after
        // scaling.
        assertEquals((byte) 0xff, kept[0]);
        assertEquals((byte) 0xd8, kept[1]);
    }

    @Test
    public void committingWithoutAPhotoIsRefused() throws Exception {
        openAsUserWithoutPhoto();
        upload.findViewById(R.id.btn_right).performClick();
        // Pumps so the refusal toast has time to show before it is read.
        pump(300);
        assertEquals(upload.getString(R.string.error_upload_photo), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(upload));
    }

    @Test
    public void aGalleryPhotoThatIsDeletedIsNotCommitted() throws Exception {
        openAsUserWithoutPhoto();
        Intent gallery = choose(R.id.tv_gallery_select);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery URI is arbitrary; the shadow content resolver serves the smooth 400 by 400
        // photo for it.
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo(400, false)));
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        awaitPhoto();

        upload.findViewById(R.id.btn_delete_photo).performClick();
        // Deleting hides the photo at once, without pumping.
        assertEquals(View.GONE, upload.findViewById(R.id.iv_photo_updated).getVisibility());
        upload.findViewById(R.id.btn_right).performClick();
        pump(300);
        assertEquals(upload.getString(R.string.error_upload_photo), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(upload));
        // The refused commit leaves the server status at -18.
        assertEquals(-18, server.data.find("users", "mobile", MOBILE).get("status").getAsInt());
    }
}
