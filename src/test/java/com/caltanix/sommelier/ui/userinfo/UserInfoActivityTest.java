/*
 * Checks the signed-in user's profile screen. open signs in by mobile, builds UserInfoActivity_
 * with no extras and keeps it in profile; count reads a list's adapter size by view id. Tests
 * compare the shown text and list sizes with what the accounts 13800000001 and 13800000002 hold.
 * They follow the avatar, more-comments and edit entries with nextScreen and screenOf. They call
 * onActivityResult directly to show that only RESULT_OK with the refresh flag reloads the profile.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.ImageActivity;
import com.caltanix.sommelier.ui.product.CommentListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends AppTestCase {

    private UserInfoActivity_ profile;

    /** As the main screen's avatar opens it for a sommelier who is not a professional. */
    private View open(String mobile) throws Exception {
        signIn(mobile);
        // setup takes the activity through create and resume; pump(1000) then lets the profile
        // requests return before any view is read.
        profile = Robolectric.buildActivity(UserInfoActivity_.class, UserInfoActivity_.intent(context()).get()).setup().get();
        pump(1000);
        return profile.getWindow().getDecorView();
    }

    private int count(int list) {
        return ((RecyclerView) profile.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheProfileWithItsCertificatesPhotosAndComments() throws Exception {
        View root = open("13800000001");
        screenshot(profile, "profile");
        for (String text : new String[]{"李想", "ID:1001", "4.8分", "接单30次", "中级品酒师", "¥500.00/2小时",
                "用一杯好酒，讲一段好故事", "品酒师国家职业资格证书", "WSET葡萄酒二级证书", "男", "32", "O型", "178", "68",
                "品酒", "侍酒服务", "笑容", "(12)", "醒酒和侍酒都很规范。"}) {
            // Each expected text is also the assert's message, so a failure names the text that is
            // missing.
            assertTrue(text, shows(root, text));
        }
        assertEquals(2, count(R.id.rv_photo));
        // The profile previews three comments while the header count reads "(12)"; the full list
        // is behind tvMoreComment.
        assertEquals(3, count(R.id.svServiceSommelierComment));

        profile.findViewById(R.id.iv_photo).performClick();
        Intent avatar = nextScreen(profile);
        assertEquals(ImageActivity.class.getName(), screenOf(avatar));
        // The avatar opens the image viewer with a one-item image_list, the stored avatar path
        // "user/1001.jpg".
        assertEquals(Arrays.asList("user/1001.jpg"), avatar.getStringArrayListExtra("image_list"));
    }

    @Test
    public void moreCommentsPagesTheSommeliersReviews() throws Exception {
        open("13800000001");
        profile.findViewById(R.id.tvMoreComment).performClick();
        Intent more = nextScreen(profile);
        assertEquals(CommentListActivity.class.getName(), screenOf(more));

        // Built from the intent the profile started, so the comment list gets the extras the
        // profile set.
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, more).setup().get();
        pump(1500);
        screenshot(comments, "profile-comments");
        SuperRecyclerView list = (SuperRecyclerView) comments.findViewById(R.id.recyclerview);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(shows(list, "醒酒和侍酒都很规范。"));
    }

    @Test
    public void aSommelierWithoutCommentsHasNoMoreToShow() throws Exception {
        View root = open("13800000002");
        // With a count of 0, more-comments shows a toast and starts nothing, so nextScreen returns
        // null.
        assertTrue(shows(root, "(0)"));
        profile.findViewById(R.id.tvMoreComment).performClick();
        assertEquals("没有更多评论了！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(profile));
    }

    @Test
    public void theEditEntriesOpenTheirScreensAndASavedEditReloads() throws Exception {
        open("13800000001");
        profile.findViewById(R.id.tv_info_edit).performClick();
        Intent edit = nextScreen(profile);
        assertEquals(EditUserInfoActivity_.class.getName(), screenOf(edit));
        // The edit entry passes the loaded profile as the parcelable "mUserInfo", so the editor
        // opens on the same user.
        assertEquals("李想", ((UserInfo) edit.getParcelableExtra("mUserInfo")).getUsername());
        profile.findViewById(R.id.tv_photo_edit).performClick();
        assertEquals(UserPhotosActivity_.class.getName(), screenOf(nextScreen(profile)));
        profile.findViewById(R.id.tv_card_edit).performClick();
        assertEquals(UserLicenceActivity_.class.getName(), screenOf(nextScreen(profile)));

        // The stored remark changes before either result. A RESULT_CANCELED result must leave the
        // old remark, and RESULT_OK with EXTRA_IS_REFRESH true must reload it. The canceled call
        // comes first, so a reload there would already show the new text.
        server.data.find("users", "id", 1001).addProperty("remark", "今晚只开好酒");
        profile.onActivityResult(UserInfoActivity.REQUEST_EDIT, android.app.Activity.RESULT_CANCELED, null);
        pump(1000);
        assertTrue(shows(profile.getWindow().getDecorView(), "用一杯好酒，讲一段好故事"));
        profile.onActivityResult(UserInfoActivity.REQUEST_EDIT, android.app.Activity.RESULT_OK,
                new Intent().putExtra(UserInfoActivity.EXTRA_IS_REFRESH, true));
        pump(1000);
        assertTrue(shows(profile.getWindow().getDecorView(), "今晚只开好酒"));
    }
}
