/*
 * Opens a map centred at zoom 16 on one marker. The activity reads the title and the two
 * coordinate strings from its intent, converts the point with Utils.bd_google_encrypt, and places
 * the marker there. Every lifecycle callback is forwarded to the MapView, which the AMap view
 * needs in order to create, pause, save and release its map.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norvatro.waimai.R;
import com.norvatro.waimai.util.Utils;

/**
 * One place on the map: "lat"/"lng" in the server's coordinates, converted for the map like the
 * courier's position, under the "title" extra.
 */
public class ShopMapActivity extends Activity {
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        mapView = (MapView) findViewById(R.id.shop_map_mv);
        // Must run before getMap below, and gets the saved state so the map can restore itself
        // after the activity is recreated.
        mapView.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras must be present decimal strings: a missing extra gives null and parseDouble
        // then throws, as it also does on text such as "abc".
        double lat = Double.parseDouble(getIntent().getStringExtra("lat"));
        double lng = Double.parseDouble(getIntent().getStringExtra("lng"));
        LatLng point = Utils.bd_google_encrypt(lat, lng);
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(point).title(title));
        // The centre is set first and the zoom second; zoomTo keeps the centre just set, so the
        // marker ends up in the middle at level 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
