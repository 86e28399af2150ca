// Stand-in for the Baidu search SDK's GeoCoder (not served): reverse geocoding answers, on the
// main thread, from the known places (com.baidu.Place) within 3 km of the point, nearest first;
// the address is that of the nearest one.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Place;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final double RADIUS = 3000;
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng point = option.location;
        List<PoiInfo> pois = new ArrayList<>();
        for (Place place : Place.nearest(point.latitude, point.longitude, RADIUS, MAX_POIS)) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.fullAddress();
            info.location = new LatLng(place.latitude, place.longitude);
            pois.add(info);
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois.isEmpty() ? null : pois.get(0).address, point, pois);
        if (pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
