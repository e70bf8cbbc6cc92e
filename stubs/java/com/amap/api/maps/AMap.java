// Stand-in for AMap's AMap (the map renderer, which needs AMap's servers and native code): a plain
// model of the map. It keeps its markers, camera and listeners; moveCamera changes the camera at
// once and then tells the camera-change listener on the main thread (moves made in one go are told
// once, with the final position). With my-location on it activates the LocationSource while the map
// is shown, and in LOCATION_TYPE_LOCATE mode the map's first fix moves the camera there (not again
// when it is activated anew after a pause).
// showInfoWindow puts the InfoWindowAdapter's view on the MapView. The camera starts over Beijing at
// zoom 10, as AMap's does.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /** The app only ever clears it (setOnMapClickListener(null)); no map is tapped here. */
    public interface OnMapClickListener {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean cameraChangePending;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private Marker infoWindowMarker;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean shown = true;
    private boolean locationActive;
    private boolean located;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (locationActive && !located && myLocationType == LOCATION_TYPE_LOCATE) {
                located = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    private final Runnable cameraChanged = new Runnable() {
        @Override
        public void run() {
            cameraChangePending = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        deactivateLocation();
        locationSource = source;
        activateLocation();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        removeInfoWindow();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.applyTo(camera);
        if (moved.target.equals(camera.target) && moved.zoom == camera.zoom) {
            return;
        }
        camera = moved;
        if (!cameraChangePending) {
            cameraChangePending = true;
            handler.post(cameraChanged);
        }
    }

    public Projection getProjection() {
        return new Projection(mapView, camera);
    }

    /** Called by Marker.remove: takes the marker, and its info window if shown, off the map. */
    public void removeMarker(Marker marker) {
        if (markers.remove(marker) && marker == infoWindowMarker) {
            removeInfoWindow();
        }
    }

    /** Called by Marker.showInfoWindow: shows the adapter's view for the marker on the map. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null || !markers.contains(marker)) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        removeInfoWindow();
        if (view != null) {
            infoWindow = view;
            infoWindowMarker = marker;
            mapView.addView(view);
        }
    }

    void resume() {
        shown = true;
        activateLocation();
    }

    void pause() {
        shown = false;
        deactivateLocation();
    }

    void destroy() {
        pause();
        handler.removeCallbacks(cameraChanged);
        cameraChangePending = false;
        clear();
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    private void removeInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    private void activateLocation() {
        if (shown && myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }
}
