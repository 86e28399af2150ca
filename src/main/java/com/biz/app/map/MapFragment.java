/*
 * Runs a map location picker. After the map loads and each time it settles, MapStatusChange
 * records the center coordinates, bounces the center pin and sends a reverse geocode request.
 * onGetReverseGeoCodeResult then fills the shared LocationEntity and the PoiAdapter list, but only
 * from the newest answer. Tapping the toolbar send item snapshots a strip around the map center,
 * saves it as a JPEG in the Fresco disk cache, and returns the checked POI (or else the center
 * entity) with that image path to the calling activity.
 */
package com.biz.app.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.biz.app.R;
import com.biz.app.entity.CityInfo;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.SuperRecyclerView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class MapFragment extends BaseMapFragment {
    protected ImageView imageCenter;
    protected TranslateAnimation centerTranslateAnimation;//中心标志动画
    /**
     * Builds a fresh animation on each call. It moves the pin 5 px right and 40 px up over 500 ms,
     * then repeats once in reverse, so the pin ends where it started.
     */
    public TranslateAnimation getCenterTranslateAnimation(){
        centerTranslateAnimation = new TranslateAnimation(0f,5f,0f,-40f);
        centerTranslateAnimation.setDuration(500);//动画时间
        centerTranslateAnimation.setRepeatCount(1);//重复次数
        centerTranslateAnimation.setRepeatMode(Animation.REVERSE);
        return centerTranslateAnimation;
    }
    /**
     * The values are put after setArguments, but they still reach the fragment because it holds
     * this same Bundle instance.
     */
    public MapFragment(boolean showMenu, CityInfo currentCity)
    {
        super();
        Bundle arguments = new Bundle();
        cityInfo=currentCity;
        setArguments(arguments);
        arguments.putBoolean("show_menu",showMenu);
        arguments.putParcelable("CurrentCity", cityInfo);
    }
    private CityInfo cityInfo;

    public MapFragment() {
        super();
    }

    /**
     * Only sets the menu flag; unlike the two-argument constructor, it stores no city.
     */
    public static MapFragment newInstance(boolean showMenu) {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        args.putBoolean("show_menu",showMenu);
        return fragment;
    }
    private LocationEntity locationEntity;
    private PoiAdapter poiAdapter;
    /**
     * Counts reverse geocode requests sent but not yet answered, so that answers to older map
     * positions can be dropped.
     */
    private int pendingGeoRequests;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Lazily creates the single entity that the center coordinates and geocoded address are
     * written into; the send path falls back to it when no POI is checked.
     */
    public LocationEntity getLocationEntity() {
        if (locationEntity==null){
            locationEntity = new LocationEntity();
        }
        return locationEntity;
    }

    @Override
    public void initView() {
        super.initView();
        if (mShowToolbarMenu) {
            // The send item is added 500 ms later, and only when the toolbar menu is enabled.
            // Tapping it removes the location overlay before the snapshot, so the overlay does not
            // appear in the image.
            mToolbar.postDelayed(() -> {
                MenuItem item = mToolbar.getMenu().add(0, 0, 0, R.string.btn_text_send);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mToolbar.setOnMenuItemClickListener((menuItem) -> {
                    if (menuItem.getItemId() == 0) {
                        locationOverlay.remove();
                        saveMapCenterImage();
                    }
                    return false;
                });
            }, 500);
        }

        superRecyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        if (mMapView != null) {
            mMapView.showZoomControls(false);
            mMapView.showScaleControl(true);
            Point scalePoint = new Point(0, 0);
            mMapView.setScaleControlPosition(scalePoint);
            // Runs one geocode for the initial center after 500 ms, so the list fills even before
            // the user moves the map.
            mMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MapStatusChange(mBaiduMap.getMapStatus());
                }
            }, 500);
        }
        // If the layout has no center pin, the animation field is cleared and every animation step
        // in this class is skipped.
        imageCenter = (ImageView)getView().findViewById(R.id.btn_center);
        if(imageCenter!=null)
        {
            imageCenter.setAnimation(centerTranslateAnimation);
        }
        else
        {
            centerTranslateAnimation=null;
        }
        poiAdapter = new PoiAdapter(getContext());
        poiAdapter.setFragment(this);
        superRecyclerView.setAdapter(poiAdapter);
    }
    private SuperRecyclerView superRecyclerView;
    /**
     * Snapshots a centered box that is as wide as the smaller of 480 px and the screen width, and
     * half as tall. For example, on a 1080×1920 view with a 1080 px screen, max is 480, so the box
     * spans x from 300 to 780 and y from 840 to 1080.
     */
    private void saveMapCenterImage() {
        if (mMapView != null) {
            Rect rect = new Rect();
            int width = mMapView.getResources().getDisplayMetrics().widthPixels;
            int max = 480;
            if (width <= max) {
                max = width;
            }
            rect.left = (mMapView.getRight() - mMapView.getLeft()) / 2 - max / 2;
            rect.right = rect.left + max;
            rect.top = (mMapView.getBottom() - mMapView.getTop()) / 2 - max / 2 / 2;
            rect.bottom = rect.top + max / 2;
            mMapView.getMap().snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // A checked POI wins; otherwise the center entity is sent.
                    LocationEntity entity = null;
                    if (poiAdapter != null) {
                        entity = poiAdapter.getSelectedEntity();
                    }
                    if (entity == null) {
                        entity = getLocationEntity();
                    }
                    // The path may be null if saving failed. The entity is still returned with
                    // RESULT_OK, and the host closes.
                    entity.imageSrc = bitmapSave(bitmap);
                    Intent intent = new Intent();
                    intent.putExtra("KEY_LOCATION", entity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    /**
     * Writes the bitmap as a quality-50 JPEG into Fresco's main file cache, using a key built from
     * a timestamped image URL. It returns the absolute path of the cached file, or null if the
     * insert threw or the entry cannot be found afterwards.
     */
    private static String bitmapSave(final Bitmap bm) {
        String loadUrl = LoadImageUtil.Builder().load("Location" + System.currentTimeMillis() + ".jpg").defaultBack().http().getImageLoadUrl();
        SimpleCacheKey cacheKey = new SimpleCacheKey(loadUrl);
        try {
            Fresco.getImagePipelineFactory().getMainFileCache().insert(cacheKey, new WriterCallback() {
                @Override
                public void write(OutputStream os) throws IOException {
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, os);
                    os.close();
                }
            });
        } catch (IOException e) {
        }
        // Probing first avoids asking the disk storage cache for a resource that was never
        // written.
        boolean result = Fresco.getImagePipelineFactory().getMainFileCache().probe(cacheKey);
        if (result) {
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(cacheKey);
            if (resource != null) {
                return resource.getFile().getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public void zoomInClick() {
    }

    @Override
    public void zoomOutClick() {

    }

    /**
     * Starts location tracking, then geocodes the map's current center.
     */
    @Override
    public void onMapLoaded() {
        //定位
        locationClientStart();
        MapStatusChange(mBaiduMap.getMapStatus());
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        super.onMapStatusChangeStart(mapStatus);
    }

    /**
     * 地图发生变化监听
     *
     * @param mapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        MapStatusChange(mapStatus);
    }
    /**
     * 中心Status触变
     * @param mapStatus
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Stops the pin bounce while the map is still moving; MapStatusChange restarts it once the
        // map settles.
        super.onMapStatusChange(mapStatus);
        if(imageCenter!=null)
        {
             if(imageCenter.getAnimation()!=null)
             {
                 imageCenter.getAnimation().cancel();
             }

        }
    }
    protected void MapStatusChange(MapStatus mapStatus)
    {
        // The geocode request goes out first and the center coordinates are set right away. A
        // successful result for the latest request later overwrites them with the geocoded location.
        pendingGeoRequests++;
        reverseNewGeo(mapStatus.target);
        getLocationEntity().lat = mapStatus.target.latitude;
        getLocationEntity().lon = mapStatus.target.longitude;
        // Attaches a new bounce animation the first time; on later calls it cancels the running
        // one. Either way it then starts it again, so the pin bounces once per settled position.
        if(imageCenter!=null)
        {
            if(imageCenter.getAnimation()==null)
            {
                imageCenter.setAnimation(getCenterTranslateAnimation());
            }
            else
            {
                imageCenter.getAnimation().cancel();
            }
            if(imageCenter.getAnimation()!=null)
            {
                imageCenter.getAnimation().start();
            }
        }
    }
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Each answer lowers the count, and only the answer that brings it to zero is applied. For
        // example, after two quick moves the count is 2: the first answer lowers it to 1 and is
        // ignored, and the second lowers it to 0 and is used.
        if (pendingGeoRequests > 0) {
            pendingGeoRequests--;
        }
        if (pendingGeoRequests > 0) {
            return;
        }
        // A successful result replaces the raw center coordinates with the geocoded location. It
        // also rebuilds the POI list, which drops any earlier check.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            getLocationEntity().address = result.getAddress();
            getLocationEntity().lat = result.getLocation().latitude;
            getLocationEntity().lon = result.getLocation().longitude;
            if (poiAdapter != null) {
                List<LocationEntity> entityList = LocationEntity.toList(result);
                poiAdapter.setList(entityList);
            }

        }
    }

}
