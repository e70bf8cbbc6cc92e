/*
 * Lets the user search one shop's goods by keyword, add them to a shared cart and go on to login
 * or order submission. onCreate reads shop_id from the intent, builds the cache key and wires up
 * the views. The search button and the SpringView refresh and load-more listeners all call
 * requestSearch, which posts shop_id, keyword and page and either replaces or extends the list
 * shown by GoodsItemAdapter. Cart state lives in the static Global fields, which this screen reads
 * after each adapter callback and resets from its clear button. It mirrors that state into the
 * bottom bar and into ShopNumberCache under key. Tapping the cart bar runs getShopOrder to rebuild
 * the three parallel cart lists before show opens the popup.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.GoodsItemAdapter;
import com.norvatro.waimai.adapter.ShopCarAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.Product;
import com.norvatro.waimai.model.ShopNumberCache;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_goods)
    EditText inputGoods;
    @BindView(R.id.search_lv)
    ListView mSearchLv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.shop_car_iv)
    ImageView mShopCarIv;
    @BindView(R.id.shop_count)
    TextView mShopCountTv;
    @BindView(R.id.total_price)
    TextView mTotalPriceTv;
    @BindView(R.id.choose_ok)
    AppCompatButton chooseOk;
    @BindView(R.id.shop_car_layout)
    LinearLayout mShopCarLl;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.shop_transparent)
    LinearLayout mTransparentLl;

    List<String> goodsData = new ArrayList<>();
    LinearLayoutManager goodsManager;
    GoodsItemAdapter goodsAdapter;
    /**
     * The page the next request asks for. A new search or a pull-to-refresh resets it to 1,
     * load-more increments it, and it is sent as a string.
     */
    int pageNum = 1;
    /**
     * Results gathered across pages. It is cleared only when a response arrives with isRefresh
     * set, so load-more pages are appended after earlier ones.
     */
    List<Items> items = new ArrayList<>();
    TextView search;
    /**
     * The keyword captured when search is tapped. Refresh and load-more reuse it, so text typed
     * without tapping search does not change what later pages query.
     */
    String content;
    private PopupWindow popupWindow;

    String shop_id;
    /**
     * Records the cart keys already added during one getShopOrder pass. The stored value is always
     * 1, and only the key's presence matters.
     */
    private HashMap<String, Integer> goods_maps = new HashMap<>();
    /**
     * Identifies this shop's cart in ShopNumberCache. For example, shop_id "12" gives "shop_12".
     */
    String key;
    ShopCarAdapter shopCarAdapter;
    List<Product> selectedProducts = new ArrayList<>();
    List<Integer> mPosList = new ArrayList<>();
    /**
     * Decides whether the next successful response replaces items (true) or is appended to them
     * (false).
     */
    boolean isRefresh;
    /**
     * The number of items in the most recent successful response.
     */
    int j;
    List<Integer> mCateList = new ArrayList<>();

    private ViewGroup anim_mask_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);
        // The intent must carry extras with shop_id. If getExtras returns null, this line throws
        // NullPointerException.
        shop_id = getIntent().getExtras().getString("shop_id");
        key = "shop_" + shop_id;
        // initData uses the bound view fields, so it must run after ButterKnife.bind.
        initData();
    }

    private void initData() {

        Log.e("++++++++++++", "ShopSearchActivity");
        // The search button is not a bound field, so it is looked up here. It stays hidden
        // whenever the input is empty.
        search = (TextView) findViewById(R.id.search);
        // Created once and reused for every cart popup. show later replaces its content, width and
        // height.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, 55);

        mShopCountTv.setText(Global.shop_number + "");
        // This first display of the total uses the "#.##" pattern, while the updates after cart
        // changes use "#".
        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", Global.shop_totalprice + ""));
        getBottomStutas();

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait 1000 ms on the main thread before requesting.
                // onFinishFreshAndLoad closes the spinner as soon as the request is sent, and
                // onSuccess calls it again once data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestSearch("shop/search");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Load-more asks for the next page and appends. For example, after a
                        // search loads page 1, pulling up requests page 2, and because isRefresh
                        // is false the new items are added after the old ones.
                        pageNum++;
                        requestSearch("shop/search");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        inputGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                // An empty input hides both the search button and the results list. Non-empty text
                // only shows the button, and the list appears only when search is tapped.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    search.setVisibility(View.GONE);
                    mSearchLv.setVisibility(View.GONE);
                } else {
                    search.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        goodsAdapter = new GoodsItemAdapter(this);
        // Runs after the goods adapter reports a quantity change. A non-null ball is flown to the
        // cart icon. Then the list and the bottom bar are refreshed from Global, and the cart is
        // saved to or removed from ShopNumberCache.
        goodsAdapter.setGoodsListener(new GoodsItemAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                if (ball != null) {
                    setAnim(ball, startLocation);
                }
                goodsAdapter.notifyDataSetChanged();
                getBottomStutas();
                // If an entry exists, the saved FoundGoods is loaded through FoundNumberCache,
                // overwritten with Global's map, count and total, and saved back under key. If the
                // count has dropped to 0, the total is forced to 0 and the entry is removed
                // instead.
                if (ShopNumberCache.getInstance().isExist(key)) {

                    if (Global.shop_number != 0) {
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText(Global.shop_number + "");
                        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                    } else {
                        mShopCountTv.setVisibility(View.GONE);
                        Global.shop_totalprice = 0;
                        mTotalPriceTv.setText(getString(R.string.¥) + 0);
                        ShopNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    // With no saved entry, a new FoundGoods is saved only when the count is
                    // non-zero. A zero count with no entry leaves the cache and the badge as they
                    // are.
                    if (Global.shop_number != 0) {
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText(Global.shop_number + "");
                        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                    }
                }
            }
        });
        mSearchLv.setAdapter(goodsAdapter);

        back.setOnClickListener(this);
        chooseOk.setOnClickListener(this);
        mShopCarLl.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    private void getBottomStutas() {
        // min_amount is a string and is parsed on every call. A null or non-numeric value throws
        // here. For example, min_amount "20" with a total of 12.5 gives a tip of 7.5, and the
        // button turns gray and disabled and shows the remaining amount.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            chooseOk.setBackgroundResource(R.color.gray);
            chooseOk.setText(getString(R.string.还差) + Utils.setFormat("#", tip + "") + getString(R.string.元));
            chooseOk.setEnabled(false);
        } else {
            // Equal totals fall into this branch too. For example, min_amount "20" with a total of
            // exactly 20 enables the button.
            chooseOk.setBackgroundResource(R.drawable.home_title_bg);
            chooseOk.setText(getString(R.string.选好了));
            chooseOk.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, the bar and the list are redrawn from
        // the current Global cart. The total is shown here without a format pattern.
        mTotalPriceTv.setText(getString(R.string.¥) + Global.shop_totalprice);
        mShopCountTv.setText(Global.shop_number + "");
        getBottomStutas();
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Sends shop_id, the current keyword and the page number (as a string) to url. The search
     * button starts a new search from page 1.
     */
    private void requestSearch(String url) {
        // If content is still null, for example when refresh is pulled before any search,
        // JSONObject.put removes the keyword entry, so no keyword is sent. A JSONException is only
        // printed.
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("keyword", content);
            obj.put("page", pageNum + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                Log.e("++++++++++++", "444444");
                try {
                    // Any exception in this block, such as a null response.data, shows a toast and
                    // writes crash info instead of propagating.
                    j = response.data.items.size();
                    // On refresh the old items are dropped before appending, so page 1 replaces
                    // the list. Otherwise the page is added to the end.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter is handed the same list object each time, and then told to
                    // redraw.
                    goodsAdapter.setItems(items);
                    goodsAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the four views that initData registered with this listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The results list is made visible before the keyword is checked, so it shows even
                // when the input is empty.
                mSearchLv.setVisibility(View.VISIBLE);
                content = inputGoods.getText().toString();
                // An empty keyword only shows a toast. Otherwise a fresh search starts from page
                // 1, replacing the current results.
                if (Utils.isEmpty(content)) {
                    Log.e("++++++++++++", "2222222");
                    Toast.makeText(this, R.string.请输入搜索内容, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("++++++++++++", "33333333");
                    isRefresh = true;
                    pageNum = 1;
                    requestSearch("shop/search");
                }
                break;
            case R.id.shop_car_layout:

                // Rebuilds the cart lists from Global.productsList on every tap, so the popup
                // shows the current quantities.
                getShopOrder();

                if (selectedProducts.size() == 0) {
                    Log.e("++++++++++++", "111111111");
                    Toast.makeText(this, R.string.暂无商品, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("++++++++++++", "22222222");
                    // Tapping the cart bar toggles the popup: it opens it when closed and
                    // dismisses it when open.
                    if (!popupWindow.isShowing()) {
                        show();
                        Log.e("++++++++++++", "333333333");
                    } else {
                        Log.e("++++++++++++", "444444444");
                        popupWindow.dismiss();
                    }

                }
                break;
            case R.id.choose_ok:
                Intent intent = new Intent();
                // An empty Api.TOKEN sends the user to LoginActivity. Otherwise
                // SubmitOrderActivity receives the shop id and the current total as a string.
                // getBottomStutas keeps this button disabled while the total is below min_amount.
                if (Utils.isEmpty(Api.TOKEN)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, SubmitOrderActivity.class);
                    intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                    intent.putExtra("amount", Global.shop_totalprice + "");
                    startActivity(intent);
                }
                break;
        }
    }

    private void show() {
        // A fresh cart view is inflated on each call and placed into the single reused
        // popupWindow.
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_shopcar, null);
        popupWindow.setContentView(view);
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setAnimationStyle(R.style.pw);
        // The popup is as wide as the display and its height wraps the content, overriding the
        // values given to the constructor.
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup is focusable and shown at the bottom of root. Its dismiss listener hides the
        // mTransparentLl overlay that is made visible further down.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTransparentLl.setVisibility(View.GONE);
            }
        });


        LinearLayout mCleanLl = (LinearLayout) view.findViewById(R.id.pop_clear_ll);
        ListView mOrderLv = (ListView) view.findViewById(R.id.shopcar_list);
        // These ids are looked up inside the popup's own view, so they are the popup's copies of
        // the count and total, separate from the bound fields with the same ids.
        final TextView mPopCountTv = (TextView) view.findViewById(R.id.shop_count);
        final TextView mPopTotalPriceTv = (TextView) view.findViewById(R.id.total_price);
        final AppCompatButton mPopSettlementTv = (AppCompatButton) view.findViewById(R.id.commit_btn);

        mPopCountTv.setText(Global.shop_number + "");
        mPopTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));

        // Applies the same minimum-amount rule as getBottomStutas to the popup's settle button.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mPopSettlementTv.setBackgroundResource(R.color.gray);
            mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#", tip + "") + getString(R.string.元));
            mPopSettlementTv.setEnabled(false);
        } else {
            mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
            mPopSettlementTv.setText(getString(R.string.选好了));
            mPopSettlementTv.setEnabled(true);
        }

        // Runs after a quantity changes inside the popup. It updates the settle buttons of both
        // the popup and the bottom bar, saves or clears the cache entry under the same rules as
        // the goods adapter callback, and then refreshes the search list so its counts match.
        shopCarAdapter = new ShopCarAdapter(this, new ShopCarAdapter.OnOrderListener() {
            @Override
            public void orderTips() {
                if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                    float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
                    mPopSettlementTv.setBackgroundResource(R.color.gray);
                    mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#", tip + "") + getString(R.string.元));
                    chooseOk.setBackgroundResource(R.color.gray);
                    chooseOk.setText(getString(R.string.还差) + Utils.setFormat("#", tip + "") + getString(R.string.元));
                    mPopSettlementTv.setEnabled(false);
                    chooseOk.setEnabled(false);
                } else {
                    mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
                    mPopSettlementTv.setText(getString(R.string.选好了));
                    chooseOk.setBackgroundResource(R.drawable.home_title_bg);
                    chooseOk.setText(getString(R.string.选好了));
                    mPopSettlementTv.setEnabled(true);
                    chooseOk.setEnabled(true);
                }

                if (ShopNumberCache.getInstance().isExist(key)) {

                    Log.e("+++++++++++", "11111");
                    if (Global.shop_number != 0) {

                        Log.e("+++++++++++", "22222");
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");


                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText(Global.shop_number + "");
                        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                        mPopTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                    } else {
                        Log.e("+++++++++++", "33333");
                        mPopCountTv.setVisibility(View.GONE);
                        // When the count reaches zero, the total is forced to 0 here, so both
                        // totals read zero.
                        Global.shop_totalprice = 0;
                        mPopTotalPriceTv.setText(getString(R.string.¥) + 0);

                        mShopCountTv.setVisibility(View.GONE);
                        mTotalPriceTv.setText(getString(R.string.¥) + 0);
                        ShopNumberCache.getInstance().clearAccount(key);
                    }

                } else {

                    Log.e("+++++++++++", "44444");

                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "55555");
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText(Global.shop_number + "");

                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText(Global.shop_number + "");
                        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                        mPopTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.shop_totalprice + ""));
                    }

                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // These three lists are parallel. Entry k of selectedProducts belongs to category index
        // mCateList.get(k) and product index mPosList.get(k) in Global.productsList. They must
        // stay the same length and order.
        shopCarAdapter.setSelectedProducts(selectedProducts);
        shopCarAdapter.setmPosList(mPosList);
        shopCarAdapter.setmCateList(mCateList);
        mOrderLv.setAdapter(shopCarAdapter);
        Utils.setListViewHeightBasedOnChildren(mOrderLv);
        // The overlay stays visible while the popup is open, and onDismiss hides it.
        mTransparentLl.setVisibility(View.VISIBLE);
        // Empties the cart everywhere: the local lists, Global.selectedProduct, the totals, and
        // every count in Global.productsList and Global.shop_maps. mCateList is left as it is,
        // because getShopOrder clears all three lists before the popup opens again.
        mCleanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedProducts.clear();
                mPosList.clear();
                Global.selectedProduct.clear();
                Global.shop_totalprice = 0;
                Global.shop_number = 0;
                for (int i = 0; i < Global.productsList.size(); i++) {
                    for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                        if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                            for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                                // Spec items are keyed as product_id + "_" + spec index, for
                                // example "88_2". Plain products are keyed by product_id alone.
                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id + "_" + m, 0);
                                Global.productsList.get(i).product.get(j).spec.get(m).number = 0;
                            }
                        } else {
                            // Plain products are reset only when their count is non-zero. Every
                            // spec of a spec product is reset and written to shop_maps regardless
                            // of its count.
                            if (Global.productsList.get(i).product.get(j).number != 0) {
                                Global.productsList.get(i).product.get(j).number = 0;
                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                            }
                        }

                    }
                }
                mShopCountTv.setVisibility(View.GONE);
                mTotalPriceTv.setText(getString(R.string.¥) + 0);
                if (ShopNumberCache.getInstance().isExist(key)) {
                    ShopNumberCache.getInstance().clearAccount(key);
                }
                // With the total now 0, the bottom button turns gray and disabled unless
                // min_amount is 0 or less.
                getBottomStutas();
                goodsAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        // Uses the same login-or-submit branch as the choose_ok button.
        mPopSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                if (Utils.isEmpty(Api.TOKEN)) {
                    intent.setClass(ShopSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(ShopSearchActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                    intent.putExtra("amount", Global.shop_totalprice + "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Walks every category i and product j in Global.productsList and collects each line with a
     * non-zero count. A spec product yields a new Product for each non-zero spec, titled
     * "name(spec_name)" and carrying that spec's count and price. A plain product is added as the
     * same object. For example, a plain product at category 0, index 3 with count 2 adds that
     * product with mCateList 0 and mPosList 3.
     */
    private void getShopOrder() {
        Log.e("++++++++++++", "0000000");
        // All four collections are cleared first, so repeated taps do not duplicate cart lines.
        selectedProducts.clear();
        mPosList.clear();
        mCateList.clear();
        goods_maps.clear();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {

                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {

                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {

                        if (Global.productsList.get(i).product.get(j).spec.get(m).number != 0) {

                            // goods_maps records each spec key product_id_m once it has been
                            // added, so each non-zero spec yields one cart line.
                            if (goods_maps.get(Global.productsList.get(i).product.get(j).product_id + "_" + m) == null) {

                                Product product = new Product();
                                product.title = Global.productsList.get(i).product.get(j).title + "(" + Global.productsList.get(i).product.get(j).spec.get(m).spec_name + ")";
                                product.number = Global.productsList.get(i).product.get(j).spec.get(m).number;
                                product.price = Global.productsList.get(i).product.get(j).spec.get(m).price;
                                // The synthetic id uses the spec index m, as the cart adapter reads it. For
                                // example, product "88" with its third spec becomes "88_2".
                                product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + m;
                                selectedProducts.add(product);
                                mCateList.add(i);
                                mPosList.add(j);

                                goods_maps.put(Global.productsList.get(i).product.get(j).product_id + "_" + m, 1);
                            }

                        }

                    }
                } else {

                    if (Global.productsList.get(i).product.get(j).number != 0) {

                        // Checking goods_maps means a product_id that appears in more than one
                        // category is added only once, at its first position.
                        if (goods_maps.get(Global.productsList.get(i).product.get(j).product_id) == null) {

                            selectedProducts.add(Global.productsList.get(i).product.get(j));
                            mCateList.add(i);
                            mPosList.add(j);
                            goods_maps.put(Global.productsList.get(i).product.get(j).product_id, 1);
                        }
                    }
                }
            }

        }
    }

    /**
     * Places the ball on a full-screen layer at startLocation and animates it toward the cart icon
     * for 1000 ms. X moves linearly by endX = 40 - startX, which ends at x 40. Y accelerates by
     * the icon's y minus the start y. For example, a ball at (600, 300) with the icon at y 1800
     * moves by -560 and 1500.
     */
    public void setAnim(View v, int[] startLocation) {

        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        //endLocation是用来存储动画结束位置的X、Y坐标
        int[] endLocation = new int[2];

        //mShopCarIv是购物车图片的ImageView
        mShopCarIv.getLocationInWindow(endLocation);

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        // AnimationSet(false) lets each child keep its own interpolator, so the path curves:
        // steady sideways, accelerating down. With fill-after off, the end listener hides the ball
        // instead of leaving it at the icon.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(1000);// 动画的执行时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }
        });

    }

    /**
     * @Description:创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Adds a transparent layer that fills the decor view, so the ball can be drawn over any
        // content at window coordinates, the same space getLocationInWindow reports.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将小球添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        // The start coordinates become the left and top margins inside the layer. Because the
        // layer fills the decor view, this places the ball at its start point. The view passed in
        // is returned as is.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
