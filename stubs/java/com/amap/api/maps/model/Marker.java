// Stand-in for AMap's Marker: a marker kept by the stand-in AMap. It can be pinned to a screen point
// and asks its map to show its info window.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    final MarkerOptions options;
    Point pixelPosition;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
