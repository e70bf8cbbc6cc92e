/*
 * Lets the user pick a pickup or delivery point on an AMap map and passes it to an order form
 * chosen by the "type" extra, which can be "buy", "song" or any other value. Once the map
 * activates this class as its location source, the first good fix sets the point, centers a pin
 * and starts two jobs. A nearby POI search fills in the address, and a request for couriers in the
 * visible area adds their markers and count. Each finished pan repeats both jobs for the new map
 * center, and a place chosen in SearchMapActivity can replace the point. address, house, lat and
 * lng are shared state, and whichever of these paths writes last is what the commit button sends
 * on.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map calls this class for location updates (LocationSource), camera moves, and the content of
 * the info window on the user's pin.
 */
public class RunMapActivity extends Activity implements LocationSource,
        AMap.OnCameraChangeListener, AMapLocationListener,
        AMap.InfoWindowAdapter {
    @BindView(R.id.map_run_mv)
    MapView mRunMv;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.map_server_number_tv)
    TextView mServerNumberTv;
    @BindView(R.id.map_tip_iv)
    ImageView mTipIv;
    @BindView(R.id.map_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.icon_search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.map_commit_tv)
    TextView mCommitTv;
    /**
     * Fetched from the MapView in initView, after the MapView has received onCreate.
     */
    private AMap aMap;
    /**
     * Request code for SearchMapActivity, although onActivityResult switches on the result code
     * rather than on this value.
     */
    private int FromRun = 160;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mChangedListener;
    /**
     * The most recent POI query, kept so the search callback can compare results against it.
     */
    private PoiSearch.Query query1;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private List<PoiItem> poiItems1;
    private int currentPage = 0; // 当前页面，从0开始计数
    /**
     * Set on any camera change and consumed by onCameraChangeFinish, so a finished move triggers a
     * search and a courier request only if a change was flagged first.
     */
    boolean isChangePosition;
    /**
     * Number of couriers from the last courier request; shown as "(n)" and in the pin's info
     * window.
     */
    private int stfaffNum;
    /**
     * The picked point: address is a POI snippet, house a POI title, and lat/lng are decimal
     * strings in the map's own coordinates, converted only when sent to the server or the forms.
     */
    String address;
    String house;
    String lat;
    String lng;
    boolean isMove;
    /**
     * Stays false until the first good fix, so only that first fix moves the point and loads
     * couriers, even across pause and resume.
     */
    boolean isLocation;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // type selects the title, the tip image and which form the commit button opens.
        type = extras.getString("type");
        // The MapView must get onCreate with the saved state before initView calls getMap.
        mRunMv.onCreate(savedInstanceState);
        // Typing on the keyboard starts a local search in this activity.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Any value other than "buy" or "song" falls through to the third title and image.
        if (type.equals("buy")) {
            mTitleTv.setText(R.string.帮我买);
            mTipIv.setImageResource(R.mipmap.icon_run_buy);
        } else if (type.equals("song")) {
            mTitleTv.setText(R.string.帮我送);
            mTipIv.setImageResource(R.mipmap.icon_run_song);

        } else {
            mTitleTv.setText(R.string.其他);
            mTipIv.setImageResource(R.mipmap.icon_run_other);
        }
        if (aMap == null) {
            aMap = mRunMv.getMap();
        }
        // With my-location enabled below, the map calls activate on this class to start receiving
        // fixes.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setInfoWindowAdapter(this);

    }


    @OnClick({R.id.title_back, R.id.icon_search_ll, R.id.map_commit_tv})
    public void onClick(View view) {
        // A single Intent is reused for whichever branch runs.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.icon_search_ll:
                intent.setClass(RunMapActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "runMap");
                // The chosen place comes back through onActivityResult with result code 1.
                startActivityForResult(intent, FromRun);
                break;

            case R.id.map_commit_tv:
                // A non-empty token counts as signed in; without one the user is sent to
                // LoginActivity and no form opens.
                if (!Utils.isEmpty(Api.TOKEN)) {
                    // The forms hold coordinates converted by Utils.google_bd_encrypt, as their
                    // saved addresses and map searches give them, so the map's are converted too.
                    String lat = this.lat, lng = this.lng;
                    // lat is null before any fix or pick, in which case null coordinates reach the
                    // form; lng is tested through lat because both are always written together.
                    if (lat != null) {
                        LatLng bd = Utils.google_bd_encrypt(Double.parseDouble(lat), Double.parseDouble(lng));
                        lat = bd.latitude + "";
                        lng = bd.longitude + "";
                    }
                    if (type.equals("buy")) {
                        intent.setClass(RunMapActivity.this, HelpBuyActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("house", house);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        startActivity(intent);
                    } else if (type.equals("song")) {
                        intent.setClass(RunMapActivity.this, HelpSongActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("house", house);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        startActivity(intent);
                    } else {
                        intent.setClass(RunMapActivity.this, HelpOtherActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("house", house);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(RunMapActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other result code, including a cancel, leaves the
        // current point as it is.
        switch (resultCode) {
            case 1:
                Bundle bundle = data.getExtras();
                address = bundle.getString("Snippet");
                house = bundle.getString("Title");
                // Bundle.getDouble gives 0.0 for a missing key; e.g. 31.23 becomes "31.23", which
                // is parsed back just below for the pin.
                lat = bundle.getDouble("lat") + "";
                lng = bundle.getDouble("lng") + "";
                // Snippet and title are joined with no separator, just as the POI search callback
                // shows them.
                mAddrTv.setText(address + house);
                addMarkersToMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call passed on to it, along with onPause,
        // onSaveInstanceState and onDestroy below.
        mRunMv.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRunMv.onPause();
        // The location client is stopped and destroyed here; when the map next calls activate, a
        // new client is built.
        deactivate();
        MobclickAgent.onPause(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRunMv.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRunMv.onDestroy();
        // After onPause the client is usually null already, so this check stops a second destroy.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        isChangePosition = true;
        Log.e("11111111111", "onCameraChangeFinish");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The new map center is the point used for the POI search.
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // The bounds are read now, while they still match the camera position that just settled.
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        LatLng northeastLatLng = latLngBounds.northeast;// 东北角，，，坐标最大的
        LatLng southwestLatLng = latLngBounds.southwest;// 西南角，，，坐标最小的
        isMove = false;
        Log.e("+++++++++++", "onCameraChangeFinish");
        // The flag is cleared after use, so the next finished move does nothing unless another
        // change is flagged.
        if (isChangePosition) {
            // The center is a first guess for the point; the nearest-POI callback may later
            // overwrite it with the POI's own coordinates.
            lat = cameraPosition.target.latitude + "";
            lng = cameraPosition.target.longitude + "";
            doSearchQuery(latLonPoint);
            isChangePosition = false;
            requestMark("paotui/map", northeastLatLng, southwestLatLng);
        }
    }


    /**
     * Sends the two visible corners, converted with google_bd_encrypt, as alat/alng and blat/blng
     * to api. On success it redraws the courier markers, the count and the user's pin. onFailure
     * does nothing, so the map keeps its last state.
     */
    private void requestMark(String api, LatLng alatLng, LatLng blatLng) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("alat", Utils.google_bd_encrypt(alatLng.latitude, alatLng.longitude).latitude);
            obj.put("alng", Utils.google_bd_encrypt(alatLng.latitude, alatLng.longitude).longitude);
            obj.put("blat", Utils.google_bd_encrypt(blatLng.latitude, blatLng.longitude).latitude);
            obj.put("blng", Utils.google_bd_encrypt(blatLng.latitude, blatLng.longitude).longitude);
        } catch (JSONException e) {
            // If a put fails, which JSONObject does only for NaN or infinite values, the request
            // still goes out with the keys already added.
            e.printStackTrace();
        }

        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // An empty list sets the count to 0 and the text to "(0)", which the pin's
                    // info window then shows as no couriers nearby.
                    if (response.data.items.size() == 0) {

                        // clear removes every marker, the user's pin included, so the pin is
                        // redrawn from lat/lng afterwards.
                        aMap.clear();
                        stfaffNum = 0;
                        mServerNumberTv.setText("(" + 0 + ")");
                        addMarkersToMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                    } else {
                        aMap.clear();
                        if (isMove) {
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        }
                        for (int i = 0; i < response.data.items.size(); i++) {
                            // Courier coordinates come back as strings in the server's system and
                            // are converted back with bd_google_encrypt before plotting.
                            LatLng latLng = Utils.bd_google_encrypt(Double.valueOf(response.data.items.get(i).lat), Double.valueOf(response.data.items.get(i).lng));
                            MarkerOptions otMarkerOptions = new MarkerOptions();
                            otMarkerOptions.position(latLng);
                            otMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_run_servicer)));
                            aMap.addMarker(otMarkerOptions);
                            // The count is the size of the whole list, e.g. 3 items give "(3)".
                            stfaffNum = response.data.items.size();
                            mServerNumberTv.setText("(" + stfaffNum + ")");
                            addMarkersToMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));

                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as an unparsable coordinate, is caught, shown as a
                    // toast and written to a crash file, and the map is left half redrawn.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG)
                            .show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

        });

    }


    /**
     * 定位成功后回调函数
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // mChangedListener is null before activate and after deactivate, so late fixes are ignored
        // then.
        if (mChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Stopping after the first good fix turns the periodic client into a one-shot fix
                // for each activation.
                mlocationClient.stopLocation();
                Log.e("+++++++++++", "isLocation=======" + isLocation);
                if (!isLocation) {
                    aMap.clear();
                    lat = amapLocation.getLatitude() + "";
                    lng = amapLocation.getLongitude() + "";
                    addMarkersToMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                    LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    Log.e("+++++++++++", "doSearchQuery");
                    doSearchQuery(latLonPoint);
                    // The visible region is read before zoomTo(16), so the courier request covers
                    // the area shown before the zoom.
                    VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                    LatLngBounds latLngBounds = visibleRegion.latLngBounds;
                    LatLng northeastLatLng = latLngBounds.northeast;// 东北角，，，坐标最大的
                    LatLng southwestLatLng = latLngBounds.southwest;// 西南角，，，坐标最小的
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    isMove = false;
                    requestMark("paotui/map", northeastLatLng, southwestLatLng);
                }

                isLocation = true;
            } else {
                // On an error the client is not stopped, so it keeps requesting at the set
                // interval until a fix succeeds.
                String errText = getString(R.string.定位失败) + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 在地图上添加marker
     *
     * @param latLng
     */
    private void addMarkersToMap(LatLng latLng) {
        Log.e("+++++++++++", "addMarkersToMap");
        // Draws the user's pin at latLng with a title, shows its info window and recenters the
        // camera there.
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition));
        markerOptions.title("我的位置");
        markerOptions.position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        WindowManager wm = this.getWindowManager();
        // Pins the marker to the screen center, e.g. a 1080x1920 display gives (540, 960), so it
        // stays in the middle while the map moves under it.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        marker.setPositionByPixels(width / 2, height / 2);
        // The info window text comes from render and reflects stfaffNum at the moment it is shown.
        marker.showInfoWindow();
        // changeLatLng keeps the current zoom level and only recenters the map.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is only built when none exists;
        // deactivate clears both.
        mChangedListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // After startLocation the client keeps requesting fixes at this interval, until
            // onLocationChanged stops it after the first good one.
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔，并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            mlocationClient.startLocation();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any fix still being delivered a no-op in
        // onLocationChanged.
        mChangedListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(LatLonPoint latLonPoint) {
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        // Each search asks only for the first page of at most 10 POIs, with an empty keyword,
        // limited to Global.cityCode.
        currentPage = 0;
        query1 = new PoiSearch.Query("", "", Global.cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query1.setPageSize(10);// 设置每页最多返回多少条poiitem
        query1.setPageNum(currentPage);// 设置查第一页

        // With a null point the query is still built and stored, but no search is started.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, query1);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result1, int rCode) {
                    Log.e("+++++++++++++", "rCode=" + rCode);
                    if (rCode == 1000) {
                        if (result1 != null && result1.getQuery() != null) {// 搜索poi的结果
                            // Only a result that matches the current query1 is used.
                            if (result1.getQuery().equals(query1)) {// 是否是同一条
                                poiResult = result1;
                                poiItems1 = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                List<SuggestionCity> suggestionCities = poiResult
                                        .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                                // The first returned POI replaces the point and its label,
                                // coordinates included; with no POIs the point stays as it was.
                                if (poiItems1 != null && poiItems1.size() > 0) {
                                    address = poiItems1.get(0).getSnippet();
                                    house = poiItems1.get(0).getTitle();
                                    lat = poiItems1.get(0).getLatLonPoint().getLatitude() + "";
                                    lng = poiItems1.get(0).getLatLonPoint().getLongitude() + "";
                                    mAddrTv.setText(address + house);
                                } else if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            // 设置搜索区域为以该点为圆心，其周围2000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(
                    latLonPoint
                    , 2000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each call inflates a fresh layout, so nothing is cached between markers or calls.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the same view as getInfoWindow, so both paths show identical text.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);

        return infoWindow;

    }

    /**
     * Fills the snippet view from stfaffNum: 0 gives the no-couriers text, while e.g. 3 gives the
     * prefix text, then 3, then the suffix text.
     */
    private void render(Marker marker, View view) {
        TextView addr = (TextView) view.findViewById(R.id.snippet);
        Log.e("++++++++++++++", "map");
        if (stfaffNum == 0) {
            addr.setText(R.string.附近没有配送员);
        } else {
            addr.setText(getString(R.string.附近有) + stfaffNum + getString(R.string.个配送员));
        }

    }


}
