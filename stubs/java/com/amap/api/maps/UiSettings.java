// Stand-in for AMap's UiSettings: takes the map's control settings (nothing is drawn, so none is kept).
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
