/*
 * Shows a paged grid of mall products for one category, lets the user pick quantities, and keeps
 * running cart totals at the bottom of the screen. onCreate binds views, reads cate_id and calls
 * initView, which sets up pull-to-refresh and load-more, the goods adapter callback, restores
 * cached per-product quantities, and starts the product and category requests. Each product
 * response is copied into ProductInfo objects whose quantity comes from Global.found_maps. These
 * are appended to productList and merged into Global.productList without duplicate product_id.
 * Cart totals live in Global and are copied into FoundNumberCache under key whenever the adapter
 * reports a change, and the title-bar popup switches category and reloads from page 1.
 */
package com.norvatro.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.FoundItemAdapter;
import com.norvatro.waimai.adapter.OrderByPopAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.found_gv)
    GridView mFoundGv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.found_bottom_number_tv)
    TextView mNumberTv;
    @BindView(R.id.found_bottom_totalprice_tv)
    TextView mTotalpriceTv;
    @BindView(R.id.found_bottom_point_tv)
    TextView mPointTv;
    @BindView(R.id.found_commit_tv)
    AppCompatButton mSureBtn;
    @BindView(R.id.main_darkview)
    View darkView;
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;
    /**
     * Sent with every product and category request, and replaced when a category is picked in the
     * popup.
     */
    String cate_id;
    private ViewGroup anim_mask_layout;
    private PopupWindow popupWindow;
    FoundItemAdapter foundAdapter;
    OrderByPopAdapter firstAdapter;
    ListView listview;
    /**
     * Filled by requestCate and read by the popup, and it stays null until that response has
     * arrived.
     */
    private List<Items> mCateItems;
    /**
     * Cache key for FoundNumberCache. initView assigns it before any cache read.
     */
    String key;
    /**
     * One-shot flag: the next successful product response clears productList and resets this to
     * false.
     */
    boolean isRefresh;
    private List<ProductInfo> items;
    /**
     * 1-based page number, sent with each request. Load-more increments it, while refresh and
     * category changes reset it to 1.
     */
    int pageNum = 1;
    /**
     * Scratch flag for the merge loop in requestProducts, reset for every product checked.
     */
    boolean isExist = false;
    /**
     * Accumulates every page loaded since the last refresh. The adapter is handed this same list
     * after each response.
     */
    List<ProductInfo> productList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        ButterKnife.bind(this);
        // The starting intent must carry extras with a "cate_id" string, and that value filters
        // every request made here.
        cate_id = getIntent().getExtras().getString("cate_id");
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.商城列表);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_more);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both handlers wait one second, then send the request, and close the header or
                // footer as soon as requestProducts returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the request so onSuccess empties productList before adding
                        // page 1; a failed refresh keeps the goods shown.
                        isRefresh = true;
                        pageNum = 1;
                        requestProducts("mall/product");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefresh stays false here, so the next page is appended to the goods
                        // already shown.
                        pageNum += 1;
                        requestProducts("mall/product");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        // orderTips runs after the adapter changes a quantity. It animates ball when one is given,
        // then syncs FoundNumberCache and the bottom labels with the Global totals. For example, a
        // cached cart whose count drops to 0 hides the badge and deletes the cache entry, while an
        // uncached cart with count 0 saves nothing.
        foundAdapter = new FoundItemAdapter(this, new FoundItemAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                //适配器 点击后购物车改变数据要执行的操作
                if (ball != null) {
                    setAnim(ball, startLocation);
                }
                if (FoundNumberCache.getInstance().isExist(key)) {
                    if (Global.number != 0) {
                        //更新缓存
                        FoundGoods account = FoundNumberCache.getInstance().loadAccount(key);
                        account.maps = Global.found_maps;
                        account.number = Global.number;
                        account.totalprice = Global.totalprice;
                        account.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(account, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                        mPointTv.setText(Utils.setFormat("#", (Global.jifen + "")));
                        mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", (Global.totalprice + "")));
                    } else {
                        mNumberTv.setVisibility(View.GONE);
                        mPointTv.setText(Utils.setFormat("#", (Global.jifen + "")));
                        mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", (Global.totalprice + "")));
                        FoundNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    // With no entry yet, only a non-empty cart is saved, so an empty cart never
                    // creates a cache entry.
                    if (Global.number != 0) {
                        //保存缓存
                        FoundGoods account = new FoundGoods();
                        account.maps = Global.found_maps;
                        account.number = Global.number;
                        account.totalprice = Global.totalprice;
                        account.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(account, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                        mPointTv.setText(Utils.setFormat("#", (Global.jifen + "")));
                        mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", (Global.totalprice + "")));
                    }
                }
            }
        });
        mFoundGv.setAdapter(foundAdapter);
        firstAdapter = new OrderByPopAdapter(this);
        key = "found_number";
        // Only the per-product quantity map is restored from the cache. The number, price and
        // points labels below show whatever Global already holds.
        if (FoundNumberCache.getInstance().isExist(key)) {
            FoundGoods accountLoad = FoundNumberCache.getInstance().loadAccount(key);
            Global.found_maps = accountLoad.maps;
        }
        // On first open both requests send page 1. The category list only matters once the popup
        // is opened.
        requestProducts("mall/product");
        requestCate("mall/cate");
        mNumberTv.setText(Global.number + "");
        mPointTv.setText(Utils.setFormat("#", (Global.jifen + "")));
        mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", (Global.totalprice + "")));
    }


    /**
     * Posts cate_id and page, and stores the response's items for the popup. A failed request is
     * ignored, and an exception while reading the response shows a toast and writes crash info.
     */
    private void requestCate(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cate_id", cate_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    mCateItems = response.data.items;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Posts cate_id and pageNum, then converts the returned items into productList entries and
     * refreshes the grid.
     */
    private void requestProducts(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cate_id", cate_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The flag is consumed only by a successful response, so a failed refresh
                    // leaves the previous list in place.
                    if (isRefresh) {
                        isRefresh = false;
                        productList.clear();
                    }
                    for (int i = 0; i < response.data.items.size(); i++) {
                        ProductInfo mItem = new ProductInfo();
                        mItem.cate_id = response.data.items.get(i).cate_id;
                        mItem.product_id = response.data.items.get(i).product_id;
                        mItem.title = response.data.items.get(i).title;
                        mItem.photo = response.data.items.get(i).photo;
                        // jifen arrives as a string. A value that does not parse throws into the
                        // catch below, so items copied before it stay in productList but the
                        // adapter is not told.
                        mItem.jifen = Float.parseFloat(response.data.items.get(i).jifen);
                        mItem.info = response.data.items.get(i).info;
                        mItem.sales = response.data.items.get(i).sales;
                        mItem.sku = response.data.items.get(i).sku;
                        mItem.orderby = response.data.items.get(i).orderby;
                        mItem.freight = response.data.items.get(i).freight;
                        mItem.price = response.data.items.get(i).price;
                        // A product seen for the first time is registered with quantity 0 in the
                        // shared map. Otherwise its saved quantity is reused; a cached map holding
                        // 2 for a product id gives that item number 2.
                        if (Global.found_maps.get(mItem.product_id) == null) {
                            Global.found_maps.put(mItem.product_id, 0);
                            mItem.number = 0;
                        } else {
                            mItem.number = Global.found_maps.get(mItem.product_id);
                        }
                        productList.add(mItem);
                    }
                    // Every entry of productList, including earlier pages, is checked against
                    // Global.productList by product_id. Each one is appended only when no match is
                    // found, so repeated loads never duplicate a product there.
                    for (int i = 0; i < productList.size(); i++) {
                        isExist = false;
                        for (int j = 0; j < Global.productList.size(); j++) {
                            if (Global.productList.get(j).product_id.equals(productList.get(i).product_id)) {
                                isExist = true;
                                break;
                            }else {
                                isExist=false;
                            }
                        }
                        if (!isExist) {
                            Global.productList.add(productList.get(i));
                        }
                    }
                    Log.e("+++++++++++++", "productList=" + productList.size());
                    Log.e("+++++++++++++", "Global.productList=" + Global.productList.size());
                    foundAdapter.setProduct(productList);
                    foundAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Back finishes the activity and the right icon toggles the category popup. The commit button
     * sends the user to login when Api.TOKEN is empty, or else to order confirmation only if the
     * cart count is non-zero.
     */
    @OnClick({R.id.title_back, R.id.title_right_iv, R.id.found_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_iv:
                expandPopView();
                break;
            case R.id.found_commit_tv:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Intent intent = new Intent();
                    intent.setClass(FoundActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (Global.number == 0) {
                        Toast.makeText(this, getString(R.string.请先选择商品), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(FoundActivity.this, FoundCommitOrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Builds the category popup once, full screen width. If it is already showing, it is dismissed
     * and reopened from a one-shot dismiss listener that then restores the overlay-hiding listener.
     */
    private void expandPopView() {
        // The popup is built once and reused. Its width is the full display width and its height
        // follows the content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
            // Dismissing the popup, including by an outside touch, hides the dark overlay.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkView.setVisibility(View.GONE);
                }
            });
        }
        if (!popupWindow.isShowing()) {
            showTypePopView(popupWindow);
            darkView.setVisibility(View.VISIBLE);
        } else {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showTypePopView(popupWindow);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            darkView.setVisibility(View.GONE);
                        }
                    });
                }
            });
            popupWindow.dismiss();
        }

    }

    /**
     * Inflates fresh content each time it is shown and points the shared adapter at the current
     * mCateItems. The previous selection is kept, or row 0 is selected when the position is still
     * -1 on first show.
     */
    public void showTypePopView(final PopupWindow popupWindow) {
        LayoutInflater layoutInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = layoutInflate.inflate(R.layout.found_popup_layout, null);
        listview = (ListView) parentView.findViewById(R.id.found_lv);
        firstAdapter.setType(2);
        firstAdapter.setItems(mCateItems);
        if (firstAdapter.getPosition() == -1) {
            firstAdapter.setPosition(0);
            Log.e("+++++++++", "Position=" + "111111111111-1");
        } else {
            Log.e("+++++++++", "Position=" + "22222222");
            Log.e("+++++++++", "Position=" + firstAdapter.getPosition());
            firstAdapter.setPosition(firstAdapter.getPosition());
        }
        listview.setAdapter(firstAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row switches category, resets to page 1 and marks a refresh, so the
                // response replaces the grid. The dismiss then fires whichever dismiss listener is
                // set.
                firstAdapter.setPosition(position);
                cate_id = mCateItems.get(position).cate_id;
                pageNum = 1;
                isRefresh = true;
                requestProducts("mall/product");
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(parentView);
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(color);
        // The popup drops down beneath the main_div_line view.
        popupWindow.showAsDropDown(findViewById(R.id.main_div_line));
    }

    /**
     * Flies the ball view from startLocation toward the cart. X moves linearly and Y accelerates,
     * so the path curves. For a start of (300, 500) and the cart at y 1700, endX is -300 + 40 =
     * -260 and endY is 1200, so the ball ends 40 px from the window's left edge, 1200 px lower,
     * after 800 ms.
     */
    public void setAnim(View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // v is attached to a new overlay on each call, so it must not already have a parent.
        // addViewToAnimLayout then replaces its params with margins at the start point.
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        mShopCarIv.getLocationInWindow(endLocation);
        int endX = 0 - startLocation[0] + 40;
        int endY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // false lets each child keep its own interpolator. The duration of 800 set on the group
        // applies to both translations.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden when the flight ends. The overlay layout it was added to
                // stays in the decor view.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    /**
     * Adds a transparent LinearLayout filling the window's decor view, so the ball can move over
     * all screen content rather than only inside the grid.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Positions view by setting left and top margins to the given coordinates inside the
     * full-window overlay, and returns the same view.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

}
