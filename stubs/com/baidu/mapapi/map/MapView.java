// Stand-in for the Baidu map SDK's MapView (not served): a plain view that draws the known places
// (com.baidu.Place) and the markers of its BaiduMap around the map's centre (Web Mercator scale at
// the map's zoom) on a plain background; a finger dragged over it moves the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.Place;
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
    private final Paint placePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, while the SDK's MapView pauses and resumes its map rendering in these calls and
     * frees it in onDestroy.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * This setter and the two scale-control setters below only store their values, and the stub
     * draws no zoom buttons or scale bar, which the SDK's MapView does draw.
     */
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
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag moves the map, and extra pointers go to the View default, whereas
        // the SDK's map also zooms on a pinch or a double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.dragStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.dragEnd();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        MapStatus status = map.getMapStatus();
        double pixelsPerRadian = pixelsPerRadian(status.zoom);
        placePaint.setColor(Color.GRAY);
        placePaint.setTextSize(24);
        for (Place place : Place.all()) {
            float x = (float) (getWidth() / 2.0 + Math.toRadians(place.longitude - status.target.longitude) * pixelsPerRadian);
            float y = (float) (getHeight() / 2.0 + (mercatorY(status.target.latitude) - mercatorY(place.latitude)) * pixelsPerRadian);
            canvas.drawCircle(x, y, 6, placePaint);
            canvas.drawText(place.name, x + 10, y + 8, placePaint);
        }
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

    static double pixelsPerRadian(float zoom) {
        return 256 * Math.pow(2, zoom) / (2 * Math.PI);
    }

    static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }
}
