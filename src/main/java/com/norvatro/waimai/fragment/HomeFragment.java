/*
 * Shows the home screen: a banner carousel, a grid of shop categories and a paged shop list, all
 * filled from one "shop/items" request keyed by Global.lat, Global.lng and page. onCreateView
 * binds the views and starts a location client. The first fix without error, or an address picked
 * in SearchAddressActivity, sets the coordinates and requests page 1, which replaces the banner,
 * categories and shops. Reaching the bottom of the scroll view requests the next page, which is
 * appended. page and canLoadMore are shared by the scroll, refresh and network callbacks, and
 * scrolling also fades the title bar in over the banner's height.
 */
package com.norvatro.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.ClassifyShopActivity;
import com.norvatro.waimai.activity.SearchActivity;
import com.norvatro.waimai.activity.SearchAddressActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.adapter.HomeTitleItemAdapter;
import com.norvatro.waimai.adapter.ShopItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.BannerInfo;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ShopCates;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.GridViewForScrollView;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own click listener and AMap location listener; setLocationListener(this) in
 * initLocation routes fixes to onLocationChanged.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AMapLocationListener {

    /**
     * Lets only one next-page request run at a time. onBottom clears it before it asks for a page,
     * and onSuccess or onFailure sets it again.
     */
    boolean canLoadMore = true;//是否可以继续刷新数据

    /**
     * 共通变量
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;//头部banner
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;//tab layout
    @BindView(R.id.title_gv)
    GridViewForScrollView titleGv;//tab data
    @BindView(R.id.address)
    TextView address;//用户收货地址
    @BindView(R.id.search)
    ImageView search;//主页搜索
    @BindView(R.id.view)
    View view;
    @BindView(R.id.shop_list)
    ListViewForScrollView shopList;//首页商店列表
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Loading footer appended to shopList in initData; footerIv and footerTv switch between the
     * loading state and the end-of-data text.
     */
    View footerView;
    GifImageView footerIv;
    TextView footerTv;
    @BindView(R.id.more_shop)
    TextView moreShop;//商店分类
    @BindView(R.id.home_empty_view)
    LinearLayout homeEmptyView;

    /**
     * 定位共通变量
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;
    /**
     * Holds the converted coordinates from a location fix, or the raw ones from an address pick;
     * requests read Global.lat and Global.lng instead.
     */
    double lat, lng;
    /**
     * Text shown in the address view: the picked address, or city plus district plus street from a
     * fix.
     */
    String location = "";

    /**
     * 共通数据
     */
    List<BannerInfo> bannerData;
    List<ShopCates> shopCateData;
    List<Items> shopItemData;
    /**
     * 1-based page sent with each request; 1 replaces all data, higher values append shops.
     */
    int page = 1;
    List<String> bannerImages = new ArrayList<>();
    HomeTitleItemAdapter titleItemAdapter;
    ShopItemAdapter shopAdapter;
    /**
     * Request code that lets onActivityResult recognise the SearchAddressActivity result.
     */
    static final int SEARCH_ADDRESS = 0x123;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        initLocation();
        // initData must follow ButterKnife.bind because it configures the bound views.
        initData();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        mlocationClient = new AMapLocationClient(getActivity());

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息

        //设置定位监听
        mlocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.startLocation();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        bannerData = new ArrayList<>();
        shopCateData = new ArrayList<>();
        shopItemData = new ArrayList<>();

        shopAdapter = new ShopItemAdapter(getActivity());
        shopList.setAdapter(shopAdapter);
        shopList.setFocusable(false);

        /**初始化footer*/
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        shopList.addFooterView(footerView);

        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // 忽略 footer 的点击
                if (parent.getCount() <= 1 || ((position + 1) == parent.getCount())) {
                    return;
                }
                Intent shopI = new Intent(getActivity(), ShopActivity.class);
                // Positions below the footer match shopItemData indices because no header views
                // are added to the list.
                shopI.putExtra("shop_id", shopItemData.get(position).shop_id);
                startActivity(shopI);
            }
        });

        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // canLoadMore is cleared before page++ so that repeated bottom events during a
                // request do not skip pages; onSuccess or onFailure sets it again.
                if (canLoadMore) {
                    canLoadMore = false;
                    page++;
                    requestHomeData();
                }
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 so the response replaces all lists, and the footer
                // returns to its loading state in case a later page had shown the end text. The
                // spinner is hidden at once, not when the response arrives.
                page = 1;
                requestHomeData();
                footerIv.setVisibility(View.VISIBLE);
                footerTv.setText(R.string.正在加载);
                refreshLayout.setRefreshing(false);
            }
        });

        titleItemAdapter = new HomeTitleItemAdapter(getActivity());
        titleGv.setAdapter(titleItemAdapter);
        titleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent classifyI = new Intent();
                // Type "0" or "2" opens the category shop list with the current coordinates; any
                // other type opens TuanActivity on the category link appended to Api.API_URL.
                if (shopCateData.get(position).type.equals("0") || shopCateData.get(position).type.equals("2")) {
                    classifyI.setClass(getActivity(), ClassifyShopActivity.class);
                    classifyI.putExtra("classify_name", shopCateData.get(position).title);
                    classifyI.putExtra("cate_id", shopCateData.get(position).cate_id);
                    classifyI.putExtra("lat", Global.lat);
                    classifyI.putExtra("lng", Global.lng);
                }
                else {
                    classifyI.setClass(getActivity(), TuanActivity.class);
                    classifyI.putExtra("url", Api.API_URL + shopCateData.get(position).link);
                }
                startActivity(classifyI);
            }
        });

        // The title bar starts fully transparent and is faded in by the scroll listener below.
        titleLayout.getBackground().setAlpha(0);
        scrollView.setOnChangeListener(new ListenerScrollView.onScrollChanged() {
            @Override
            public void onChanged(int scrollx, int scrolly, int oldx, int oldy) {

                // Pull-to-refresh is enabled only at the very top, so a downward swipe mid-page
                // scrolls the content instead of refreshing.
                if (scrolly != 0) {
                    refreshLayout.setEnabled(false);
                }
                else {
                    refreshLayout.setEnabled(true);
                }
                // Before the banner is laid out its height is 0; this guard avoids dividing by a
                // zero height in the fade calculation.
                if (banner == null || banner.getHeight() <= 0) {
                    return;
                }
                int height = banner.getHeight();
                if (scrolly < height) {

                    // Alpha grows linearly across the banner height: with height 400 and scrolly
                    // 100 this gives 100/400*255 = 63, so the title bar gets 63 while the search
                    // and address backgrounds get 192.
                    int alpha = (int) (new Float(scrolly) / new Float(height) * 255);

                    // A negative scroll offset would give a negative alpha, so it is clamped to 0.
                    if (alpha <= 0) {
                        alpha = 0;
                    }

                    search.getBackground().setAlpha(255 - alpha);
                    address.getBackground().setAlpha(255 - alpha);
                    titleLayout.getBackground().setAlpha(alpha);
                }
                else {
                    search.getBackground().setAlpha(0);
                    address.getBackground().setAlpha(0);
                    titleLayout.getBackground().setAlpha(255);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.address, R.id.search, R.id.more_shop})
    public void onClick(View view) {

        Intent i = new Intent();

        switch (view.getId()) {

            case R.id.search:
                i.setClass(getActivity(), SearchActivity.class);
                startActivity(i);
                break;
            case R.id.address:
                i.setClass(getActivity(), SearchAddressActivity.class);
                // Started for a result so that onActivityResult can reload the data for the chosen
                // address.
                startActivityForResult(i, SEARCH_ADDRESS);
                break;
            case R.id.more_shop:
                i.setClass(getActivity(), ClassifyShopActivity.class);
                i.putExtra("classify_name", getContext().getString(R.string.多));
                // Uses the same extras as a category tap in the grid, with cate_id "0" and the
                // current coordinates.
                i.putExtra("cate_id", "0");
                i.putExtra("lat", Global.lat);
                i.putExtra("lng", Global.lng);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0x01 from the address picker is handled; any other result leaves the
        // current location unchanged.
        if (requestCode == SEARCH_ADDRESS && resultCode == 0x01) {
            page = 1;
            location = data.getStringExtra("address");
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            // The raw picked coordinates stay in lat and lng, while Global receives the values
            // from Utils.google_bd_encrypt, which requestHomeData reads.
            Global.lat = Utils.google_bd_encrypt(lat, lng).latitude;
            Global.lng = Utils.google_bd_encrypt(lat, lng).longitude;

            // page was reset to 1 above, so this response replaces the lists for the new address.
            requestHomeData();
            address.setText(location);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                // After the first good fix the client stops, so later movement never reloads the
                // home data; only the address picker sets a new location after that.
                mlocationClient.stopLocation();

                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();

                // The converted coordinates are the ones copied into Global for later requests.
                lat = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).latitude;
                lng = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).longitude;

                Global.lat = lat;
                Global.lng = lng;

                // Global.cityCode is set only here; an address pick does not change it.
                Global.cityCode = amapLocation.getCityCode();

                location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();

                address.setText(location);

                requestHomeData();

            }
            else {
                // A failed fix is only logged; the client keeps running at its interval, so a
                // later fix can still arrive.
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 请求首页数据
     */
    private void requestHomeData() {

        JsonObject o = new JsonObject();
        o.addProperty("lat", Global.lat);
        o.addProperty("lng", Global.lng);
        o.addProperty("page", page);
        // Captured so the callbacks act on the page this request asked for, even if a refresh or
        // another bottom event changes page before the response returns.
        final int requestPage = page;

        HttpRequestUtil.httpRequest("shop/items", o.toString(), new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Set before the error check, so error responses also re-enable paging.
                    canLoadMore = true;

                    if (response.error.equals("0")) {
                        homeEmptyView.setVisibility(View.GONE);
                        // Page 1 replaces the banner, category and shop lists with the response's
                        // lists; later pages only append shops.
                        if (requestPage == 1) {
                            shopItemData.clear();
                            bannerData.clear();
                            shopCateData.clear();
                            bannerData = response.data.advs;
                            shopCateData = response.data.cates;
                            shopItemData = response.data.items;

                            bannerImages.clear();
                            for (int i = 0; i < bannerData.size(); i++) {
                                bannerImages.add(bannerData.get(i).thumb);
                            }

                            // The banner is rebuilt on every page-1 response and turns every 3000
                            // ms; a click opens TuanActivity only when the entry's link starts
                            // with "http".
                            banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, bannerImages)
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (bannerData.get(position).link.startsWith("http")) {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), TuanActivity.class);
                                                intent.putExtra("url", bannerData.get(position).link);
                                                startActivity(intent);
                                            }
                                        }
                                    });

                            titleItemAdapter.setData(shopCateData);

                            // On an empty first page the footer shows the end text and the adapter
                            // is given the empty list.
                            if (response.data.items.size() == 0) {
                                footerIv.setVisibility(View.GONE);
                                footerTv.setText(R.string.没有更多数据了);
                                shopAdapter.setData(shopItemData);
                            }
                            else {
                                shopAdapter.setData(shopItemData);
                            }
                        }
                        else {
                            // A page with fewer than 10 items is treated as the last: for example,
                            // 7 items are appended and the footer shows the end text.
                            if (response.data.items.size() == 0 || (response.data.items.size() < 10)) {
                                footerIv.setVisibility(View.GONE);
                                footerTv.setText(R.string.没有更多数据了);
                            }
                            shopItemData.addAll(response.data.items);
                            shopAdapter.setData(shopItemData);
                        }
                    }
                    else {
                        // For any error code other than "0", the server message is shown and the
                        // lists are left unchanged.
                        Snackbar.make(refreshLayout, response.message, Snackbar.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    // Any exception while applying the response is shown to the user and written
                    // to a crash file instead of propagating.
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                homeEmptyView.setVisibility(View.GONE);
                // Rolls back a failed next page: if page 3 fails while page is still 3, page
                // becomes 2 and the next bottom event retries page 3. If a refresh reset page in
                // the meantime, page differs from requestPage and is left alone.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                canLoadMore = true;
            }
        });
    }

    /**
     * 获取轮播数据适配
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Holder for one banner page: the ImageView made in createView is reused by UpdateUI for
         * the image at that position.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Banner entries are the thumb paths from the response, prefixed with
            // Api.BASE_FILE_URL and loaded by Glide.
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);
        }
    }

}
