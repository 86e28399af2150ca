// Stand-in for the Baidu map SDK's Overlay (not served): a marker shown on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;
    final MarkerOptions options;

    Overlay(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
