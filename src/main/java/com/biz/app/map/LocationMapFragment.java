/*
 * Shows one place on the map, read as a LocationEntity from the host activity's intent extra
 * "KEY_LOCATION", as a draggable marker at zoom 17 titled with its name. Once the map loads it
 * requests the user's position and draws it with the base marker, but it moves the camera to that
 * position only after the user has pressed zoom-out or the location button. Its onCreateView does
 * not call the base version, so no fragment arguments are read and the city override in
 * onReceiveLocation never applies.
 */
package com.biz.app.map;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.biz.app.R;
import com.biz.app.im.entity.LocationEntity;

public class LocationMapFragment extends BaseMapFragment {

    private TextView title;
    private TextView text;
    /**
     * Set by zoom-out or a location click and never cleared, so from then on every fix recentres
     * the map.
     */
    private boolean locationClick;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates into the container without attaching, unlike the base class, which inflates
        // without a parent.
        rootView = inflater.inflate(R.layout.activity_location_baidumap_layout, container, false);
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        initView();
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        if (mMapView != null) {
            mMapView.showZoomControls(false);
            mMapView.showScaleControl(true);
            // Places the scale control at the map view's top-left corner.
            Point scalePoint = new Point(0, 0);
            mMapView.setScaleControlPosition(scalePoint);
        }
        ImageView maskCenter = (ImageView) getView().findViewById(R.id.btn_center);
        if (maskCenter != null) {
            maskCenter.setVisibility(View.GONE);
        }
        title = (TextView) getView().findViewById(R.id.text1);
        text = (TextView) getView().findViewById(R.id.text2);
        LocationEntity location = getActivity().getIntent().getParcelableExtra("KEY_LOCATION");
        if(location != null) {
            // Only the title is null-checked; the second text view is assumed present whenever a
            // location is passed.
            if(title != null)
            title.setText(location.name+"");
            text.setVisibility(View.GONE);
            // Zoom 17 frames the passed place; z-index 19 keeps its marker above the own-position
            // marker at 1.
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.lat, location.lon), 17);
            mBaiduMap.animateMapStatus(statusUpdate);
            final MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(location.lat, location.lon)).icon(geoMarkerIcon)
                    .anchor(0.55f, 1.1f).zIndex(19).draggable(true).perspective(true);
            mBaiduMap.addOverlay(markerOptions);
        }
    }

    @Override
    public void zoomInClick() {

    }

    @Override
    public void zoomOutClick() {
        locationClick = true;
    }

    @Override
    public void locationClick() {
        locationClick = true;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if (locationOverlay != null) {
            locationOverlay.remove();
            locationOverlay = null;
        }
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        final MarkerOptions markerOptions = new MarkerOptions().position(myLocation).icon(myLocationIcon)
                .anchor(0.5f, 0.75f).zIndex(1).draggable(false).perspective(true);
        // Without a prior zoom-out or location click, the own-position marker is drawn but the
        // camera stays on the passed place.
        if (locationClick) {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(myLocation, mBaiduMap.getMapStatus().zoom);
            mBaiduMap.animateMapStatus(statusUpdate);
        }
        locationOverlay = mBaiduMap.addOverlay(markerOptions);
    }

    @Override
    public void onMapLoaded() {
        // Location is requested only after the map has loaded, so onLocationReceived always has a
        // loaded map.
        locationClientStart();
    }

}
