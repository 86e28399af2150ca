/*
 * Tests certificate editing for user 1001. open signs in, loads the launch configuration so
 * uploads have buckets, builds UserLicenceActivity_ and returns its list. tag reads a row's iv_tag
 * visibility, and certificates reads the "qualifications" array stored for the user. One test
 * replaces the first certificate's photo from the gallery and saves it. The other saves with
 * nothing changed and expects a refusal.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.biz.app.model.LaunchModel;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserLicenceActivityTest extends AppTestCase {

    private UserLicenceActivity_ licences;

    /** As the profile's certificate edit entry opens it. */
    private RecyclerView open() throws Exception {
        signIn("13800000001");
        LaunchModel.init().toBlocking().first(); // the Qiniu buckets, as the start loads them
        licences = Robolectric.buildActivity(UserLicenceActivity_.class, UserLicenceActivity_.intentFor(context()).get())
                .setup().get();
        pump(1000);
        return (RecyclerView) licences.findViewById(R.id.recyclerview);
    }

    private static int tag(RecyclerView list, int row) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this throws.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_tag).getVisibility();
    }

    /**
     * 300 by 200 pixels of one colour as a JPEG at quality 90, registered below as the gallery's
     * file.
     */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcba162);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private JsonArray certificates() {
        return server.data.find("users", "id", 1001).getAsJsonArray("qualifications");
    }

    @Test
    public void listsTheCertificatesWithTheirReviewAndReplacesOne() throws Exception {
        RecyclerView list = open();
        screenshot(licences, "certificates");
        // Three certificates are listed; the review tag is hidden on row 0 and shown on row 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(shows(list, "品酒师国家职业资格证书") && shows(list, "WSET葡萄酒二级证书") && shows(list, "侍酒师认证证书"));
        assertEquals(View.GONE, tag(list, 0));
        assertEquals(View.VISIBLE, tag(list, 1));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Keeps the row's current listener object; rebinding installs a new one, so the wait loop
        // below ends on the first listener that differs.
        View.OnClickListener bound = shadowOf(row).getOnClickListener();
        row.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_gallery_select).performClick();
        Intent gallery = shadowOf(licences).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(licences).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // the row is bound again once the upload has given the certificate its new photo
        for (int i = 0; i < 60 && shadowOf(list.findViewHolderForAdapterPosition(0).itemView).getOnClickListener() == bound; i++) {
            pump(500);
        }
        // After at most 60 rounds of pump(500), saving sends the replaced certificate and closes
        // with the refresh flag.
        licences.findViewById(R.id.btn_right).performClick();
        pump(1000);
        assertTrue(licences.isFinishing());
        assertTrue(shadowOf(licences).getResultIntent().getBooleanExtra(UserInfoActivity.EXTRA_IS_REFRESH, false));
        // The first stored path must name a non-empty file in "sommelier-product", and the
        // replaced certificate is stored with status 0.
        String path = certificates().get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(path, qiniu.file("sommelier-product", path).length > 0);
        assertEquals(0, certificates().get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void savingWithNoNewCertificateIsRefused() throws Exception {
        open();
        licences.findViewById(R.id.btn_right).performClick();
        pump(1000);
        // Saving without a new photo shows this toast and the screen stays open.
        assertEquals("请上传证书照片", ShadowToast.getTextOfLatestToast());
        assertFalse(licences.isFinishing());
    }
}
