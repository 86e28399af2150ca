// Stand-in for the Baidu map SDK's MapView (not served): a plain view that draws the markers of its
// BaiduMap around the map's centre (Web Mercator scale at the map's zoom) on a plain background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown;
    private Point scaleControlPosition;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void setScaleControlPosition(Point position) {
        scaleControlPosition = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            loaded = true;
            post(map::onLoaded);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        MapStatus status = map.getMapStatus();
        double pixelsPerRadian = 256 * Math.pow(2, status.zoom) / (2 * Math.PI);
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        Collections.sort(overlays, (a, b) -> a.options.zIndex - b.options.zIndex);
        for (Overlay overlay : overlays) {
            Bitmap icon = overlay.options.icon == null ? null : overlay.options.icon.getBitmap(getContext());
            LatLng position = overlay.options.position;
            if (icon == null || position == null) {
                continue;
            }
            double x = getWidth() / 2.0 + Math.toRadians(position.longitude - status.target.longitude) * pixelsPerRadian;
            double y = getHeight() / 2.0 + (mercatorY(status.target.latitude) - mercatorY(position.latitude)) * pixelsPerRadian;
            canvas.drawBitmap(icon, (float) (x - icon.getWidth() * overlay.options.anchorX),
                    (float) (y - icon.getHeight() * overlay.options.anchorY), null);
        }
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
