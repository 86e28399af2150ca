/*
 * Hosts a map view in an Android Support fragment and wires location, geocoding and POI search to
 * it. onAttach creates the search, geocoder and location clients and the marker icons.
 * onCreateView inflates the layout and calls initView, which binds the map and the zoom and
 * location buttons. onReceiveLocation applies each fix through onLocationReceived, which
 * subclasses may override. onClick zooms by one level around centerMapStatus, which
 * onMapStatusChangeFinish refreshes, and a location click restarts the location client. The
 * geocode, POI and map-loaded callbacks are empty hooks for subclasses.
 */
package com.biz.app.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.biz.app.R;
import com.biz.app.base.BaseFragment;
import com.biz.app.entity.CityInfo;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.Utils;
import com.biz.http.application.HttpApplication;

public abstract class BaseMapFragment extends BaseFragment implements View.OnClickListener, BDLocationListener, BaiduMap
        .OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    /**
     * Argument key for a parcelable CityInfo; when set, fixes reported for another city are moved
     * to that city's coordinates.
     */
    protected static final String CURRENT_CITY = "CurrentCity";
    protected static final String SHOW_MENU = "show_menu";
    protected View rootView;
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;
    protected Toolbar mToolbar;
    /**
     * Defaults to true and changes only when the arguments carry SHOW_MENU.
     */
    protected boolean mShowToolbarMenu = true;
    protected LocationClient mLocationClient;
    protected PoiSearch mPoiSearch = null;
    protected BitmapDescriptor geoMarkerIcon;
    protected BitmapDescriptor myLocationIcon;
    protected Overlay locationOverlay;
    public GeoCoder mGeoCoder;
    protected LatLng myLocation;
    protected ImageButton mapZoomIn;
    protected ImageButton mapZoomOut;
    private CityInfo cityInfo;
    /**
     * The map status from the last finished pan or zoom, or null until one finishes or onClick
     * copies the current status; onClick zooms around its target.
     */
    protected MapStatus centerMapStatus = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Initialises the map SDK before any geocoder, POI search or location client below is
        // created.
        SDKInitializer.initialize(HttpApplication.getAppContext());
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(this);
        geoMarkerIcon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(DrawableHelper.getDrawable(context, R.drawable.icon_geo)));
        myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_baidumap_center_location_my);
        // Must run after mLocationClient is built, because it writes the options into that client.
        locationClientOption();
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the field set in onCreateView, so initView can find views through getView()
        // while onCreateView is still running.
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Both keys are optional; a missing key keeps the field's current value.
        if (arguments != null && arguments.containsKey(SHOW_MENU)) {
            mShowToolbarMenu = arguments.getBoolean(SHOW_MENU);
        }
        if (arguments != null && arguments.containsKey(CURRENT_CITY)) {
            this.cityInfo = arguments.getParcelable(CURRENT_CITY);
        }
        // Inflated without a parent, so layout params from a container are not applied.
        rootView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.activity_baidumap_layout, null);
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Falls back to a toolbar in the host activity's layout when the fragment layout has none.
        if (mToolbar == null) {
            mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        initView();
        return rootView;

    }

    public void locationClientOption() {
        // Defaults to a 5000 ms timeout with an address requested.
        locationClientOption(5000, true);
    }

    public void locationClientOption(int timeOut, boolean isNeedAddress) {
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);
        // Requests Baidu's bd09ll latitude and longitude coordinates, which the map's LatLng
        // values use.
        clientOption.setCoorType("bd09ll");
        clientOption.setIsNeedAddress(isNeedAddress);
        clientOption.setTimeOut(timeOut);
        clientOption.setIsNeedLocationDescribe(true);
        clientOption.setIsNeedLocationPoiList(true);
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(clientOption);
    }

    public void locationClientStart() {
        mLocationClient.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fixes stop on pause; onResume does not restart them, so a new fix needs another
        // locationClientStart call.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // These icons were created in onAttach. Markers that use geoMarkerIcon or myLocationIcon must
        // not be added after detach.
        geoMarkerIcon.recycle();
        myLocationIcon.recycle();
    }

    /**
     * Requires rootView to be set, since getView() returns it; zoom and location buttons are
     * optional and are only wired when the layout has them.
     */
    public void initView() {
        mMapView = (MapView) getView().findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mapZoomIn = (ImageButton) getView().findViewById(R.id.btn_zoomin);
        if (mapZoomIn != null) {
            mapZoomIn.setOnClickListener(this);
        }
        mapZoomOut = (ImageButton) getView().findViewById(R.id.btn_zoomout);
        if (mapZoomOut != null) {
            mapZoomOut.setOnClickListener(this);
        }
        ImageView locationBtn = (ImageView) getView().findViewById(R.id.btn_location);
        if (locationBtn != null) {
            locationBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    /**
     * Keeps at most one own-position marker by removing the previous overlay before adding the new
     * one, and recentres on the fix at the current zoom.
     */
    public void onLocationReceived(BDLocation location) {
        if (locationOverlay != null) {
            locationOverlay.remove();
            locationOverlay = null;
        }
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions().position(myLocation).icon(myLocationIcon)
                .anchor(0.5f, 0.75f).zIndex(1).draggable(false).perspective(true);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(myLocation, mBaiduMap.getMapStatus().zoom);
        mBaiduMap.animateMapStatus(statusUpdate);
        locationOverlay = mBaiduMap.addOverlay(markerOptions);
    }

    /**
     * Unlike onLocationReceived, these overloads do not store the marker in locationOverlay, so
     * the caller owns the returned Overlay and must remove it.
     */
    public Overlay addLocationMarker(BDLocation location, int zIndex) {
        return addLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()), zIndex);
    }

    /**
     * Uses z-index 1, the same layer as the own-position marker.
     */
    public Overlay addLocationMarker(LatLng latLng) {
        return addLocationMarker(latLng, 1);
    }

    // zIndex 越大越在上面
    public Overlay addLocationMarker(LatLng location, int zIndex) {
        final MarkerOptions markerOptions = new MarkerOptions().position(location).icon(myLocationIcon)
                .anchor(0.5f, 0.75f).zIndex(zIndex).draggable(false).perspective(true);
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(location, mBaiduMap.getMapStatus().zoom);
        mBaiduMap.animateMapStatus(statusUpdate);
        return mBaiduMap.addOverlay(markerOptions);
    }

    public void reverseNewGeo(LatLng latLng) {
        // The result arrives asynchronously in onGetReverseGeoCodeResult.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void reverseNewGeo(ReverseGeoCodeOption geoCodeOption) {
        mGeoCoder.reverseGeoCode(geoCodeOption);
    }

    public void reverseDefaultGeo(LatLng latLng) {
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stops after the first fix, so each locationClientStart call yields a single location.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // A fix is replaced by the configured city's coordinates when it has no city, or when its
        // city name with the character 市 removed differs from the configured name; a city "X市"
        // against a configured "X" keeps the fix.
        if (cityInfo != null && (location.getCity() == null
                || !cityInfo.getName().equals(location.getCity().replace("市", "")))) {
            location.setLongitude(cityInfo.getLongitude());
            location.setLatitude(cityInfo.getLatitude());
        }
        LatLng locLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isVisible()) {
            // A fix at exactly 0.0, 0.0 is treated as no position and ignored, as is any fix
            // arriving while the fragment is not visible.
            if (locLatLng.latitude != 0.0 || locLatLng.longitude != 0.0) {
                onLocationReceived(location);
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (mapZoomIn != null && mapZoomOut != null) {
            // Disables zoom-in at or above the maximum level and zoom-out at or below the minimum;
            // for example, with a maximum of 21, a zoom of 21 disables only zoom-in.
            if (mapStatus.zoom >= (mMapView.getMap().getMaxZoomLevel())) {
                mapZoomIn.setEnabled(false);
            } else {
                mapZoomIn.setEnabled(true);
            }
            if (mapStatus.zoom <= (mMapView.getMap().getMinZoomLevel())) {
                mapZoomOut.setEnabled(false);
            } else {
                mapZoomOut.setEnabled(true);
            }
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Stores the settled status so later zoom clicks keep the centre the user panned to.
        centerMapStatus = mapStatus;
        if (mapZoomIn != null && mapZoomOut != null) {
            if (centerMapStatus.zoom >= (mMapView.getMap().getMaxZoomLevel())) {
                mapZoomIn.setEnabled(false);
            } else {
                mapZoomIn.setEnabled(true);
            }
            if (centerMapStatus.zoom <= (mMapView.getMap().getMinZoomLevel())) {
                mapZoomOut.setEnabled(false);
            } else {
                mapZoomOut.setEnabled(true);
            }
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onClick(final View v) {
        // Disables the clicked view for one second so repeated taps cannot stack zoom steps or
        // location requests.
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay the zoom buttons come back only if another step is still
                // possible; any other view is simply re-enabled.
                if (v == mapZoomIn) {
                    v.setEnabled(mBaiduMap.getMapStatus().zoom < mBaiduMap.getMaxZoomLevel());
                } else if (v == mapZoomOut) {
                    v.setEnabled(mBaiduMap.getMapStatus().zoom > mBaiduMap.getMinZoomLevel());
                } else {
                    v.setEnabled(true);
                }
            }
        }, 1000);
        // The step uses the live zoom, while the centre comes from centerMapStatus.
        float zoom = mBaiduMap.getMapStatus().zoom;
        if (centerMapStatus == null) {
            centerMapStatus = mBaiduMap.getMapStatus();
        }
        if(v.getId() == R.id.btn_zoomin) {
            if (centerMapStatus != null) {
                if (zoom < (mMapView.getMap().getMaxZoomLevel())) {
                    // Steps exactly one level around the stored target; for example, a zoom of 15
                    // with a maximum of 21 becomes 16.
                    MapStatus ms = new MapStatus.Builder().target(centerMapStatus.target).zoom(zoom + 1).build();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                    mapZoomOut.setEnabled(true);
                    zoomInClick();
                } else {
                    mapZoomIn.setEnabled(false);
                }
            }
        } else if(v.getId() == R.id.btn_zoomout) {
            if (centerMapStatus != null) {
                if (zoom > (mMapView.getMap().getMinZoomLevel())) {
                    MapStatus ms = new MapStatus.Builder().target(centerMapStatus.target).zoom(zoom - 1).build();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                    mapZoomIn.setEnabled(true);
                    zoomOutClick();
                } else {
                    mapZoomOut.setEnabled(false);
                }
            }
        } else if(v.getId() == R.id.btn_location) {
            // Runs the subclass hook before the location client starts, so a subclass can set
            // state that the incoming fix will read.
            locationClick();
            locationClientStart();
        }
    }

    /**
     * Called after a successful zoom-in step, not when the button is already at the limit.
     */
    public abstract void zoomInClick();

    public abstract void zoomOutClick();

    /**
     * Empty by default; called before the location client restarts.
     */
    public void locationClick() {

    }

}
