// Stand-in for AMap's Marker: a marker kept by the stand-in AMap. It asks its map to show its info
// window or to take it off; nothing is drawn, so its screen point is not kept.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;

    public Marker(AMap map) {
        this.map = map;
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeMarker(this);
    }
}
