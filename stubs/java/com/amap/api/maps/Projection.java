// Stand-in for AMap's Projection: works out the region the map view shows from the camera (centre,
// zoom) and the view's size, with AMap's scale of 256 pixels for the whole world at zoom 0.
package com.amap.api.maps;

import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final MapView mapView;
    private final CameraPosition camera;

    Projection(MapView mapView, CameraPosition camera) {
        this.mapView = mapView;
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
        double halfLng = width / 2.0 * degreesPerPixel;
        double halfLat = height / 2.0 * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        LatLng c = camera.target;
        return new VisibleRegion(new LatLngBounds(new LatLng(c.latitude - halfLat, c.longitude - halfLng),
                new LatLng(c.latitude + halfLat, c.longitude + halfLng)));
    }
}
