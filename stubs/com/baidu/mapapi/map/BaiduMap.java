// Stand-in for the Baidu map SDK's BaiduMap (not served): keeps the map's status within its zoom
// limits and its markers, draws through its MapView and reports changes on the main thread, a drag
// of the MapView as it goes.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Opens over the centre of Beijing, as the SDK's map does. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    final List<Overlay> overlays = new ArrayList<>();
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target != null ? update.target : status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)));
        mapView.invalidate();
        final MapStatus changed = status;
        handler.post(() -> {
            if (statusChangeListener != null) {
                statusChangeListener.onMapStatusChangeStart(changed);
                statusChangeListener.onMapStatusChange(changed);
                statusChangeListener.onMapStatusChangeFinish(changed);
            }
        });
    }

    /**
     * Moves at once; the stand-in does not animate.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    void dragStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    /**
     * Moves the centre so that the map follows a finger that moved by dx, dy pixels.
     */
    void dragBy(float dx, float dy) {
        double pixelsPerRadian = MapView.pixelsPerRadian(status.zoom);
        double longitude = status.target.longitude - Math.toDegrees(dx / pixelsPerRadian);
        double latitude = MapView.latitudeOf(MapView.mercatorY(status.target.latitude) + dy / pixelsPerRadian);
        status = new MapStatus(new LatLng(latitude, longitude), status.zoom);
        mapView.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public Overlay addOverlay(MarkerOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.invalidate();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    void onLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    /**
     * Answers with the part of the map inside rect, as drawn by the map view.
     */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-rect.left, -rect.top);
        mapView.draw(canvas);
        handler.post(() -> callback.onSnapshotReady(bitmap));
    }
}
