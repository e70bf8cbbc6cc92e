/*
 * Displays one shop's page. On create it binds the views, reads the shop id from the launching
 * intent and requests the shop detail. On success it fills the header, the notice popup and a
 * blurred background, then installs the fragment pager. The response is stored in Global.shopData,
 * which the ShopCar handler and the order button read later, so both depend on that request having
 * succeeded. Cart changes arrive as EventBus events that update the bottom bar. Header icons open
 * chat, search, web pages or sharing, or toggle the collected state. A broadcast receiver swaps
 * the contact icon when a message arrives, and onDestroy unregisters both the event subscriptions
 * and the receiver.
 */
package com.norvatro.waimai.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.PopGoodsItemAdapter;
import com.norvatro.waimai.adapter.ShopPagerAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.ShopCarEvent;
import com.norvatro.waimai.listener.ShopCountEvent;
import com.norvatro.waimai.listener.ShowCarEvent;
import com.norvatro.waimai.listener.TotalPriceEvent;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.CateList;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends CheckPermissionsActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.table_layout)
    TabLayout tableLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.shop_logo)
    RoundImageView shopLogo;

    @BindView(R.id.shop_status)
    TextView shopStatus;

    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.shop_star)
    RatingBar shopStar;

    @BindView(R.id.month_sell_count)
    TextView monthSellCount;

    @BindView(R.id.min_money)
    TextView minMoney;

    @BindView(R.id.pei_money)
    TextView peiMoney;

    @BindView(R.id.pei_time)
    TextView peiTime;

    @BindView(R.id.layout)
    LinearLayout shopInfoLayout;

    @BindView(R.id.title)
    TextView titleShopName;

    @BindView(R.id.shop_set_ll)
    LinearLayout mSetLl;

    @BindView(R.id.pei_time_line)
    View peiTimeLine;

    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;

    @BindView(R.id.shop_background)
    ImageView shopBackground;

    @BindView(R.id.shop_announcement)
    TextView shopAnnouncement;

    @BindView(R.id.announcement_layout)
    LinearLayout announcementLayout;

    @BindView(R.id.shop_contact)
    ImageView mContactIv;

    @BindView(R.id.shop_search)
    ImageView mSearchIv;

    @BindView(R.id.shop_pin)
    ImageView mPinIv;

    @BindView(R.id.shop_dian)
    ImageView mDianIv;

    @BindView(R.id.shop_share)
    ImageView mShareIv;

    @BindView(R.id.shop_collect_iv)
    ImageView mCollectIv;

    @BindView(R.id.shop_car_iv)
    ImageView mShopCarIv;

    @BindView(R.id.shop_count)
    TextView mShopCountTv;

    @BindView(R.id.total_price)
    TextView mTotalPriceTv;

    @BindView(R.id.shop_car_layout)
    LinearLayout mShopCarLl;

    @BindView(R.id.choose_ok)
    AppCompatButton mCommitBtn;

    /**
     * Static user info passed to RongIM as the current user each time a chat is opened from the
     * contact icon.
     */
    public static UserInfo userinfo;

    /**
     * Read from the "shop_id" intent extra. It is used in the detail request, as the chat target,
     * as the search extra and in the cached background file name.
     */
    String shopId="";

    /**
     * initData fills five labels, in the same order as the icons in imags.
     */
    String[] infos = new String[5];

    /**
     * The page that was last selected in the pager. onPageSelected reads it to decide whether to
     * hide the car bar, then overwrites it.
     */
    int position;

    /**
     * Stays 0 until the detail loads, and a click then sends nothing. A value of 1 means the next
     * click sends the add request and 2 means it sends the cancel request. The value is set from
     * shopDetail.collect and flipped after each successful collect request.
     */
    int is_collect;

    /**
     * Null until the detail request succeeds. The contact, share and collect actions do nothing
     * while it is null.
     */
    Items shopDetail;

    ShopPagerAdapter pagerAdapter;

    LinearLayout popRootView;
    PopupWindow popupWindow;
    PopupWindow selectedGoodsPop;

    List<CateList> selectedProductData;

    PopGoodsItemAdapter popAdapter;

    TextView clearGoods;
    ListView mSetLv, goodsListView;

    View popView;

    PopupWindow noticePop;
    ImageView noticePopBg;
    TextView popShopName, popShopStatus, popShopNotice;
    RatingBar popShopStar;
    View noticeView;
    ImageView noticeClose;

    ObjectAnimator noticeAnim;

    /**
     * Static references to the transparent overlay and the root layout. Both are assigned in
     * initData when the activity is created.
     */
    public static LinearLayout mTransparentLl;
    public static CoordinatorLayout root;

    int[] imags = {
            R.mipmap.menu_shop_contact,
            R.mipmap.menu_shop_search,
            R.mipmap.menu_shop_pin,
            R.mipmap.menu_shop_dian,
            R.mipmap.menu_shop_share
    };

    /**
     * Both links are taken from the detail response and passed as the "url" extra to TuanActivity.
     * They are null before the response arrives.
     */
    String pintuan_link;
    String widian_link;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        ButterKnife.bind(this);

        initData();

    }

    /**
     * A value of 1 means the notice popup is hidden and 2 means it is showing. The back key closes
     * the popup while this is 2, and finishes the activity otherwise.
     */
    int isNoticeShow = 1;

    /**
     * Runs once from onCreate after binding, so every bound field is non-null here. It starts the
     * detail request, then builds both popups, the listeners, the car-bar animations and the event
     * subscriptions.
     */
    private void initData() {

        infos[0] = getString(R.string.联系商家);
        infos[1] = getString(R.string.店内搜索);
        infos[2] = getString(R.string.商家拼团);
        infos[3] = getString(R.string.商家微店);
        infos[4] = getString(R.string.分享);

        mTransparentLl = (LinearLayout) findViewById(R.id.shop_transparent);

        root = (CoordinatorLayout) findViewById(R.id.root);

        shopId = getIntent().getStringExtra("shop_id");

        requestShopDetail();

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (verticalOffset != 0) {

                    // verticalOffset is 0 when the bar is fully expanded and grows more negative
                    // as it collapses, so titleAlpha runs from 0 to 1 over the collapsible range.
                    // For example, with an app bar of 600 px and a toolbar of 150 px the range is
                    // 450. An offset of -225 gives titleAlpha 0.5, and the header info fades to
                    // 0.7 - 0.5 = 0.2.
                    float titleAlpha = (float) Math.abs(verticalOffset) / (appBarLayout.getHeight() - toolbar.getHeight());

                    // The info layout therefore drops from 1 to at most 0.7 at the first non-zero
                    // offset. It reaches 0 once titleAlpha passes 0.7, which in the example above
                    // is an offset of about -315.
                    float alpha = 0.7f - titleAlpha;

                    if (alpha < 0) {
                        alpha = 0;
                    }

                    shopInfoLayout.setAlpha(alpha);

                    // The title only appears after 100 px of collapse. At an offset of -50 the
                    // info alpha is about 0.59 and the title stays gone.
                    if (Math.abs(verticalOffset) > 100) {

                        titleShopName.setVisibility(View.VISIBLE);
                        // Once the header info has fully faded, the title is shown fully opaque
                        // instead of at the raw ratio.
                        if (alpha < 0.0001) {
                            titleShopName.setAlpha(1f);
                        } else {
                            titleShopName.setAlpha(titleAlpha);
                        }

                    } else {
                        titleShopName.setVisibility(View.GONE);
                    }

                } else {
                    // When fully expanded, the title is made transparent but its visibility is
                    // left as it was.
                    shopInfoLayout.setAlpha(1);
                    titleShopName.setAlpha(0);
                }
            }
        });

        toolbar.setTitle("");

        // The notice popup is inflated once at full-screen size. Its name, rating, status, text
        // and background are filled later, in the detail callback.
        noticeView = LayoutInflater.from(ShopActivity.this).inflate(R.layout.popup_shop_notice, null);
        noticePop = new PopupWindow(noticeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popShopName = (TextView) noticeView.findViewById(R.id.shop_name);
        popShopStar = (RatingBar) noticeView.findViewById(R.id.shop_star);
        noticePopBg = (ImageView) noticeView.findViewById(R.id.notice_bg);
        popShopStatus = (TextView) noticeView.findViewById(R.id.shop_status);
        popShopNotice = (TextView) noticeView.findViewById(R.id.notice);
        noticeClose = (ImageView) noticeView.findViewById(R.id.notice_close);

        noticeClose.setOnClickListener(this);

        // The popup for the selected goods is built up front with its list adapter attached. Its
        // content comes from popAdapter.
        popView = LayoutInflater.from(ShopActivity.this).inflate(R.layout.pop_selected_goods, null);

        popAdapter = new PopGoodsItemAdapter(ShopActivity.this);

        clearGoods = (TextView) popView.findViewById(R.id.clear_goods);

        goodsListView = (ListView) popView.findViewById(R.id.selected_goods_list);

        goodsListView.setAdapter(popAdapter);

        popRootView = (LinearLayout) popView.findViewById(R.id.root);

        selectedGoodsPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Disables swipe-back on this page.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        setSupportActionBar(toolbar);

        // The up arrow reaches onOptionsItemSelected as android.R.id.home, and that method
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tableLayout.setupWithViewPager(viewPager);

        // Any touch on the goods popup's root view dismisses it. Returning false leaves the touch
        // unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popDismiss();

                return false;
            }
        });

        // The bar slides between 200 px below its resting position and its resting place, over 300
        // ms. Each animation always starts from its fixed start value.
        final ObjectAnimator showAnim = ObjectAnimator.ofFloat(mShopCarLl, "translationY", 200, 0);

        showAnim.setDuration(300);

        final ObjectAnimator hideAnim = ObjectAnimator.ofFloat(mShopCarLl, "translationY", 0, 200);

        hideAnim.setDuration(300);

        mContactIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mPinIv.setOnClickListener(this);
        mDianIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mCollectIv.setOnClickListener(this);

        mCommitBtn.setOnClickListener(this);
        mShopCarLl.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.e("333333333333","position="+position);

            }

            // Worked cases: selecting 0 always shows the bar. Going from 0 to 1, from 0 to 2, or
            // to any page from 3 onward hides it. Going from 1 to 2 or from 2 to 1 starts neither
            // animation.
            @Override
            public void onPageSelected(int position) {

                // The car bar is shown on the first page and hidden elsewhere,
                // except when moving to page 2 from a page other than 0 or from page 2 to page 1
                if (position == 0) {
                    showAnim.start();
                } else if ((position != 2 || ShopActivity.this.position == 0)
                        && (position != 1 || ShopActivity.this.position != 2)) {
                    hideAnim.start();
                }

                // The stored value is updated only after the check, so the condition compares the
                // newly selected page with the previous one.
                ShopActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.e("333333333333","state="+state);

            }
        });

        // Paired with unregisterReceiver in onDestroy.
        registerMessageReceiver();

        // Each subscription names its handler method by string and binds it to one event type.
        // Renaming ShopCar, ShopCount or TotalPrice therefore stops their events from being
        // delivered without any compile error.
        EventBus.getDefault().register(this,"ShopCar",ShopCarEvent.class);
        EventBus.getDefault().register(this,"ShopCount",ShopCountEvent.class);
        EventBus.getDefault().register(this,"TotalPrice",TotalPriceEvent.class);

    }

    /**
     * Runs on each ShopCarEvent and compares the global cart total with the shop's min_amount,
     * parsed as a float. For example, with min_amount "20" and a total of 12.5, the shortfall is
     * 7.5, and the button turns gray, shows that amount formatted with "#.##" and is disabled.
     * This requires Global.shopData to be set by a successful detail request.
     */
    @SuppressWarnings("unused")
    public void ShopCar(ShopCarEvent event) {
        Log.e("+++++++++++++", "ShopCarEvent");
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mCommitBtn.setBackgroundResource(R.color.gray);
            mCommitBtn.setText(getString(R.string.还差) +
                    Utils.setFormat("#.##", ""+tip) + getString(R.string.元));
            mCommitBtn.setEnabled(false);
        } else {
            mCommitBtn.setBackgroundResource(R.drawable.home_title_bg);
            mCommitBtn.setText(getString(R.string.选好了));
            mCommitBtn.setEnabled(true);
        }
    }

    @SuppressWarnings("unused")
    public void ShopCount(ShopCountEvent event) {
        if (event.isShow()) {
            mShopCountTv.setVisibility(View.VISIBLE);
            if (Global.shop_number == 0) {
                mShopCountTv.setText("0");
            } else {
                mShopCountTv.setText(Global.shop_number + "");
            }
        } else {
            mShopCountTv.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void TotalPrice(TotalPriceEvent event) {
        mTotalPriceTv.setText(getString(R.string.¥) + event.getText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Does nothing when the goods popup is not showing.
     */
    private void popDismiss() {
        if (selectedGoodsPop != null && selectedGoodsPop.isShowing()) {
            selectedGoodsPop.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {

        // Make menu item icons visible in the overflow menu
        if (menu != null) {
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }

        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.shop_contact:

                // Without a token the user is sent to login, and Global.Tag is set to "isLogin"
                // before the screen opens.
                if (Utils.isEmpty(Api.TOKEN)) {

                    Global.Tag="isLogin";
                    intent.setClass(ShopActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {

                    if (shopDetail == null) {
                        break;
                    }

                    if (RongIM.getInstance() != null) {

                        RongIM.getInstance().startPrivateChat(ShopActivity.this, shopId, shopDetail.title);

                        // Restores the plain contact icon, replacing the badge that
                        // MessageReceiver sets when a message broadcast arrives.
                        mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));

                        RongIM.getInstance().setCurrentUserInfo(userinfo);

                        // 是否获取对方信息
                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                    } else {
                        Toast.makeText(ShopActivity.this, "RongIM未启动", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.shop_search:
                intent.setClass(ShopActivity.this, ShopSearchActivity.class);

                intent.putExtra("shop_id", shopId);

                startActivity(intent);
                break;
            case R.id.shop_pin:
                intent.setClass(ShopActivity.this, TuanActivity.class);

                // Before the detail response this extra is null, and the same holds for
                // widian_link below.
                intent.putExtra("url", pintuan_link);

                startActivity(intent);

                break;
            case R.id.shop_dian:
                intent.setClass(ShopActivity.this, TuanActivity.class);

                intent.putExtra("url", widian_link);

                startActivity(intent);

                break;
            case R.id.shop_share:
                // Sharing proceeds only when the global data holds this page's detail object by
                // reference. Both values come from the same response, so this fails when another
                // shop's data has replaced the global.
                if (shopDetail == null || Global.shopData == null || Global.shopData.detail != shopDetail) {
                    break;
                }
                Global.share = Global.shopData.share;
                intent.setClass(ShopActivity.this, ShareActivity.class);

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.shop_collect_iv:

                // With is_collect 0, before the detail loads, neither request is sent.
                if (is_collect == 1) {
                    requestCollect("member/collect/add");
                } else if (is_collect == 2) {
                    requestCollect("member/collect/cancel");
                }

                break;
            case R.id.shop_car_layout:

                // Posted on the bus for whichever subscriber shows the cart. This activity does
                // not subscribe to it.
                EventBus.getDefault().post(new ShowCarEvent());

                break;
            case R.id.choose_ok:
                    if (Utils.isEmpty(Api.TOKEN)) {
                        intent.setClass(ShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The amount is sent as the string form of the float total, for example
                        // "25.5". The button is only enabled when ShopCar has found that total at
                        // or above the minimum.
                        intent.setClass(ShopActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                        intent.putExtra("amount", "" + Global.shop_totalprice);
                        startActivity(intent);
                    }
                break;
            case R.id.announcement_layout:

                // The flag is set before the popup shows, so back presses during the slide-in
                // close the popup.
                isNoticeShow = 2;

                noticePop.showAtLocation(noticeView, Gravity.NO_GRAVITY, 0, 0);

                if (noticeAnim == null) {

                    // Created on the first click using the decor view's height at that moment.
                    // Later clicks reuse the same start offset.
                    noticeAnim = ObjectAnimator.ofFloat(noticeView, "translationY", getWindow().getDecorView().getHeight(), 0);

                }

                noticeAnim.setDuration(200);

                noticeAnim.start();

                break;
            case R.id.notice_close:
                noticePopDismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if (isNoticeShow == 1) {
                finish();
            } else {
                noticePopDismiss();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (isNoticeShow == 1) {
            finish();
        } else {
            noticePopDismiss();
        }
    }

    /**
     * The flag is reset even when the popup was not showing, so the next back press finishes the
     * activity.
     */
    private void noticePopDismiss() {
        if (noticePop != null && noticePop.isShowing()) {
            noticePop.dismiss();
        }

        isNoticeShow = 1;
    }

    /**
     * Posts {"shop_id": shopId} to "shop/detail". On success it fills the page and installs the
     * pager; on failure it only hides the loading view.
     */
    private void requestShopDetail() {
        JsonObject o = new JsonObject();
        o.addProperty("shop_id", shopId);
        HttpRequestUtil.httpRequest("shop/detail", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Any exception in this block, such as a missing field or an unparsable
                    // number, jumps to the catch below. The steps after the failure point,
                    // including hiding progressWheel and installing the pager, are then skipped.
                    shopDetail = response.data.detail;

                    pintuan_link = response.data.link.pintuan_link;
                    widian_link = response.data.link.widian_link;
                    // A value of "0" hides the icon, and any other value shows it. mDianIv below
                    // follows the same rule.
                    if (shopDetail.pintuan.equals("0")) {
                        mPinIv.setVisibility(View.GONE);
                    } else {
                        mPinIv.setVisibility(View.VISIBLE);
                    }
                    if (shopDetail.weidian.equals("0")) {
                        mDianIv.setVisibility(View.GONE);
                    } else {
                        mDianIv.setVisibility(View.VISIBLE);
                    }

                    shopName.setText(shopDetail.title);
                    titleShopName.setText(shopDetail.title);
                    // The header star uses the raw score, while the popup star uses score divided
                    // by comments. For example, "4.5" and "9" give 0.5. With comments "0" the
                    // float division yields Infinity or NaN instead of throwing.
                    Logger.d(Float.parseFloat(shopDetail.score) / Float.parseFloat(shopDetail.comments));
                    shopStar.setRating(Float.parseFloat(shopDetail.score));
                    monthSellCount.setText(getString(R.string.月售) + shopDetail.orders + getString(R.string.单));
                    minMoney.setText(getString(R.string.¥) + shopDetail.min_amount);
                    peiMoney.setText(getString(R.string.¥) + shopDetail.freight_price);

                    // A value of "0" hides both the time text and its separator line. Otherwise
                    // only the text is set.
                    if (shopDetail.pei_time.equals("0")) {
                        peiTime.setVisibility(View.GONE);
                        peiTimeLine.setVisibility(View.GONE);
                    } else {
                        peiTime.setText(getString(R.string.平均) + shopDetail.pei_time + getString(R.string.分钟送达));
                    }
                    // A value of "0" sets is_collect to 1, so the next click sends the add
                    // request.
                    if (shopDetail.collect.equals("0")) {
                        mCollectIv.setImageResource(R.mipmap.icon_select_collect);
                        is_collect = 1;
                    } else {
                        mCollectIv.setImageResource(R.mipmap.icon_collect);
                        is_collect = 2;
                    }
                    popShopName.setText(shopDetail.title);
                    popShopStar.setRating(Float.parseFloat(shopDetail.score) / Float.parseFloat(shopDetail.comments));
                    popShopNotice.setText(shopDetail.info);

                    Glide.with(ShopActivity.this)
                            .load(Api.BASE_FILE_URL + shopDetail.logo)
                            .error(R.mipmap.shop_default)
                            .into(shopLogo);

                    // A second load of the same logo, as a bitmap, feeds the cropped cache file
                    // and the two blurred backgrounds.
                    Glide.with(ShopActivity.this)
                            .load(Api.BASE_FILE_URL + shopDetail.logo)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                                    FileOutputStream outStream = null;

                                    // Api.FILE_PATH is used both as the directory and as the
                                    // filename prefix. For shop id "12" the file is FILE_PATH +
                                    // "bg12.png".
                                    File file = new File(Api.FILE_PATH);

                                    if (!file.isDirectory()) {
                                        file.mkdirs();
                                    }

                                    String filename = Api.FILE_PATH + "bg" + shopId + ".png";

                                    File test = new File(filename);

                                    // Cache the cropped logo once, then show it blurred as background
                                    if (!test.exists()) {

                                        // When the file already exists it is reused as is, so a
                                        // later logo change on the server does not replace the
                                        // cached background.
                                        try {
                                            outStream = new FileOutputStream(filename);
                                            // PNG is lossless, so the quality value of 100 has no
                                            // effect on the output.
                                            Utils.ImageCrop(resource).compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Flushing and closing run in finally, so the stream
                                            // is released even when writing fails.
                                            if (outStream != null) {
                                                try {
                                                    outStream.flush();
                                                    outStream.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    // Both targets load the same cached file with blur radius 10
                                    // and sampling 5. If the file is missing or unreadable,
                                    // shop_default is shown instead.
                                    Glide.with(ShopActivity.this)
                                            .load(new File(Api.FILE_PATH + "bg" + shopId + ".png"))
                                            .error(R.mipmap.shop_default)
                                            .bitmapTransform(new BlurTransformation(ShopActivity.this, Glide.get(ShopActivity.this).getBitmapPool(), 10, 5))
                                            .into(shopBackground);

                                    Glide.with(ShopActivity.this)
                                            .load(new File(Api.FILE_PATH + "bg" + shopId + ".png"))
                                            .error(R.mipmap.shop_default)
                                            .bitmapTransform(new BlurTransformation(ShopActivity.this, Glide.get(ShopActivity.this).getBitmapPool(), 10, 5))
                                            .into(noticePopBg);

                                }
                            });


                    // Status "0" and "2" each get their own text, and every other value, including
                    // an empty one, gets the third. The header and the popup always show the same
                    // status.
                    if (shopDetail.yy_status.equals("0")) {
                        shopStatus.setText(R.string.打烊了);
                        popShopStatus.setText(R.string.打烊了);
                    } else if (shopDetail.yy_status.equals("2")) {
                        shopStatus.setText(R.string.繁忙中);
                        popShopStatus.setText(R.string.繁忙中);
                    } else {
                        shopStatus.setText(R.string.营业中);
                        popShopStatus.setText(R.string.营业中);
                    }

                    shopAnnouncement.setText(shopDetail.info);

                    progressWheel.setVisibility(View.GONE);

                    // Assigned only after every header field has been filled and before the pager
                    // adapter is installed. ShopCar and the order button read it afterwards.
                    Global.shopData = response.data;

                    pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager());

                    viewPager.setAdapter(pagerAdapter);

                    // Keeps up to three pages on each side of the current one alive when switching
                    // tabs.
                    viewPager.setOffscreenPageLimit(3);

                    Log.e("++++++++++", "Tag=" + Global.isQRImage);

                    // The flag is used once: it is reset to false and the pager opens on page 2
                    // instead of page 0.
                    if (Global.isQRImage) {

                        Log.e("++++++++++", "1111111+++++++11111111");

                        Global.isQRImage = false;

                        viewPager.setCurrentItem(2);

                    } else {

                        Log.e("++++++++++", "2222222+++++++22222222");

                        viewPager.setCurrentItem(0);//设置商家第一次加载的页面

                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                progressWheel.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Sends {"shop_id": ...} to the given endpoint. It is only reached with is_collect 1 or 2,
     * which are set after the detail has loaded, so shopDetail is non-null here.
     */
    private void requestCollect(String api){

        JSONObject obj=new JSONObject();
        String data = null;
        try {
            obj.put("shop_id",shopDetail.shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        data=obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try{
                    // The state flips only after the server reports success. For example, 1
                    // becomes 2 with the collected icon and a toast; 2 goes back to 1 with no
                    // toast.
                    if (is_collect == 1) {
                        is_collect = 2;
                        mCollectIv.setImageResource(R.mipmap.icon_collect);
                        Toast.makeText(ShopActivity.this,R.string.店铺已收藏,Toast.LENGTH_SHORT).show();
                    } else{
                        is_collect = 1;
                        mCollectIv.setImageResource(R.mipmap.icon_select_collect);
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects the order in which ordered broadcasts are delivered.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * On the matching action with the extra "message" equal to "yes", it swaps in the news badge
     * on the contact icon. Clicking the contact icon restores the plain icon.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                if ("yes".equals(intent.getStringExtra(KEY_MESSAGE))) {
                    mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_shop_news));
                }
            }
        }
    }

    /**
     * Assigned in registerMessageReceiver and passed to unregisterReceiver in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jinghu.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
}
