/*
 * Checks SelectAddressActivity, which returns a LocationEntity under "KEY_LOCATION" and finishes
 * as soon as a place is tapped. The screen is made of fragments tagged "search", "map" and "list",
 * looked up through part(). open() builds the optional "CurrentCity" extra from a hand-written
 * Parcel, so that city's places rank first in a keyword search and the map opens on its point.
 * With no city, the search runs nationwide. The Back key closes the search part before it closes
 * the activity.
 */
package com.biz.app.map.address;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.biz.app.entity.CityInfo;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.map.MapFragment;
import com.biz.app.map.MapScreens;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.biz.app.map.MapScreens.find;
import static com.biz.app.map.MapScreens.settle;
import static com.biz.app.map.MapScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Selecting an address (SelectAddressActivity, given the current city as "CurrentCity"): by keyword,
 * on the map, or from the current and nearby addresses.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = MapScreens.PHONE)
public class SelectAddressActivityTest extends AppTestCase {

    /**
     * Replaced by each open(), so in the last test the second open() leaves the Guangzhou activity
     * behind.
     */
    private SelectAddressActivity activity;

    /**
     * The permission requests are reset first because Dexter allows one pending request per
     * process, and each opened screen makes a new one.
     */
    private void open(String city, double latitude, double longitude) throws Exception {
        resetPermissionRequests();
        Intent intent = new Intent(context(), SelectAddressActivity.class);
        if (city != null) {
            // The values are written in the order CityInfo's CREATOR reads them: name, then
            // latitude, then longitude.
            Parcel parcel = Parcel.obtain();
            parcel.writeString(city);
            parcel.writeDouble(latitude);
            parcel.writeDouble(longitude);
            // The read position is rewound to 0, or createFromParcel would start reading after the
            // written data.
            parcel.setDataPosition(0);
            intent.putExtra("CurrentCity", CityInfo.CREATOR.createFromParcel(parcel));
        }
        // With a null city no extra is put, so the activity gets no "CurrentCity" at all.
        activity = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        settle();
    }

    private void search(String text) throws InterruptedException {
        // Focus is requested before the text is set, as a user would do when typing, and settle()
        // covers the 300 ms pause before the search runs.
        EditText edit = (EditText) activity.findViewById(R.id.edit_search);
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    private View part(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    /** Where a listed text stands on the screen, top down. */
    private int topOf(String text) {
        // getLocationOnScreen fills x at index 0 and y at index 1, so a smaller value means higher
        // in the list.
        int[] location = new int[2];
        // Throws NullPointerException if the text is not shown in the search part, which fails the
        // test at that point.
        find(part("search"), text).getLocationOnScreen(location);
        return location[1];
    }

    private LocationEntity result() {
        // The activity is checked for finishing before the result is read, since tapping a row
        // should close the screen straight away.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("KEY_LOCATION");
    }

    @Test
    public void aKeywordFindsPlacesOfTheCityFirstAndTheTappedOneIsReturned() throws Exception {
        // Shanghai's point, so Shanghai places must rank above the Guangzhou one for the same
        // keyword.
        open("上海", 31.2304, 121.4737);
        search("广场");
        assertTrue(topOf("人民广场") < topOf("花城广场"));
        assertTrue(topOf("正大广场") < topOf("花城广场"));
        // Places from other cities are still listed, shown with their own district.
        assertTrue(shows(part("search"), "广州市天河区"));

        tap(part("search"), "正大广场");
        LocationEntity picked = result();
        assertEquals("正大广场", picked.name);
        // For a keyword result the address is the district, not a street address.
        assertEquals("上海市浦东新区", picked.address);
        assertEquals(31.2418, picked.lat, 1e-6);
        assertEquals(121.5119, picked.lon, 1e-6);
    }

    @Test
    public void aPlaceTappedOnTheMapIsReturnedAtOnce() throws Exception {
        open("上海", 31.2304, 121.4737);
        // A tap on a place marker's text in the map part returns that place at once, without a
        // confirm step.
        tap(part("map"), "人民广场");
        LocationEntity picked = result();
        assertEquals("人民广场", picked.name);
        assertEquals("上海市黄浦区人民大道120号", picked.address);
        assertEquals(31.2363, picked.lat, 1e-6);
    }

    @Test
    public void theAddressListShowsTheCurrentAndNearbyAddressesOnceLocationIsAllowed() throws Exception {
        // Every permission the manifest requests is granted, so Dexter's check finds them all
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        open("上海", 31.2304, 121.4737);
        // Until the fix arrives, the list shows its in-progress text instead of addresses.
        assertTrue(shows(part("list"), "定位中..."));
        // the permission check runs in Dexter's own screen
        Intent check = shadowOf(activity).getNextStartedActivity();
        // The permission check is started as DexterActivity, which Robolectric does not run on its
        // own.
        assertEquals(DexterActivity.class.getName(), check.getComponent().getClassName());
        // Building and setting up that activity runs the check, and only then does the location
        // request go out.
        Robolectric.buildActivity(DexterActivity.class, check).setup();
        settle();

        assertTrue(shows(part("list"), "当前地址"));
        assertTrue(shows(part("list"), "附近地址"));
        assertTrue(shows(part("list"), "上海市黄浦区人民大道120号"));
        // Tapping a nearby street address returns the named place at that address, here with
        // latitude 31.2384.
        tap(part("list"), "上海市黄浦区人民大道201号");
        LocationEntity picked = result();
        assertEquals("上海博物馆", picked.name);
        assertEquals(31.2384, picked.lat, 1e-6);
    }

    @Test
    public void aWordThatNothingMatchesShowsSoAndClearedTextEmptiesTheResults() throws Exception {
        open("上海", 31.2304, 121.4737);
        search("葡萄酒庄");
        // A keyword that matches nothing shows the search_place_fail text instead of an empty
        // list.
        assertTrue(shows(part("search"), activity.getString(R.string.search_place_fail)));

        search("外滩");
        assertTrue(shows(part("search"), "外滩"));
        search("");
        // Clearing the text removes the earlier results, and the activity stays open because
        // nothing was picked.
        assertNull(find(part("search"), "外滩"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCityDecidesWhereTheMapOpensAndWhichPlacesComeFirstAndBackClosesTheSearchFirst() throws Exception {
        // my fix in Shanghai lies outside the given city, so the map opens on the city's point
        open("广州", 23.1300, 113.3320);
        // The map part can be cast to MapFragment, and getLocationEntity() gives the point it
        // opened on.
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // 0.01 degrees allows for the map's own rounding but still tells Guangzhou apart from my
        // fix in Shanghai.
        assertEquals(23.1300, map.getLocationEntity().lat, 0.01);
        assertTrue(shows(part("map"), "天河城"));
        search("广场");
        assertTrue(topOf("花城广场") < topOf("人民广场"));

        // with no city the search runs nationwide
        open(null, 0, 0);
        search("广场");
        // The nationwide order matches the Shanghai one, so without a city no place gets a city
        // boost.
        assertTrue(topOf("人民广场") < topOf("花城广场"));

        // The first Back removes the search part and keeps the screen open; the second Back
        // finishes the activity.
        activity.onBackPressed();
        settle();
        assertNull(part("search"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
