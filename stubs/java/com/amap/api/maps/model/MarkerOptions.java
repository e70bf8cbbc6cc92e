// Stand-in for AMap's MarkerOptions: what a new marker looks like and where it stands; nothing is
// drawn, so none of it is kept.
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }
}
