/*
 * Lets the user pick a place, either from points of interest around the map centre or from a
 * keyword search, and returns that place to the caller as the activity result. The activity is the
 * map's location source: activate starts a high-accuracy location client, and a successful fix
 * places the pin, zooms to 16, searches nearby and then deactivates the client. Each finished
 * camera move searches again around the new centre and fills listView1. Text typed into the search
 * field runs a keyword search into listView2. Focusing the field swaps the map container for the
 * keyword list, and tapping an item in either list returns its latitude, longitude, title and
 * snippet with result code 1.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.PointAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchMapActivity extends Activity implements LocationSource, AMap.OnCameraChangeListener, AMapLocationListener, View.OnFocusChangeListener, TextWatcher {
    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.title_back) ImageView mBackIv;
    @BindView(R.id.search_view) EditText mSearchEt;
    @BindView(R.id.title_search_tv) TextView mSearchTv;
    @BindView(R.id.map_clear_iv) ImageView mClearIv;
    @BindView(R.id.title) RelativeLayout title;
    @BindView(R.id.listView2) ListView listView2;
    @BindView(R.id.listView1) ListView listView1;
    @BindView(R.id.maplinear) LinearLayout maplinear;

    private AMap aMap;
    private UiSettings mUiSettings;
    private OnLocationChangedListener mChangedListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * poiResult is overwritten by whichever search answered last; poiItems1 and poiItems2 back the
     * nearby and keyword lists, and the click handlers index them by row position.
     */
    private PoiResult poiResult;// poi返回的结果
    private List<PoiItem> poiItems1;// poi数据
    private List<PoiItem> poiItems2;
    PointAdapter adapter1;
    PointAdapter adapter2;
    private String deepType = "";
    private PoiSearch.Query query1;// Poi查询条件类
    private PoiSearch.Query query2;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 before every query, so only the first page of at most 10 items is ever requested.
     */
    private int currentPage = 0;
    /**
     * Read from the launching intent and matched against fixed names to choose the class put on
     * the result intent.
     */
    String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ButterKnife.bind(this);
        // The map view must receive the saved state before initView calls getMap.
        mapView.onCreate(savedInstanceState);//此方法必须重写
        // The launching intent must carry extras with a "from" string, because the item click
        // handlers call equals on it.
        from = getIntent().getExtras().getString("from");
        initView();
    }

    private void initView() {
        adapter1 = new PointAdapter(this);
        listView1.setAdapter(adapter1);
        adapter2 = new PointAdapter(this);
        listView2.setAdapter(adapter2);

        // Key presses that nothing else handles start a local search.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // With this activity as location source and the location layer enabled, the map calls
        // activate to start locating and deactivate to stop.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式

        mSearchEt.setOnFocusChangeListener(this);
        mSearchEt.addTextChangedListener(this);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows line up with poiItems1, because the same list was handed to adapter1 when
                // the results arrived.
                PoiItem item = poiItems1.get(position);
                Intent it = new Intent();
                // Only these five values choose a class; for any other value the intent carries
                // the extras with no class set.
                if (from.equals("addAddr"))
                    it.setClass(SearchMapActivity.this, AddAddressActivity.class);
                else if (from.equals("runMap"))
                    it.setClass(SearchMapActivity.this, RunMapActivity.class);
                else if (from.equals("buy"))
                    it.setClass(SearchMapActivity.this, HelpBuyActivity.class);
                else if (from.equals("song"))
                    it.setClass(SearchMapActivity.this, HelpSongActivity.class);
                else if (from.equals("other"))
                    it.setClass(SearchMapActivity.this, HelpOtherActivity.class);
                Bundle b_tmp = new Bundle();
                b_tmp.putDouble("lat", item.getLatLonPoint().getLatitude());
                b_tmp.putDouble("lng", item.getLatLonPoint().getLongitude());
                b_tmp.putString("Title", item.getTitle());
                b_tmp.putString("Snippet", item.getSnippet());
                it.putExtras(b_tmp);
                // The caller reads the keys lat, lng, Title and Snippet from the extras under
                // result code 1.
                setResult(1, it);
                finish();
            }

        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = poiItems2.get(position);
                Intent it = new Intent();
                // Only two of the caller names choose a class for results picked from the keyword
                // list.
                if (from.equals("addAddr"))
                    it.setClass(SearchMapActivity.this, AddAddressActivity.class);
                else if (from.equals("runMap"))
                    it.setClass(SearchMapActivity.this, RunMapActivity.class);
                Bundle b_tmp = new Bundle();
                b_tmp.putDouble("lat", item.getLatLonPoint().getLatitude());
                b_tmp.putDouble("lng", item.getLatLonPoint().getLongitude());
                b_tmp.putString("Title", item.getTitle());
                b_tmp.putString("Snippet", item.getSnippet());
                it.putExtras(b_tmp);
                setResult(1, it);
                finish();
            }

        });
    }

    @OnClick({R.id.title_back, R.id.title_search_tv, R.id.map_clear_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search_tv:
                // A keyword search runs only when Utils.isEmpty rejects the text.
                String query_city = mSearchEt.getText().toString();
                if (!Utils.isEmpty(query_city))
                    doSearchQuery2(query_city);
                break;
            case R.id.map_clear_iv:
                // Clearing the text fires afterTextChanged with an empty string, which starts no
                // search.
                mSearchEt.setText("");
                mClearIv.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;

        }
    }

    /** 方法必须重写 */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(SearchMapActivity.this);
    }

    /** 方法必须重写 */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client, so no fixes arrive while the activity is paused.
        deactivate();
        MobclickAgent.onPause(SearchMapActivity.this);
    }

    /** 方法必须重写 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /** 方法必须重写 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is checked for null because deactivate has usually destroyed it and cleared
        // the field already.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Adds a draggable pin and places it by screen pixels rather than by coordinate. On a 1080 by
     * 1920 display it sits at x = 1080 / 2 = 540 and y = (1920 - 48) / 4 = 468.
     */
    private void addMarkersToMap() {
        // 添加一个可拖动的图钉
        Marker marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_myposition)).draggable(true));

        // 按屏幕像素固定图钉位置
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        marker.setPositionByPixels(width / 2, (height - 48) / 4);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Nearby searches run only once a camera move ends, because onCameraChange does nothing.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint llpoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        doSearchQuery(llpoint);
    }

    protected void doSearchQuery(LatLonPoint lpoint) {
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        currentPage = 0;
        // Empty keyword and type limited to Global.cityCode; the circular bound set below is what
        // makes this a nearby search.
        query1 = new PoiSearch.Query("", "", Global.cityCode);
        query1.setPageSize(10);// 设置每页最多返回多少条poiitem
        query1.setPageNum(currentPage);// 设置查第一页

        if (lpoint != null) {
            poiSearch = new PoiSearch(this, query1);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    Log.e("+++++++++++++", "rCode=" + rCode);
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {
                            // Only a result whose query equals the current query1 fills the list,
                            // so results for a query that has since been replaced are ignored.
                            if (result.getQuery().equals(query1)) {
                                poiResult = result;
                                List<PoiItem> pois = poiResult.getPois();
                                List<SuggestionCity> suggestionCities = poiResult
                                        .getSearchSuggestionCitys();
                                // An empty result, or one with only suggested cities, leaves the
                                // list showing its previous rows.
                                if (pois != null && pois.size() > 0) {
                                    poiItems1 = pois;
                                    adapter1.setItem(poiItems1);
                                    adapter1.notifyDataSetChanged();
                                } else if (suggestionCities != null && suggestionCities.size() > 0) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            // Searches a circle of radius 2000 around the given point.
            poiSearch.setBound(new PoiSearch.SearchBound(lpoint, 2000, true));
            poiSearch.searchPOIAsyn();// 异步poi查询
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has cleared the listener.
        if (mChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mChangedListener.onLocationChanged(amapLocation);
                // Clearing first leaves exactly one pin after addMarkersToMap.
                aMap.clear();// 清掉地图上所有标记
                addMarkersToMap();
                LatLonPoint llpoint = new LatLonPoint(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                doSearchQuery(llpoint);
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 设置缩放级别
                // Location is one-shot: after the first good fix the client is stopped and
                // released, and camera moves drive further searches.
                deactivate();
            } else {
                // On failure the error code and text are only logged; no search starts.
                String errText = getString(R.string.定位失败) + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mChangedListener = listener;
        // A client is built only when none exists; deactivate nulls the field, so a later activate
        // builds a fresh one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Repeated calls do nothing more, because the client is null-checked and then set to null.
        mChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Keyword search in the current city code with no bound, so the results are not limited to the
     * visible map area.
     */
    protected void doSearchQuery2(String key_words) {
        currentPage = 0;
        query2 = new PoiSearch.Query(key_words, "", Global.cityCode);
        query2.setPageSize(10);// 设置每页最多返回多少条poiitem
        query2.setPageNum(currentPage);// 设置查第一页

        // Each call builds its own PoiSearch; because query2 is replaced each time, only the
        // newest query's results pass the equals check.
        PoiSearch poiSearch2 = new PoiSearch(this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {
                        if (result.getQuery().equals(query2)) {
                            poiResult = result;
                            List<PoiItem> pois = poiResult.getPois();
                            List<SuggestionCity> suggestionCities = poiResult
                                    .getSearchSuggestionCitys();
                            if (pois != null && pois.size() > 0) {
                                poiItems2 = pois;
                                listView2.setVisibility(View.VISIBLE);
                                // The adapter is attached again because the back key and focus
                                // loss detach it from listView2.
                                listView2.setAdapter(adapter2);
                                adapter2.setItem(poiItems2);
                                adapter2.notifyDataSetChanged();
                            } else if (suggestionCities != null && suggestionCities.size() > 0) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch2.searchPOIAsyn();// 异步poi查询
    }

    /** 监听回退键 */
    public boolean dispatchKeyEvent(KeyEvent event) {
        System.out.println("4--------------------" + event.getKeyCode() + "---------------------"
                + event.getAction());
        boolean a;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back while the search field has focus leaves search mode instead of closing the
            // screen.
            if (mSearchEt.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                mSearchEt.setText("");
                // Dropping focus fires onFocusChange with false, which shows the map container
                // again and hides the search controls.
                mSearchEt.clearFocus();
                listView2.setAdapter(null);
            } else {
                finish();
            }
            // Only the back key-down is consumed; every other event, including the back key-up,
            // goes to the default dispatch.
            a = true;
        } else {
            a = super.dispatchKeyEvent(event);
        }
        return a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the clear icon and the search button and hides the map container
        // that holds the nearby list.
        if (hasFocus) {
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            mClearIv.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.VISIBLE);
            maplinear.setVisibility(View.GONE);
        } else {
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            maplinear.setVisibility(View.VISIBLE);
            mClearIv.setVisibility(View.GONE);
            mSearchTv.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged with an empty string, which starts no
            // search.
            mSearchEt.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Detaching the adapter empties the keyword list until the next keyword result
            // attaches it again.
            listView2.setAdapter(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e("+++++++++++++", "hasFocus=111111111");

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("+++++++++++++", "hasFocus=22222222222");

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("+++++++++++++", "hasFocus=33333333");
        // The text is trimmed, so input made only of spaces starts no search. Typing "abc" starts
        // three searches, and only results matching the latest query2 are shown.
        String str_search = s.toString().trim();
        if (!str_search.equals("")) {
            mClearIv.setVisibility(View.VISIBLE);
            doSearchQuery2(str_search);
        }
    }
}
