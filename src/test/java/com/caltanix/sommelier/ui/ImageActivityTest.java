/*
 * Opens the image viewer with the same extras the photo screens send and swipes its pager. The
 * counter text is checked after each page change, and a trailing "add" cell is shown to be left
 * out of both the page count and the total.
 */
package com.caltanix.sommelier.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageActivityTest extends AppTestCase {

    /** As the photo list and the profile screens open the viewer: the list, the tapped position, and whether the list ends with the add cell. */
    private static ImageActivity open(int position, boolean add, String... images) {
        Intent intent = new Intent(context(), ImageActivity.class);
        intent.putExtra("position", position);
        // Wrapped in an ArrayList because Intent.putExtra takes a list only in a Serializable
        // form, and the viewer reads it back under "image_list".
        intent.putExtra("image_list", new ArrayList<>(Arrays.asList(images)));
        intent.putExtra("add", add);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    @Test
    public void swipesThroughThePhotosFromTheTappedOneWithItsCounter() {
        ImageActivity viewer = open(1, false, "user/1001/1.jpg", "user/1001/2.jpg", "user/1001/3.jpg");
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is 1-based: position 1 of three shows "2/3".
        assertTrue(shows(viewer.getWindow().getDecorView(), "2/3"));
        assertTrue(shows(viewer.getWindow().getDecorView(), viewer.getString(R.string.text_view_image)));

        // Setting the pager's item directly must update the counter, so the counter follows page
        // changes and not only the start position.
        pager.setCurrentItem(2);
        assertTrue(shows(viewer.getWindow().getDecorView(), "3/3"));
        pager.setCurrentItem(0);
        assertTrue(shows(viewer.getWindow().getDecorView(), "1/3"));
    }

    @Test
    public void theEditListsAddCellIsNoPhoto() {
        // With add set, the last entry ("add") is dropped: three entries give two pages and a
        // total of 2 in the counter.
        ImageActivity viewer = open(0, true, "user/1001/1.jpg", "user/1001/2.jpg", "add");
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(shows(viewer.getWindow().getDecorView(), "1/2"));
        pager.setCurrentItem(1);
        assertTrue(shows(viewer.getWindow().getDecorView(), "2/2"));
    }
}
