/*
 * Shows a paged list of shops for one category and lets the user change category, sort order and
 * filters through three popups anchored under the tab bar. onCreate binds the views and calls
 * initData, which reads the intent, builds the list footer and the popups, then starts a category
 * request and the first shop request. Filter state lives in fields (cateId, orderBy, peiType,
 * isNewShop, isOnlinePay, discount, page) that the popup handlers and onClick change.
 * requestShopData reads all of them to build each request. Paging is driven by scroll-to-bottom
 * events guarded by canLoadMore: page 1 replaces the list, and later pages append to it.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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
import com.norvatro.waimai.adapter.ClassifyPopLeftAdapter;
import com.norvatro.waimai.adapter.ClassifyPopRightAdapter;
import com.norvatro.waimai.adapter.OrderByPopAdapter;
import com.norvatro.waimai.adapter.ShopItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ShopCateChildrens;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class ClassifyShopActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_text_tip)
    TextView titleTextTip;
    @BindView(R.id.classify)
    TextView classify;
    @BindView(R.id.classify_layout)
    LinearLayout classifyLayout;
    @BindView(R.id.orderby)
    TextView orderby;
    @BindView(R.id.orderby_layout)
    LinearLayout orderbyLayout;
    @BindView(R.id.sift)
    TextView sift;
    @BindView(R.id.sift_layout)
    LinearLayout siftLayout;
    @BindView(R.id.shop_list)
    ListViewForScrollView shopList;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    ListView orderByList;
    ListView popLeftList;
    ClassifyPopLeftAdapter leftAdapter;
    ListView popRightList;
    ClassifyPopRightAdapter rightAdapter;

    /**
     * Labels and icons for the sort popup, paired by index. Both lists must stay the same length
     * and in the order that the switch in the sort item click handler expects.
     */
    List<String> orderbyData = new ArrayList<>();
    List<Integer> orderbyImgData = new ArrayList<>();

    PopupWindow orderByPop;
    PopupWindow classifyPop;
    PopupWindow siftPop;
    View popView;
    View siftView;
    TextView noRestriction;
    TextView ptDeliver;
    TextView shopDeliver;
    SwitchCompat onlinePaySw;
    SwitchCompat newShopSw;
    TextView clearSelected;
    TextView ok;
    FrameLayout newUserDc;
    FrameLayout payDc;
    FrameLayout quanDc;
    TextView newUserTv;
    TextView payDcTv;
    TextView quanDcTv;

    /**
     * Filter state read by requestShopData. An empty cateId or discount leaves that key out of the
     * request.
     */
    String cateId = "";
    int isNewShop;
    int isOnlinePay;
    /**
     * Pages are 1-based. The page number is increased before a load-more request and set back to 1
     * whenever a filter or sort changes or the list is refreshed.
     */
    int page = 1;
    String orderBy = "";
    /**
     * 2 is set by the no-restriction button and is the default after clearing. The pt_deliver
     * button sets 1 and the shop_deliver button sets 0.
     */
    int peiType = 2;
    double lat;
    double lng;
    String discount = "";

    /**
     * Shop rows shown by shopAdapter. Index i here matches list position i, because the footer is
     * the only extra row and it is added after all shop rows.
     */
    List<Items> items;
    /**
     * Holds the size of the most recently received page.
     */
    int j;
    View orderByView;

    View footerView;
    GifImageView footerIv;
    TextView footerTv;
    /**
     * False while a load-more request is in flight or after a short page, so repeated bottom
     * events cannot start overlapping requests.
     */
    boolean canLoadMore = true;

    FrameLayout hidePopView;

    ShopItemAdapter shopAdapter;
    /**
     * Maps each top-level cate_id to its child categories; requestCate fills it.
     */
    Map<String, List<ShopCateChildrens>> shopCate;
    List<Items> shopCateData;
    /**
     * Children of the left-list row chosen last. The right list's item click indexes into this
     * list, so it must match what rightAdapter currently shows.
     */
    List<ShopCateChildrens> shopCateChildrens;
    OrderByPopAdapter orderByAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_shop);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The lists are created before any request can call back into them. The footer is added before
     * shopList.setAdapter, which older ListView versions require.
     */
    private void initData() {
        items = new ArrayList<>();
        shopCateChildrens = new ArrayList<>();
        shopCateData = new ArrayList<>();
        shopCate = new HashMap<>();
        cateId = getIntent().getStringExtra("cate_id");
        // The intent coordinates default to 0 when absent. The shop request itself sends
        // Global.lat and Global.lng.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        //初始化ListView的Footer View
        footerView = LayoutInflater.from(ClassifyShopActivity.this).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        shopList.addFooterView(footerView);
        requestCate();
        //滑动触底监听
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // canLoadMore is cleared before the request so that further bottom events are
                // ignored until the callback sets it again.
                if (canLoadMore) {
                    canLoadMore = false;
                    // For example, reaching the bottom while on page 1 requests page 2. If that
                    // request fails, onFailure steps page back to 1.
                    page++;
                    requestShopData();
                }
            }
        });
        scrollView.setOnChangeListener(new ListenerScrollView.onScrollChanged() {
            @Override
            public void onChanged(int l, int t, int oldl, int oldt) {
                // Pull-to-refresh is only enabled while the scroll view is at its top (t == 0), so
                // a downward drag inside scrolled content scrolls instead of refreshing.
                if (t != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));//刷新样式
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success callback clear items before adding the new rows.
                page = 1;
                canLoadMore = true;
                requestShopData();
                footerIv.setVisibility(View.VISIBLE);
                footerTv.setText(R.string.正在加载);
                // The refresh spinner is hidden at once. The request finishes later, and its
                // progress is shown by the footer instead.
                refreshLayout.setRefreshing(false);
            }
        });
        String name = getIntent().getStringExtra("classify_name");
        // When the extra equals the R.string.多 label, the classify tab shows the R.string.全部
        // label. The title below is set from the intent extra as given.
        if (name.equals(getString(R.string.多))) {
            name = getString(R.string.全部);
        }
        titleName.setText(getIntent().getStringExtra("classify_name"));
        shopAdapter = new ShopItemAdapter(ClassifyShopActivity.this);
        shopList.setAdapter(shopAdapter);
        classify.setText(name);
        //排序弹窗
        {
            //初始化数据
            orderbyData.add(getString(R.string.智能排序));
            orderbyData.add(getString(R.string.距离最近));
            orderbyData.add(getString(R.string.销量最高));
            orderbyData.add(getString(R.string.起送价最低));
            orderbyData.add(getString(R.string.送餐速度最快));
            orderbyData.add(getString(R.string.评价最好));
            orderbyImgData.add(R.mipmap.shop_zhineng_selected);
            orderbyImgData.add(R.mipmap.shop_juli_selected);
            orderbyImgData.add(R.mipmap.shop_xiaoliang_selected);
            orderbyImgData.add(R.mipmap.shop_qisong_selected);
            orderbyImgData.add(R.mipmap.shop_sudu_selected);
            orderbyImgData.add(R.mipmap.shop_comment_selected);
            orderByView = LayoutInflater.from(this).inflate(R.layout.popup_choose_orderby, null);
            orderByList = (ListView) orderByView.findViewById(R.id.orderby_list);
            orderByAdapter = new OrderByPopAdapter(this);
            orderByAdapter.setData(orderbyData, orderbyImgData);
            orderByAdapter.setType(1);
            orderByList.setAdapter(orderByAdapter);
            orderByList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    orderByAdapter.setPosition(i);
                    orderByAdapter.notifyDataSetChanged();
                    page = 1;
                    canLoadMore = true;
                    orderby.setText(orderbyData.get(i));
                    // The tapped position maps to the order value sent to the server. For example,
                    // tapping the third row (i = 2) sets orderBy to "sales" and the tab text to
                    // the third label. Position 0 sends an empty order.
                    switch (i) {
                        case 0:
                            orderBy = "";
                            break;
                        case 1:
                            orderBy = "juli";
                            break;
                        case 2:
                            orderBy = "sales";
                            break;
                        case 3:
                            orderBy = "price";
                            break;
                        case 4:
                            orderBy = "time";
                            break;
                        case 5:
                            orderBy = "score";
                            break;
                        default:
                            break;
                    }
                    requestShopData();
                    orderByPopDismiss();
                }
            });
            // The popup fills the window, so touches outside the list land on orderByView, whose
            // touch listener closes it.
            orderByPop = new PopupWindow(orderByView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //分类弹窗
        {
            popView = LayoutInflater.from(this).inflate(R.layout.popup_choose_classify, null);
            popLeftList = (ListView) popView.findViewById(R.id.left_list);
            popRightList = (ListView) popView.findViewById(R.id.right_list);
            leftAdapter = new ClassifyPopLeftAdapter(this);
            popLeftList.setAdapter(leftAdapter);
            popLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row 0 selects every category: it clears cateId, resets paging and reloads
                    // the shops right away.
                    if (i == 0) {
                        cateId = "";
                        page = 1;
                        items.clear();
                        requestShopData();
                        classify.setText(getString(R.string.全部));
                        titleName.setText(getString(R.string.全部));
                        dismiss();
                    }
                    // Every row, row 0 included, also loads its child categories into the right
                    // list. Row i of the left list must line up with shopCateData index i.
                    rightAdapter.setData(shopCateData.get(i).childrens);
                    shopCateChildrens = shopCateData.get(i).childrens;
                    leftAdapter.setPosition(i);
                }
            });
            rightAdapter = new ClassifyPopRightAdapter(this);
            popRightList.setAdapter(rightAdapter);
            popRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    page = 1;
                    // cate_id is stored as a string, and Integer.parseInt throws
                    // NumberFormatException if it is not numeric.
                    rightAdapter.setId(Integer.parseInt(shopCateChildrens.get(i).cate_id));
                    canLoadMore = true;
                    // Picking a child category is what applies it: paging resets, the request is
                    // sent and the popup closes.
                    cateId = shopCateChildrens.get(i).cate_id;
                    requestShopData();
                    classify.setText(shopCateChildrens.get(i).title);
                    titleName.setText(shopCateChildrens.get(i).title);
                    dismiss();
                }
            });
        }
        //筛选popuwindow
        {
            siftView = LayoutInflater.from(this).inflate(R.layout.popup_sift, null);
            siftPop = new PopupWindow(siftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noRestriction = (TextView) siftView.findViewById(R.id.no_restriction);

            ptDeliver = (TextView) siftView.findViewById(R.id.pt_deliver);
            shopDeliver = (TextView) siftView.findViewById(R.id.shop_deliver);
            onlinePaySw = (SwitchCompat) siftView.findViewById(R.id.online_pay_switch);
            newShopSw = (SwitchCompat) siftView.findViewById(R.id.new_shop_switch);
            newUserDc = (FrameLayout) siftView.findViewById(R.id.first_distance);
            payDc = (FrameLayout) siftView.findViewById(R.id.pay_discount);
            quanDc = (FrameLayout) siftView.findViewById(R.id.shop_quan);
            newUserTv = (TextView) siftView.findViewById(R.id.first_distance_tv);
            payDcTv = (TextView) siftView.findViewById(R.id.pay_discount_tv);
            quanDcTv = (TextView) siftView.findViewById(R.id.shop_quan_tv);
            clearSelected = (TextView) siftView.findViewById(R.id.clear_all);
            ok = (TextView) siftView.findViewById(R.id.ok);
            noRestriction.setOnClickListener(ClassifyShopActivity.this);
            ptDeliver.setOnClickListener(ClassifyShopActivity.this);
            shopDeliver.setOnClickListener(ClassifyShopActivity.this);
            // The switches only update the flags. Nothing is requested until the ok button is
            // tapped.
            onlinePaySw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        isOnlinePay = 1;
                    } else {
                        isOnlinePay = 0;
                    }
                }
            });
            newShopSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        isNewShop = 1;
                    } else {
                        isNewShop = 0;
                    }
                }
            });
            // All these controls share the activity's onClick, which tells them apart by view id.
            newUserDc.setOnClickListener(ClassifyShopActivity.this);
            payDc.setOnClickListener(ClassifyShopActivity.this);
            quanDc.setOnClickListener(ClassifyShopActivity.this);
            clearSelected.setOnClickListener(ClassifyShopActivity.this);
            ok.setOnClickListener(ClassifyShopActivity.this);
        }
        // Touches that reach the popup's root view close the popup; returning true consumes them.
        orderByView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                orderByPopDismiss();
                return true;
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
        siftView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                siftPopDismiss();
                // Unlike the other two popups, this one returns false, so the root view's normal
                // touch handling still runs after the popup is dismissed.
                return false;
            }
        });
        classifyPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isFastDoubleClick()) {
                    // The last position is the loading footer, so it never opens a shop. For
                    // example, with 5 shops getCount() is 6 and positions 0–4 open a shop; with
                    // only the footer present, getCount() is 1 and nothing opens.
                    if (adapterView.getCount() > 1 && i + 1 != adapterView.getCount()) {
                        Intent shopI = new Intent(ClassifyShopActivity.this, ShopActivity.class);
                        shopI.putExtra("shop_id", items.get(i).shop_id);
                        startActivity(shopI);
                    }
                }
            }
        });
        // Sends the first page with the intent's cateId and the default filters.
        requestShopData();
    }

    /**
     * Closes the category popup if it is showing, and always resets all three tab labels, even
     * when no popup was open.
     */
    private void dismiss() {
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();

        }
        reverseView();
    }

    @Override
    public void onBackPressed() {
        // Back closes only the category popup. When the category popup is not showing, back
        // finishes the activity.
        if (classifyPop != null && classifyPop.isShowing()) {
            classifyPop.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Handles both the four bound tab views and the sift popup's controls, because initData
     * registers this same listener on the popup controls.
     */
    @OnClick({R.id.title_back, R.id.classify_layout, R.id.orderby_layout, R.id.sift_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                siftPopDismiss();
                orderByPopDismiss();
                dismiss();
                finish();
                break;
            case R.id.classify_layout:
                // The other popups are closed first so that at most one popup shows at a time.
                // This tab then toggles its own popup under the line view.
                siftPopDismiss();
                orderByPopDismiss();
                if (classifyPop.isShowing()) {
                    dismiss();
                } else {
                    classifyPop.showAsDropDown(line);
                    selectedView(classify);
                }
                break;
            case R.id.orderby_layout:
                siftPopDismiss();
                dismiss();
                if (orderByPop.isShowing()) {
                    orderByPopDismiss();
                } else {
                    orderByPop.showAsDropDown(line);
                    selectedView(orderby);
                }
                break;
            case R.id.sift_layout:
                dismiss();
                orderByPopDismiss();
                if (siftPop.isShowing()) {
                    siftPopDismiss();
                } else {
                    siftPop.showAsDropDown(line);
                    selectedView(sift);
                }
                break;
            case R.id.first_distance:
                // The three discount options act as a toggle group. All three are reset, then the
                // tapped option is selected unless it already was the current value, in which case
                // discount is cleared. For example, tapping this option twice sets discount to
                // "first_amount" and then to "".
                reverseDiscountView();
                if (!discount.equals("first_amount")) {
                    selectedDiscountView(newUserTv);
                    discount = "first_amount";
                } else {
                    discount = "";
                }
                break;
            case R.id.clear_all:
                // Clearing resets the popup controls and the filter fields to their defaults but
                // sends no request; only ok does that.
                reverseDeliverView();
                reverseDiscountView();
                onlinePaySw.setChecked(false);
                newShopSw.setChecked(false);
                peiType = 2;
                isNewShop = 0;
                isOnlinePay = 0;
                discount = "";
                noRestriction.setTextColor(getResources().getColor(R.color.white));
                noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_selected_bg));
                break;
            case R.id.ok:
                // Applying the filters starts again from page 1 with paging re-enabled.
                page = 1;
                canLoadMore = true;
                requestShopData();
                siftPopDismiss();
                break;
            case R.id.no_restriction:
                // Each delivery button first resets all three buttons, then highlights itself and
                // sets peiType.
                reverseDeliverView();
                peiType = 2;
                noRestriction.setTextColor(getResources().getColor(R.color.white));
                noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_selected_bg));
                break;
            case R.id.pt_deliver:
                reverseDeliverView();
                peiType = 1;
                ptDeliver.setTextColor(getResources().getColor(R.color.white));
                ptDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_center_selected_bg));
                break;
            case R.id.shop_deliver:
                reverseDeliverView();
                peiType = 0;
                shopDeliver.setTextColor(getResources().getColor(R.color.white));
                shopDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_right_selected_bg));
                break;
            case R.id.pay_discount:
                reverseDiscountView();
                if (!discount.equals("youhui")) {
                    selectedDiscountView(payDcTv);
                    discount = "youhui";
                } else {
                    discount = "";
                }
                break;
            case R.id.shop_quan:
                reverseDiscountView();
                if (!discount.equals("coupon")) {
                    selectedDiscountView(quanDcTv);
                    discount = "coupon";
                } else {
                    discount = "";
                }
                break;
        }
    }

    /**
     * Each drawable gets bounds from its minimum size, because setCompoundDrawables does not draw
     * a drawable whose bounds are not set.
     */
    private void reverseDiscountView() {
        newUserTv.setTextColor(getResources().getColor(R.color.second_txt_color));
        payDcTv.setTextColor(getResources().getColor(R.color.second_txt_color));
        quanDcTv.setTextColor(getResources().getColor(R.color.second_txt_color));
        newUserTv.setBackgroundResource(R.drawable.choose_discount_normal_bg);
        quanDcTv.setBackgroundResource(R.drawable.choose_discount_normal_bg);
        payDcTv.setBackgroundResource(R.drawable.choose_discount_normal_bg);
        Drawable nav_up = getResources().getDrawable(R.mipmap.shop_first_green);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        newUserTv.setCompoundDrawables(nav_up, null, null, null);
        Drawable payD = getResources().getDrawable(R.mipmap.shop_jian);
        payD.setBounds(0, 0, payD.getMinimumWidth(), payD.getMinimumHeight());
        payDcTv.setCompoundDrawables(payD, null, null, null);
        Drawable quanD = getResources().getDrawable(R.mipmap.shop_quan);
        quanD.setBounds(0, 0, quanD.getMinimumWidth(), quanD.getMinimumHeight());
        quanDcTv.setCompoundDrawables(quanD, null, null, null);
    }

    /**
     * Gives one discount option the selected background, the theme text color and a check-mark
     * icon. Callers first reset all three options with reverseDiscountView.
     */
    private void selectedDiscountView(TextView v) {
        v.setBackgroundResource(R.drawable.choose_discount_selected_bg);
        v.setTextColor(getResources().getColor(R.color.colorTheme));
        Drawable nav_up = getResources().getDrawable(R.mipmap.shop_check_mark);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        v.setCompoundDrawables(nav_up, null, null, null);
    }

    /**
     * Sets all three delivery buttons to the unselected look; callers then highlight one of them.
     */
    private void reverseDeliverView() {
        noRestriction.setTextColor(getResources().getColor(R.color.colorTheme));
        noRestriction.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_left_normal_bg));
        ptDeliver.setTextColor(getResources().getColor(R.color.colorTheme));
        ptDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_center_normal_bg));
        shopDeliver.setTextColor(getResources().getColor(R.color.colorTheme));
        shopDeliver.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_right_normal_bg));

    }

    /**
     * Closes the sift popup if it is showing and, like dismiss, always resets the tab labels.
     */
    private void siftPopDismiss() {
        if (siftPop != null && siftPop.isShowing()) {
            siftPop.dismiss();
        }
        reverseView();
    }

    private void orderByPopDismiss() {
        if (orderByPop != null && orderByPop.isShowing()) {
            orderByPop.dismiss();
        }
        reverseView();
    }

    private void reverseView() {
        // A single arrow drawable instance is shared by all three labels.
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        classify.setCompoundDrawables(null, null, nav_up, null);
        sift.setCompoundDrawables(null, null, nav_up, null);
        orderby.setCompoundDrawables(null, null, nav_up, null);
        classify.setTextColor(getResources().getColor(R.color.black));
        sift.setTextColor(getResources().getColor(R.color.black));
        orderby.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Marks the tab whose popup is open with an up arrow and the theme color; reverseView undoes
     * this.
     */
    private void selectedView(TextView v) {
        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        v.setCompoundDrawables(null, null, nav_up, null);
        v.setTextColor(getResources().getColor(R.color.colorTheme));
    }

    /**
     * Loads the category tree. On success it fills the left list and highlights the row whose
     * cate_id matches the intent's cateId, with that row's children shown on the right. onFailure
     * does nothing.
     */
    private void requestCate() {
        HttpRequestUtil.httpRequest("shop/cate", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // An error value of "0" means success; any other value shows the server's
                    // message.
                    if (response.error.equals("0")) {
                        shopCateData.addAll(response.data.items);
                        for (Items i : shopCateData) {
                            shopCate.put(i.cate_id, i.childrens);
                        }
                        leftAdapter.setData(shopCateData);
                        // The loop has no break, so if several rows match, the last one is the one
                        // highlighted.
                        for (int i = 0; i < shopCateData.size(); i++) {
                            if (shopCateData.get(i).cate_id.equals(cateId)) {
                                leftAdapter.setPosition(i);
                                shopCateChildrens = shopCateData.get(i).childrens;
                                rightAdapter.setData(shopCateChildrens);
                            }
                        }
                    } else {
                        Snackbar.make(shopDeliver, response.message, Snackbar.LENGTH_SHORT).show();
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

    private void requestShopData() {
        // The footer switches to its loading state before each request, including refreshes and
        // filter changes.
        footerIv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.正在加载);
        JsonObject o = new JsonObject();
        o.addProperty("lat", Global.lat);
        o.addProperty("lng", Global.lng);
        o.addProperty("order", orderBy);
        o.addProperty("page", page);
        // Captured because page may change (through a refresh, a filter change or a load-more)
        // before this callback runs.
        final int requestPage = page;
        // peiType is sent as a string, while is_new and online_pay are sent as numbers.
        o.addProperty("pei_type", peiType + "");
        // The optional keys are sent only when their filter is active.
        if (isNewShop != 0) {
            o.addProperty("is_new", isNewShop);
        }
        if (isOnlinePay != 0) {
            o.addProperty("online_pay", isOnlinePay);
        }
        if (!cateId.equals("")) {
            o.addProperty("cate_id", cateId);
        }
        if (!discount.equals("")) {
            o.addProperty("youhui", discount);
        }
        HttpRequestUtil.httpRequest("shop/items", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Re-enabled first; the short-page check below can turn it off again.
                    canLoadMore = true;
                    if (response.error.equals("0")) {
                        // Fewer than 10 rows counts as the last page. For example, 7 rows shows
                        // the no-more-data footer and stops load-more, while exactly 10 rows
                        // leaves load-more on.
                        if (response.data.items.size() == 0 || response.data.items.size() < 10) {
                            footerIv.setVisibility(View.GONE);
                            footerTv.setText(R.string.没有更多数据了);
                            canLoadMore = false;
                        }
                        j = response.data.items.size();
                        // Compared against the captured page, so a first-page response replaces
                        // the list even if page has moved on since.
                        if (requestPage == 1) {
                            items.clear();
                        }
                        for (int i = 0; i < j; i++) {
                            items.add(response.data.items.get(i));
                        }
                        shopAdapter.setData(items);
                    } else {
                        Snackbar.make(shopDeliver, response.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Steps page back so the next bottom event retries the failed page, but only if
                // page has not changed since the request. For example, page 3 failing while page
                // is still 3 sets page to 2. A page-1 request is never stepped back.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                canLoadMore = true;
                footerIv.setVisibility(View.GONE);
                // The footer stops its animation and shows the failure message in place of the
                // loading text.
                footerTv.setText(msg);
            }
        });
    }
}
