/*
 * Lets the user pick a location, either from a list built around the device's current position or
 * from a keyword search. onCreate places the map and address-list fragments, and a one-shot Baidu
 * location fix is reverse-geocoded into the list adapter. Focusing or typing in the search field
 * adds a search fragment over the map on the back stack. Debounced text then runs through
 * SelectAddressViewModel, and the results fill that fragment's adapter. Back and Up pop the search
 * fragment before leaving the screen.
 */
package com.biz.app.map.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.biz.app.R;
import com.biz.app.base.BaseActivity;
import com.biz.app.entity.CityInfo;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.map.MapFragment;
import com.biz.app.util.RxUtil;
import com.biz.app.widget.ClearEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 地址选择
 */
public class SelectAddressActivity extends BaseActivity {
    private SearchAddressFragment mSearchFragment;
    protected LocationClient mLocationClient; // 百度定位客户端
    private MapFragment mMapFragment;
    private AddressListFragment mAddressListFragment;
    private PoiSearch mPoiSearch;
    private GeoCoder mGeoCoder;
    private ViewGroup mRootView;
    private CityInfo currCityInfo;
    private ClearEditText editSearch;
    /**
     * Debounce window, in milliseconds, for search-field text.
     */
    public static final int TIMEOUT = 300;
    private SelectAddressViewModel mViewModel;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_layout);
        mViewModel = new SelectAddressViewModel(this);
        initViewModel(mViewModel);
        // initView has to run first: checkAllPermission uses mRootView and initListener uses
        // editSearch.
        initView();
        checkAllPermission(mRootView);
        initListener();
        currCityInfo = getIntent().getParcelableExtra("CurrentCity");
        mMapFragment = new MapFragment(false, currCityInfo);
        // After a restore the list fragment is found by tag and reused, so geocode results reach
        // the one on screen rather than a new detached instance.
        Fragment listFragment = getSupportFragmentManager().findFragmentByTag("list");
        mAddressListFragment = listFragment != null
            ? (AddressListFragment) listFragment : AddressListFragment.newInstance();
        initLocation();
        // On a restore the fragment manager re-adds the saved fragments, so this transaction runs
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.place_holder, mMapFragment, "map")
                .replace(R.id.list_holder, mAddressListFragment, "list")
                .commit();
        }
    }

    /**
     * One fix per start, reverse-geocoded into the address list: the current address, then the
     * places near it.
     */
    private void initLocation() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Replaces the whole list: entity 0 becomes the current row and the rest become
                // nearby rows.
                mAddressListFragment.mAdapter.setList(LocationEntity.toList(result));
            }
        });
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback makes each start yield a single fix;
                // startLocation starts the client again.
                mLocationClient.stop();
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
    }

    private void initListener() {
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone shows the search fragment before any text is typed. One already
                // found by tag is reused rather than added twice.
                if (hasFocus) {
                    Fragment fragment =
                        getSupportFragmentManager().findFragmentByTag("search");
                    if (fragment == null) {
                        mSearchFragment = SearchAddressFragment.newInstance();
                        getSupportFragmentManager().beginTransaction()
                            .add(R.id.place_holder, mSearchFragment, "search")
                            .addToBackStack(null)
                            .commit();
                    } else {
                        mSearchFragment = (SearchAddressFragment) fragment;
                    }
                }
            }
        });
        // debounce emits only after 300 ms without changes, so typing "abc" quickly triggers one
        // search for "abc".
        bindUi(RxUtil.textChanges(editSearch).debounce(TIMEOUT, TimeUnit.MILLISECONDS),
            new Action1<String>() {
                @Override public void call(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("search");
                        if (fragment == null) {
                            mSearchFragment = SearchAddressFragment.newInstance();
                            getSupportFragmentManager().beginTransaction()
                                .add(R.id.place_holder, mSearchFragment, "search")
                                .addToBackStack(null)
                                .commit();
                        } else {
                            mSearchFragment = (SearchAddressFragment) fragment;
                        }
                        searchKeyword(s);
                    } else {
                        // Clearing the text empties the current results but leaves the search
                        // fragment on screen.
                        if (mSearchFragment != null) {
                            mSearchFragment.mAdapter.removeAll();
                        }
                    }
                }
            });
    }

    private void initView() {
        editSearch = (ClearEditText) findViewById(R.id.edit_search);
        mRootView = (ViewGroup) findViewById(R.id.rootview);
    }

    public void startLocation() {
        if (mLocationClient != null) {
            // Skips start while a fix is already in progress.
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }
    }

    protected void searchKeyword(String value) {
        // Falls back to the country-wide region when no current city name was passed in.
        String region = "全国";
        if (currCityInfo != null && !TextUtils.isEmpty(currCityInfo.getName())) {
            region = currCityInfo.getName();
        }
        mViewModel.searchKeyword(region, value, new Action1<List<LocationEntity>>() {
            @Override public void call(List<LocationEntity> locations) {
                // Results replace the search list; mSearchFragment is assigned before each
                // searchKeyword call.
                mSearchFragment.mAdapter.setList(locations);
            }
        });
    }

    @Override public void showPermissionGranted(String permission) {
        // Starts the fix once fine location is granted; nothing happens while the client is still
        // null.
        if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            dismissKeyboard();
            // Up first closes the search fragment if one is on the back stack; other menu items
            // return false.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                result = true;
            } else {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    @Override public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onDestroy() {
        // Stops the location client and frees the geocoder before the activity is torn down.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        super.onDestroy();
    }
}
