/*
 * Builds a shopping screen with a banner carousel, a category grid and a goods grid inside a
 * pull-to-refresh container, plus a cart counter badge. onCreateView inflates the layout, binds
 * views and calls initView, which sizes the banner, installs adapters and click handlers, restores
 * the saved cart from FoundNumberCache into the static Global fields and then requests mall/index.
 * The success callback rebuilds the product list, giving each product the count recorded in
 * Global.found_maps, and refills the banner and category grid. The goods adapter's callback writes
 * Global's cart totals back to the cache under key, so Global and that cache entry together hold
 * the cart state.
 */
package com.norvatro.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.FoundActivity;
import com.norvatro.waimai.activity.FoundCommitOrderActivity;
import com.norvatro.waimai.activity.FoundOrderActivity;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.adapter.FoundItemAdapter;
import com.norvatro.waimai.adapter.HomeTitleItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.BannerInfo;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.model.ShopCates;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.GridViewForScrollView;
import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现
 */
public class FoundFragment extends Fragment {

    @BindView(R.id.found_banner)
    ConvenientBanner banner;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.found_point_tv)
    TextView mPointTv;
    @BindView(R.id.found_number_tv)
    TextView mNumberTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.found_type_gv)
    GridViewForScrollView mTypeGv;
    @BindView(R.id.found_goods_gv)
    GridViewForScrollView mGoodsGv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;
    @BindView(R.id.found_order_ll)
    LinearLayout mOrderLl;
    /**
     * Banner entries from the latest successful response; banner clicks index into this list by
     * page position.
     */
    public List<BannerInfo> advs;
    /**
     * Categories from the latest response; the category grid shows them and onTypeItemClik reads
     * the clicked position from this list.
     */
    public List<ShopCates> cate;
    List<Integer> images = new ArrayList<Integer>();
    List<String> infos = new ArrayList<String>();
    List<String> bannerImages = new ArrayList<>();
    /**
     * Reused across requests: cleared and refilled on each success, and on the first load also
     * published as Global.productList.
     */
    List<ProductInfo> productList = new ArrayList<>();
    FoundItemAdapter foundAdapter;
    HomeTitleItemAdapter typeAdapter;
    /**
     * Cache key for the saved cart, set to found_number in initView; the goods callback reads the
     * field at call time, so it sees that value even though the callback is created earlier.
     */
    String key;
    /**
     * Set once the pull-to-refresh path runs and never cleared here, so every later response takes
     * the refresh branch in onSuccess.
     */
    boolean isRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, null);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mBackIv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
        mTitleTv.setText(R.string.商城);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner fills the screen width and its height follows from it, e.g. a 1080-pixel-wide
        // screen gives 1080 / 2.1 = 514.28, truncated to 514.
        linearParams.width = Utils.getScreenW(getActivity());
        //标题图片比例是2.1
        linearParams.height = (int) (Utils.getScreenW(getActivity()) / 2.1);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a one-second delay, and the header is closed right after
                // the request is issued rather than when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        requestData("mall/index");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        typeAdapter = new HomeTitleItemAdapter(getActivity());
        mTypeGv.setAdapter(typeAdapter);
        // The goods adapter calls orderTips after the cart changes; it mirrors Global.number,
        // totalprice, jifen and found_maps into the cache and updates the badge.
        foundAdapter = new FoundItemAdapter(getActivity(), new FoundItemAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                //保存到本地
                if (FoundNumberCache.getInstance().isExist(key)) {
                    // An existing cache entry is updated while the cart is non-empty and cleared
                    // once the count reaches zero, which also hides the badge.
                    if (Global.number != 0) {
                        FoundGoods goods = FoundNumberCache.getInstance().loadAccount(key);
                        goods.maps = Global.found_maps;
                        goods.number = Global.number;
                        goods.totalprice = Global.totalprice;
                        goods.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(goods, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                    } else {
                        mNumberTv.setVisibility(View.GONE);
                        FoundNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    // Without an entry, one is created only for a non-zero count, so an empty cart
                    // never writes to the cache.
                    if (Global.number != 0) {
                        FoundGoods bean = new FoundGoods();
                        bean.maps = Global.found_maps;
                        bean.number = Global.number;
                        bean.totalprice = Global.totalprice;
                        bean.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(bean, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                    }
                }
            }
        });
        mGoodsGv.setAdapter(foundAdapter);
        // Shows the stored account's jifen, or 0 when no account is saved.
        if (AccountInfo.getInstance().isExist()) {
            mPointTv.setText(AccountInfo.getInstance().loadAccount().jifen);
        } else {
            mPointTv.setText("0");
        }
        //获取商品的数量显示
        key = "found_number";
        // The saved cart is loaded into Global before the first request, because onSuccess reads
        // Global.found_maps to give each product its count.
        if (FoundNumberCache.getInstance().isExist(key)) {
            Global.found_maps = FoundNumberCache.getInstance().loadAccount(key).maps;
            Global.number = FoundNumberCache.getInstance().loadAccount(key).number;
            Global.totalprice = FoundNumberCache.getInstance().loadAccount(key).totalprice;
            Global.jifen = FoundNumberCache.getInstance().loadAccount(key).jifen;
            if (Global.number == 0) {
                mNumberTv.setVisibility(View.GONE);
            } else {
                mNumberTv.setVisibility(View.VISIBLE);
                mNumberTv.setText(Global.number + "");
            }
        }
        requestData("mall/index");

        //我的订单
        mOrderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // An empty token sends the user to login instead of the order list.
                if (!Utils.isEmpty(Api.TOKEN)) {
                    intent.setClass(getActivity(), FoundOrderActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //购物车
        mShopCarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmpty(Api.TOKEN)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // With a token, an empty cart only shows a toast; a non-zero Global.number
                    // opens order submission.
                    if (Global.number == 0) {
                        Toast.makeText(getActivity(), R.string.请先选择商品, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), FoundCommitOrderActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //请求发现
    private void requestData(String url) {
        //封装参数json
        JSONObject obj = new JSONObject();
        // The request body is an empty JSON object, serialized as {}.
        String data = obj.toString();
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse jhResponse) {
                try {
                    advs = jhResponse.data.advs;
                    cate = jhResponse.data.cate;
                    // The list is emptied only once new products arrive, so a failed refresh
                    // keeps the goods shown; otherwise every refresh would repeat all items.
                    productList.clear();
                    if (jhResponse.data.product.size() > 0) {
                        for (int i = 0; i < jhResponse.data.product.size(); i++) {
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.cate_id = jhResponse.data.product.get(i).cate_id;
                            productInfo.product_id = jhResponse.data.product.get(i).product_id;
                            productInfo.title = jhResponse.data.product.get(i).title;
                            productInfo.photo = jhResponse.data.product.get(i).photo;
                            productInfo.jifen = jhResponse.data.product.get(i).jifen;
                            productInfo.info = jhResponse.data.product.get(i).info;
                            productInfo.sales = jhResponse.data.product.get(i).sales;
                            productInfo.sku = jhResponse.data.product.get(i).sku;
                            productInfo.orderby = jhResponse.data.product.get(i).orderby;
                            productInfo.freight = jhResponse.data.product.get(i).freight;
                            productInfo.price = jhResponse.data.product.get(i).price;
                            productInfo.number = jhResponse.data.product.get(i).number;
                            // A product missing from found_maps is added with count 0; otherwise
                            // its stored count replaces the server's number. Example: with
                            // found_maps {5=2}, product 5 shows 2 and product 7 shows 0, leaving
                            // {5=2, 7=0}.
                            if (Global.found_maps.get(productInfo.product_id) == null) {
                                Global.found_maps.put(productInfo.product_id, 0);
                                productInfo.number = 0;
                            } else {
                                productInfo.number = Global.found_maps.get(productInfo.product_id);
                            }
                            productList.add(productInfo);
                        }
                    }
                    // The refresh path passes the local list and re-syncs the badge with
                    // Global.number; the first load instead publishes the list as
                    // Global.productList and hands that same object to the adapter.
                    if (isRefresh) {
                        foundAdapter.setProduct(productList);
                        foundAdapter.notifyDataSetChanged();
                        if (Global.number == 0) {
                            mNumberTv.setVisibility(View.GONE);
                        } else {
                            mNumberTv.setVisibility(View.VISIBLE);
                            mNumberTv.setText(Global.number + "");
                        }
                    } else {
                        Global.productList = productList;
                        foundAdapter.setProduct(Global.productList);
                        foundAdapter.notifyDataSetChanged();
                    }
                    // Banner pages are the thumb paths of advs in order, rebuilt on each success;
                    // the carousel turns every 3000 ms.
                    bannerImages.clear();
                    for (int i = 0; i < advs.size(); i++) {
                        bannerImages.add(advs.get(i).thumb);
                    }
                    banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, bannerImages).startTurning(3000).setPageIndicator(new int[]{
                            R.drawable.noselected_point,
                            R.drawable.selected_point})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Only a non-empty link starting with http opens TuanActivity
                                    // with that link as the url extra; other pages do nothing on
                                    // click.
                                    if (!TextUtils.isEmpty(advs.get(position).link) && advs.get(position).link.startsWith("http")) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), TuanActivity.class);
                                        intent.putExtra("url", advs.get(position).link);
                                        startActivity(intent);
                                    }
                                }
                            });
                    // The category grid gets the same cate list that onTypeItemClik indexes,
                    // keeping grid positions and list positions aligned.
                    typeAdapter.setData(cate);
                    typeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception while applying the response shows a toast and writes the
                    // exception to a crash file, so the fragment keeps running.
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Failures are ignored, leaving the current content as it is.
            @Override
            public void onFailure(int responseCode, String data) {
            }
        });
    }

    /**
     * Called by the generated binder's grid listener; position indexes cate, which the grid's
     * adapter was given in onSuccess.
     */
    @OnItemClick(R.id.found_type_gv)
    void onTypeItemClik(int position){
        Intent intent = new Intent();
        intent.setClass(getActivity(), FoundActivity.class);
        intent.putExtra("cate_id",cate.get(position).cate_id);
        startActivity(intent);
    }


    /**
     * Banner page holder: createView makes a stretched ImageView and UpdateUI loads into it, so
     * createView must run first on the same holder.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, final String data) {
            // data is a thumb path from advs, appended to Api.BASE_FILE_URL to form the image
            // address.
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);
        }
    }

}
