/*
 * Checks the chat's place picker on the map screen. MapActivity is opened with only the fragment
 * class, so there is no received location and the screen starts on my fix. Dragging the map moves
 * the centre and reloads the address and nearby places; tapping a row marks it. The send menu item
 * finishes the activity with RESULT_OK and a LocationEntity under "KEY_LOCATION". When no row is
 * picked, the centre's address is sent with isAddress set.
 */
package com.biz.app.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.biz.app.im.entity.LocationEntity;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.biz.app.map.MapScreens.drag;
import static com.biz.app.map.MapScreens.find;
import static com.biz.app.map.MapScreens.settle;
import static com.biz.app.map.MapScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a place to send in the chat: the map screen as the chat's "location" entry opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = MapScreens.PHONE)
public class MapFragmentTest extends AppTestCase {

    /**
     * Set again by each call to openPicker(), so each test works on the activity it opened last.
     */
    private MapActivity activity;

    /**
     * Leaving out "KEY_LOCATION" puts the screen in picking mode, unlike LocationMapFragmentTest.
     */
    private void openPicker() throws InterruptedException {
        Intent intent = new Intent(context(), MapActivity.class);
        intent.putExtra("KEY_FRAGMENT", MapFragment.class);
        activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        settle();
    }

    /**
     * MapActivity adds the fragment under the tag of its class name, which is how it is found
     * here.
     */
    private MapFragment fragment() {
        return (MapFragment) activity.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getName());
    }

    private MapStatus status() {
        return fragment().mBaiduMap.getMapStatus();
    }

    private View window() {
        return activity.getWindow().getDecorView();
    }

    /** Taps "send" (the menu item with id 0) and reads what the screen returns. */
    private LocationEntity sent() throws InterruptedException {
        // The send item has id 0, and performIdentifierAction runs its handler as a tap would,
        // with flags 0.
        fragment().mToolbar.getMenu().performIdentifierAction(0, 0);
        settle();
        // The result must be set and the activity finishing, or the returned intent would be stale
        // or missing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getParcelableExtra("KEY_LOCATION");
    }

    @Test
    public void theMapLocatesMeAndAPlaceNearTheDraggedCentreIsSentWithItsSnapshot() throws Exception {
        openPicker();
        // Before any drag the map centres on my fix, and the nearby list is that of People's
        // Square.
        assertEquals(31.2363, status().target.latitude, 1e-6);
        assertEquals(121.4803, status().target.longitude, 1e-6);
        assertTrue(shows(window(), "人民广场"));

        // the Bund, 48 px east and 32 px north of People's Square at this zoom, comes to the centre pin
        drag(activity.findViewById(R.id.map), -48, 32);
        // A 2e-4 degree tolerance allows for rounding when the 48 px and 32 px of the drag are
        // turned into degrees at the current zoom.
        assertEquals(31.2457, status().target.latitude, 2e-4);
        assertEquals(121.4967, status().target.longitude, 2e-4);
        // Both the centre's street address and a nearby place name must appear after the reload.
        assertTrue(shows(window(), "上海市黄浦区中山东一路"));
        assertTrue(shows(window(), "外滩"));

        // tap() climbs from the text to the first ancestor with a click listener, which is the
        // list row.
        tap(window(), "南京东路步行街");
        settle();
        // Two getParent() calls go from the name's TextView up to its row, so the layout must keep
        // the name exactly two levels under the row.
        View row = (View) find(window(), "南京东路步行街").getParent().getParent();
        // The checkbox is shown only on the picked row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.checkbox).getVisibility());

        // The sent entity carries the tapped row's name, address and coordinates, not the map
        // centre's.
        LocationEntity picked = sent();
        assertEquals("南京东路步行街", picked.name);
        assertEquals("上海市黄浦区南京东路300号", picked.address);
        assertEquals(31.2413, picked.lat, 1e-6);
        assertEquals(121.4832, picked.lon, 1e-6);
        // imageSrc names a file holding a snapshot of the map, and it must not be empty.
        assertTrue(new File(picked.imageSrc).length() > 0);
    }

    @Test
    public void withNoPlacePickedTheCentresAddressIsSentAndAPlacelessCentreKeepsTheLastPlaces() throws Exception {
        openPicker();
        // far out at sea nothing is known: the list and the address stay those of People's Square
        drag(activity.findViewById(R.id.map), -2000, 0);
        // With dx of -2000 the centre moves far east, past 121.6, into an area where no address or
        // place is known.
        assertTrue(status().target.longitude > 121.6);
        // The earlier list stays in place instead of being emptied when the new centre has no
        // places.
        assertTrue(shows(window(), "人民广场"));

        // With no row tapped, the name holds the kept address string of People's Square.
        LocationEntity picked = sent();
        assertEquals("上海市黄浦区人民大道120号", picked.name);
        assertEquals(31.2363, picked.lat, 1e-6);
        // isAddress tells the receiver that an address was sent rather than a named place.
        assertTrue(picked.isAddress);
    }
}
