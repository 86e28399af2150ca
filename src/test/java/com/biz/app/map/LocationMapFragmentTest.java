/*
 * Checks the map screen opened on a location received in the chat. The test starts MapActivity
 * with the fragment class and the received entity as intent extras, then looks the fragment up by
 * its class name as its tag. The map must stay on the received point at zoom 17 after my own fix
 * has arrived. Only a click on the locate button moves it to my fix.
 */
package com.biz.app.map;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatus;
import com.biz.app.im.entity.LocationEntity;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.biz.app.map.MapScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A location received in the chat, on the map screen as its message row opens it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = MapScreens.PHONE)
public class LocationMapFragmentTest extends AppTestCase {

    @Test
    public void aReceivedLocationShowsWithItsNameAndTheLocateButtonCentresOnMe() throws Exception {
        // Only name, lat and lon are filled; the map is expected to centre on exactly these
        // coordinates below.
        LocationEntity received = new LocationEntity();
        received.name = "上海市黄浦区中山东一路";
        received.lat = 31.2457;
        received.lon = 121.4967;
        Intent intent = new Intent(context(), MapActivity.class);
        intent.putExtra("KEY_FRAGMENT", LocationMapFragment.class);
        intent.putExtra("KEY_LOCATION", received);
        // setup() takes the activity through create, start and resume, and settle() then runs the
        // requests, the location callback and the 500 ms first-centre delay.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        settle();
        LocationMapFragment fragment = (LocationMapFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LocationMapFragment.class.getName());

        assertTrue(shows(activity.getWindow().getDecorView(), "上海市黄浦区中山东一路"));
        // my own fix has come (People's Square) but leaves the received place in view
        assertEquals(31.2363, fragment.myLocation.latitude, 1e-6);
        // A tolerance of 1e-6 makes these checks in effect exact, so the received point, not my
        // fix at 31.2363, must be the centre.
        MapStatus status = fragment.mBaiduMap.getMapStatus();
        assertEquals(31.2457, status.target.latitude, 1e-6);
        assertEquals(121.4967, status.target.longitude, 1e-6);
        // The zoom is compared with delta 0, so it must be exactly 17.
        assertEquals(17f, status.zoom, 0f);

        // settle() after the click lets the map's animated move finish before the status is read
        // again.
        activity.findViewById(R.id.btn_location).performClick();
        settle();
        status = fragment.mBaiduMap.getMapStatus();
        // The target is now my fix (31.2363, 121.4803), the same point MapFragmentTest opens on,
        // and the zoom stays at 17.
        assertEquals(31.2363, status.target.latitude, 1e-6);
        assertEquals(121.4803, status.target.longitude, 1e-6);
        assertEquals(17f, status.zoom, 0f);
    }
}
