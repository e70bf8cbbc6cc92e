// Stand-in for AMap's LocationSource: what feeds the map its own position; the stand-in AMap
// activates it when my-location is on and the map is shown, and deactivates it on pause.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
