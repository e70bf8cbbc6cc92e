/*
 * Lets the user choose an address and returns it to the calling activity. On create it starts one
 * AMap location fix. onLocationChanged shows the current address, stores converted coordinates in
 * Global and starts a nearby POI search whose titles fill the list. Pressing search runs an
 * input-tips query on the typed text instead. Both callbacks refill the shared data and pointData
 * lists, whose indices match the list rows. Tapping a row or the current address finishes with
 * result code 1 and the extras address, lat and lng.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddressItemAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.neighboring_address)
    ListView addressList;
    @BindView(R.id.current_address)
    TextView currentAddress;
    @BindView(R.id.no_search_layout)
    LinearLayout noSearchLayout;
    @BindView(R.id.reposition)
    TextView reposition;

    /**
     * Fills the list from setData(titles, subtitles); the POI path passes null subtitles.
     */
    AddressItemAdapter addressAdapter;

    /**
     * Row titles. pointData holds the coordinates at the same index, and each search callback
     * clears and refills both together, so list position i maps to entry i in each.
     */
    List<String> data;
    List<LatLonPoint> pointData;
    /**
     * Coordinates of the latest successful fix after Utils.google_bd_encrypt. They stay 0.0 until
     * a fix arrives, and the current_address click returns them.
     */
    double lat, lng;

    AMapLocationClient mlocationClient;
    //选项
    AMapLocationClientOption mLocationOption = null;

    /**
     * City, district, street and street number of the latest fix, joined with no separator and
     * shown in currentAddress.
     */
    String location = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        // Binding has to come before initData, which uses addressList, inputAddress and search.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * The lists are created before location starts, so the later callbacks always find them
     * non-null.
     */
    private void initData() {
        data = new ArrayList<>();
        pointData = new ArrayList<>();
        initLocation();
        addressAdapter = new AddressItemAdapter(this);
        addressList.setAdapter(addressAdapter);

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception, such as i falling outside data or pointData, shows a toast
                // instead of finishing.
                try {
                    Intent resultI = new Intent();
                    resultI.putExtra("address", data.get(i));
                    resultI.putExtra("lat", pointData.get(i).getLatitude());
                    resultI.putExtra("lng", pointData.get(i).getLongitude());
                    // Same result contract as the current_address click: code 1 with address, lat
                    // and lng extras.
                    setResult(1, resultI);
                    finish();
                } catch (Exception e) {
                    ToastUtil.show(SearchAddressActivity.this, "获取不到相关地址信息");
                }
            }
        });

        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the input hides the search button and requests a new fix. That fix
                // refills the list with nearby POIs through onLocationChanged.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    search.setVisibility(View.GONE);
                    mlocationClient.startLocation();
                } else {
                    search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setInterval(2000);
        // A once-only fix means each startLocation call gives one result, which is why reposition
        // and clearing the text call it again.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    @OnClick({R.id.back, R.id.search, R.id.reposition, R.id.current_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The keyboard is tied to inputAddress's window, so that view's token is the one
                // passed to hide it.
                InputMethodManager inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                //隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(inputAddress.getWindowToken(), 0);

                String addr = inputAddress.getText().toString();
                // Empty text sends no query. Tips are scoped to Global.cityCode, which
                // onLocationChanged sets from the latest fix.
                if(!TextUtils.isEmpty(addr)){
                    //第一个参数为提示关键字，第二个参数为城市编码
                    InputtipsQuery inputquery = new InputtipsQuery(addr, Global.cityCode);
                    Inputtips inputTips = new Inputtips(this, inputquery);
                    inputTips.setInputtipsListener(this);
                    inputTips.requestInputtipsAsyn();
                }

                break;
            case R.id.current_address:
                Intent resultI = new Intent();
                resultI.putExtra("address", currentAddress.getText().toString());
                // Converted coordinates from the latest fix, or 0.0 if no fix has succeeded yet.
                resultI.putExtra("lat", lat);
                resultI.putExtra("lng", lng);
                setResult(1, resultI);
                finish();
                break;
            case R.id.reposition:
                mlocationClient.startLocation();
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only rCode 1000 is handled; any other code leaves the lists and rows unchanged.
        if (rCode == 1000) {
            data.clear();
            pointData.clear();
            noSearchLayout.setVisibility(View.GONE);
            // Example: with five tips where tip 3 has no point, the loop skips indices 0 and 3 and
            // leaves three rows, and subData keeps each address at its title's index.
            if (tipList.size() > 0) {
                List<String> subData = new ArrayList<>();
                //跳过第一条提示，只保留带坐标的提示
                for (int i = 1; i < tipList.size(); i++) {
                    if (tipList.get(i).getPoint() != null) {
                        data.add(tipList.get(i).getName());
                        subData.add(tipList.get(i).getAddress());
                        pointData.add(tipList.get(i).getPoint());
                    }
                }
                addressAdapter.setData(data, subData);
            } else {
                Snackbar.make(addressList, R.string.没有搜索到相关地址, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 takes the success path; any other code goes to the dialog below.
            if (amapLocation.getErrorCode() == 0) {
                noSearchLayout.setVisibility(View.VISIBLE);
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                // Both conversions get the raw fix. lat is overwritten first, so the second call
                // reads amapLocation.getLatitude() again while lng is still raw.
                lat = Utils.google_bd_encrypt(lat, lng).latitude;
                lng = Utils.google_bd_encrypt(amapLocation.getLatitude(), lng).longitude;
                Global.lat = lat;
                Global.lng = lng;
                // Stored globally so later input-tips queries use the city of this fix.
                Global.cityCode = amapLocation.getCityCode();
                location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                currentAddress.setText(location);

                // Empty keyword with a single category, limited to the fix's city: the first page
                // of up to 20 results.
                PoiSearch.Query query = new PoiSearch.Query("","商务住宅",Global.cityCode);
                query.setPageSize(20);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(this, query);
                // The 1000 m circle is centred on the raw fix coordinates, not the converted lat
                // and lng.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()),1000));
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();
            } else {
                //显示错误信息
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                // On error, lat, lng, Global and the list keep their previous values; only a log
                // line and a dialog with the error info appear.
                new MaterialDialog.Builder(this)
                        .title(R.string.提示)
                        .content(amapLocation.getErrorInfo())
                        .negativeText(R.string.我知道了)
                        .show();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Each successful result replaces the whole list. Only titles are shown, and the null
        // sub-data means there is no second line.
        if (i != 1000 || poiResult == null || poiResult.getPois() == null) {
            return;
        }
        List<PoiItem> list = poiResult.getPois();
        data.clear();
        pointData.clear();
        for (PoiItem p:list
             ) {
            data.add(p.getTitle());
            // Each item's point goes into pointData at its title's index, so a row click returns
            // that item's coordinates.
            pointData.add(p.getLatLonPoint());
        }
        addressAdapter.setData(data, null);
    }

    /**
     * Single-item search results are not used.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
