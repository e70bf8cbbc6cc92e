/*
 * Shows the goods the user has picked as an order to confirm, lets the user choose a delivery
 * address, and submits the order. initView filters Global.productList against the quantities in
 * Global.found_maps. It fills the list adapter and the bottom bar (count, price, points) from the
 * Global totals. The adapter's callback keeps that bar and a FoundNumberCache entry in step, and
 * may fly a ball view toward the cart icon. The confirm button posts the selection as cart_str
 * with Global.addr_id; on success it opens the order detail or payment screen and resets the
 * Global cart.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.FoundAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundCommitOrderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.found_bottom_number_tv)
    TextView mBottomNumberTv;
    @BindView(R.id.found_bottom_totalprice_tv)
    TextView mBottomTotalpriceTv;
    @BindView(R.id.found_bottom_point_tv)
    TextView mBottomPointTv;
    @BindView(R.id.found_sure_btn)
    AppCompatButton mSureBtn;
    @BindView(R.id.found_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.found_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.found_choose_addr_ll)
    LinearLayout mChooseAddrLl;
    @BindView(R.id.found_lv)
    ListViewForScrollView mFoundLv;
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;
    /**
     * Built in onClick as comma-separated productId:quantity pairs and sent with the create
     * request.
     */
    String cart_str;
    /**
     * Holds only the products with a nonzero quantity in Global.found_maps; the list shows these
     * and the order is built from them.
     */
    List<ProductInfo> productList = new ArrayList<>();
    String order_id;
    String dateline;
    FoundAdapter foundAdapter;
    //缓存
    String key;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_commit);
        // The fields must be bound before initView, which writes to them at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.提交订单);
        mUserinfoTv.setText(R.string.请选择收货地址);
        mAddrTv.setVisibility(View.GONE);
        key = "found_number";
        Log.e("+++++++++", "productList=" + Global.productList.size());
        // Example: found_maps {12:2, 15:0} with products 12, 15 and 18. Product 12 gets number 2
        // and is listed; 15 gets 0 and is skipped. Product 18 has no entry, so one is added with 0
        // and it is skipped. Every product's number is overwritten from the map.
        for (int i = 0; i < Global.productList.size(); i++) {
            if (Global.found_maps.get(Global.productList.get(i).product_id) == null) {
                Global.found_maps.put(Global.productList.get(i).product_id, 0);
                Global.productList.get(i).number = 0;
            } else {
                Global.productList.get(i).number = Global.found_maps.get(Global.productList.get(i).product_id);
                Log.e("+++++++++", "number=" + Global.productList.get(i).number);
                if (Global.productList.get(i).number != 0) {
                    productList.add(Global.productList.get(i));
                }
            }
        }
        // A zero total price picks the label for a points-only order; the same test decides which
        // screen opens after a successful create.
        if (Global.totalprice == 0) {
            mSureBtn.setText(getString(R.string.立即兑换));
        } else {
            mSureBtn.setText(getString(R.string.立即购买));
        }
        foundAdapter = new FoundAdapter(this, new FoundAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                if (ball != null) {
                    setAnim(ball, startLocation);
                }
                Log.e("++++++++++++", "number=" + Global.number);
                // If a cached entry exists, a nonzero count refreshes and saves it, and a zero
                // count hides the badge and deletes the entry. If none exists, a nonzero count
                // starts a new FoundGoods from the Global totals.
                if (FoundNumberCache.getInstance().isExist(key)) {
                    Log.e("++++++++++++", "11111111111111");
                    if (Global.number != 0) {
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.found_maps;
                        foundGoods.number = Global.number;
                        foundGoods.totalprice = Global.totalprice;
                        foundGoods.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(foundGoods, key);
                        mBottomPointTv.setText("" + Utils.setFormat("#", "" + Global.jifen));
                        mBottomTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", "" + Global.totalprice));
                        mBottomNumberTv.setVisibility(View.VISIBLE);
                        mBottomNumberTv.setText("" + Global.number);
                    } else {
                        mBottomNumberTv.setVisibility(View.GONE);
                        mBottomPointTv.setText("" + Utils.setFormat("#", "" + Global.jifen));
                        mBottomTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", "" + Global.totalprice));
                        FoundNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    Log.e("++++++++++++", "22222222222");
                    if (Global.number != 0) {
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.found_maps;
                        foundGoods.number = Global.number;
                        foundGoods.totalprice = Global.totalprice;
                        foundGoods.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(foundGoods, key);
                        mBottomNumberTv.setVisibility(View.VISIBLE);
                        mBottomNumberTv.setText("" + Global.number);
                        mBottomPointTv.setText("" + Utils.setFormat("#", "" + Global.jifen));
                        mBottomTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", "" + Global.totalprice));
                    }
                }
            }
        });
        // The bar starts from the Global totals as they stand on entry; with no items, price and
        // points show a formatted 0.
        if (Global.number != 0) {
            mBottomNumberTv.setVisibility(View.VISIBLE);
            mBottomNumberTv.setText("" + Global.number);
            mBottomPointTv.setText("" + Utils.setFormat("#", "" + Global.jifen));
            mBottomTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", "" + Global.totalprice));
        } else {
            mBottomNumberTv.setVisibility(View.GONE);
            mBottomPointTv.setText("" + Utils.setFormat("#", "0"));
            mBottomTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", "0"));
        }

        // The list gets the filtered productList, not Global.productList.
        foundAdapter.setProductList(productList);
        mFoundLv.setAdapter(foundAdapter);
    }

    @OnClick({R.id.title_back, R.id.found_sure_btn, R.id.found_choose_addr_ll})
    public void onClick(View view) {
        // Built before the switch; only the address branch uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.found_sure_btn:
                // nothing selected, no order to build
                if (productList.isEmpty()) {
                    break;
                }
                cart_str = "";
                // The loop stops one short so the last pair is appended without a trailing comma.
                // Items 5 (qty 2) and 9 (qty 1) give "5:2,9:1"; a single item skips the loop and
                // gives "5:2". The empty check above keeps the last index from being -1.
                for (int i = 0; i < productList.size() - 1; i++) {
                    cart_str = cart_str + productList.get(i).product_id + ":" + productList.get(i).number + ",";
                }
                cart_str = cart_str + productList.get(productList.size() - 1).product_id + ":" + productList.get(productList.size() - 1).number;
                Log.e("++++++++++++", "cart_str=" + cart_str);
                requestCreate("mall/order/create");
                break;
            case R.id.found_choose_addr_ll:
                // The chosen address comes back through Global fields that onResume reads, not
                // through an activity result.
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag ="isOrder";
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, AddressActivity.class);
                    intent.putExtra("from","order");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Both values are read at call time: cart_str from the last confirm tap and addr_id from
     * Global. A JSONException on put is only printed, so the request still goes out with whatever
     * keys were added.
     */
    private void requestCreate(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("addr_id", Global.addr_id);
            obj.put("cart_str", cart_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Any exception in this block, such as a response without a data object, is
                    // caught below. It is shown as a toast and written to the crash file, and if
                    // it happens before the reset the Global cart stays as it was.
                    order_id = response.data.order_id;
                    dateline = response.data.dateline;
                    key = "found_number";
                    // Removing the cached selection means a later visit does not restore these
                    // quantities from the cache.
                    if (FoundNumberCache.getInstance().isExist(key)) {
                        FoundNumberCache.getInstance().clearAccount(key);
                    }
                    Intent intent = new Intent();
                    // Global.totalprice is read here and turned into a string extra before it is
                    // zeroed below, so this block must stay ahead of the reset. Both branches set
                    // Global.Tag to "isFound" before starting the next screen.
                    if (Global.totalprice == 0) {
                        Global.Tag = "isFound";
                        intent.setClass(FoundCommitOrderActivity.this, FoundOrderDetailActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                    } else {
                        Global.Tag = "isFound";
                        intent.setClass(FoundCommitOrderActivity.this, OrderPayActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("dateline", dateline);
                        intent.putExtra("from", "found_order");
                        intent.putExtra("totalprice", Global.totalprice + "");
                        startActivity(intent);
                    }
                    // Global cart state is cleared only after a successful create. A failed
                    // request leaves the cart intact. The listed goods count again from 0.
                    Global.number = 0;
                    Global.totalprice = 0;
                    Global.jifen = 0;
                    Global.found_maps.clear();
                    for (int i = 0; i < Global.productList.size(); i++) {
                        Global.productList.get(i).number = 0;
                    }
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

    @Override
    protected void onResume() {
        super.onResume();
        // A Global.Tag of "back" signals a chosen address. The name, phone and address are copied
        // into the header, and Tag is reset to "" so the copy happens once per choice. Global.Tag
        // must not be null here.
        if (Global.Tag.equals("back")) {
            mUserinfoTv.setText(Global.name + "  " + Global.mobile);
            mAddrTv.setVisibility(View.VISIBLE);
            mAddrTv.setText(Global.address + Global.house);
            Global.Tag="";
        }
    }

    private ViewGroup anim_mask_layout;//动画层

    /**
     * Places the ball on a new full-window overlay at startLocation, then moves it toward the cart
     * icon with a combined translate animation.
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        mShopCarIv.getLocationInWindow(endLocation);// shopCart是那个购物车

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // endX ignores the cart's x and lands 40 px from the left edge: a ball starting at x 300
        // moves by -260. endY is the vertical gap to the cart: start y 600 and cart y 1800 give
        // 1200.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        // X moves at a constant rate while Y speeds up, so together they trace a falling curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // With false, each child keeps its own interpolator; the 800 ms duration set on the set
        // applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始，与动画结束的时候，调用函数
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fill-after is off on the set, so the ball would jump back to its start when the
                // animation ends; hiding it prevents that jump.
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Each call adds a new transparent match-parent LinearLayout to the window's decor view,
        // so the ball draws above the activity's content.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // The start coordinates become left and top margins, so the view sits at that offset from
        // the overlay's top-left corner. The same view is returned.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
