package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.ImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        Intent viewer = nextScreen(photos);
        assertEquals(ImageActivity.class.getName(), screenOf(viewer));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(Arrays.asList("photo/1001-1.jpg", "photo/1001-2.jpg", ""), viewer.getStringArrayListExtra("image_list"));
        assertTrue(viewer.getBooleanExtra("add", false));

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_photo).performClick();
        pump(0);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
