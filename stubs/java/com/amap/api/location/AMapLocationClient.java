// Stand-in for AMap's AMapLocationClient (which asks AMap's servers): location is this device's.
// startLocation reads Android's LocationManager last known fix (GPS, then network; a test sets it
// through Robolectric's ShadowLocationManager) and delivers it on the main thread with error code 0,
// or error 12 (no location permission) / 13 (no fix). Unless the option asks for one fix, it locates
// again every interval ms until stopLocation. When the option wants an address, the city, district
// and street come from the nearest place in the stand-in POI data (see PoiStore) within 20 km.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiStore;

public class AMapLocationClient {

    private static final double ADDRESS_RANGE_METRES = 20000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (fix == null) {
            return new AMapLocation(13, "定位失败，没有可用的定位结果");
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            PoiStore.Place place = PoiStore.nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null && PoiStore.distance(place.lat, place.lng, fix.getLatitude(), fix.getLongitude()) <= ADDRESS_RANGE_METRES) {
                location.city = place.city;
                location.cityCode = place.cityCode;
                location.district = place.district;
                location.street = place.street;
                location.streetNum = place.number;
            }
        }
        return location;
    }
}
