// Stand-in for AMap's BitmapDescriptor: a marker icon (nothing is drawn, so it holds no image).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
