/*
 * Shows one order's details and the actions allowed for its current state. initData and later
 * reloads post {"order_id": ...} to order/detail, and each successful reply is kept in the order
 * field. That reply fills the goods list, the price breakdown, the address and time rows and the
 * delivery row. It then picks ShowDaofuBtn when online_pay is "0", and ShowBottomBtn for any other
 * value, to set the status text and the two bottom buttons (plus againOrder in some cases). Each
 * button listener reads order when tapped. The listeners can cancel, confirm, send the cuidan
 * request no sooner than 30 minutes after dateline, pay, show a QR image of spend_number, open the
 * evaluation screen, or refill the static Global cart and open the shop. Cancel and confirm reload
 * the detail, and so does onResume when Global.Tag is "Eva". setOrder_id must run before the view
 * is created.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.PictureDisplayActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopEvaluateActivity;
import com.norvatro.waimai.activity.ShopMapActivity;
import com.norvatro.waimai.activity.ShopOrderPayActivity;
import com.norvatro.waimai.adapter.OrderDetailGoodsItemAdapter;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.OrderInfos;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.QRCodeUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForListView;
import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two bottom buttons, mLeftTv and mRightTv, are reused for every order state, so their ids say
 * nothing about their current role. ShowDaofuBtn and ShowBottomBtn rewrite their text, colour,
 * background and click listener. Both methods set visibility in only some branches, so a reload
 * can inherit a visibility that an earlier render chose.
 */
public class OrderDetailFragment extends Fragment {


    /**
     * Delivery row. requestDetail shows or hides it from pei_type and order_status and writes the
     * delivery mode into mPeiInfosTv.
     */
    @BindView(R.id.pei_ll)
    LinearLayout mPeiLl;
    /**
     * Loading view. requestDetail hides it only after a full successful render or on a failed
     * request. It stays visible when rendering throws.
     */
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.order_status)
    TextView mStatusTv;
    @BindView(R.id.order_tip)
    TextView mTipTv;
    /**
     * Left bottom button. Depending on state it acts as cancel, reorder, cuidan or pickup code.
     * setOnClickListener replaces the earlier listener rather than adding one, so only the latest
     * render's action runs.
     */
    @BindView(R.id.cancel_order)
    TextView mLeftTv;
    /**
     * Right bottom button. It can act as reorder, cancel, cuidan, pickup code, pay, confirm,
     * evaluate or view-evaluation, depending on the branch taken in ShowDaofuBtn or ShowBottomBtn.
     */
    @BindView(R.id.cui_dan)
    TextView mRightTv;
    /**
     * Extra reorder button. Only the pei_type "3" branches of ShowDaofuBtn for order_status "0"
     * and "1" make it visible, and nothing here hides it again. Once shown, it stays for the life
     * of this view.
     */
    @BindView(R.id.again_order)
    TextView againOrder;
    /**
     * Filled by Glide from Api.BASE_FILE_URL plus shop.logo when the logo path ends in png, jpg or
     * jpeg. Any other path gets the default mipmap.
     */
    @BindView(R.id.shop_logo)
    ImageView mLogoIv;
    @BindView(R.id.shop_name)
    TextView mNameTv;
    @BindView(R.id.order_time)
    TextView mTimeTv;
    @BindView(R.id.order_id)
    TextView orderId;

    /**
     * Shows order.total_price unchanged. finalPrice shows order.amount, and discountPrice shows
     * the sum of the four discount fields computed in requestDetail.
     */
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.discount_price)
    TextView discountPrice;
    @BindView(R.id.final_price)
    TextView finalPrice;
    @BindView(R.id.discount_text)
    TextView discountText;
    @BindView(R.id.intro)
    TextView intro;

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    /**
     * Used for both the pickup address and the delivery address. requestDetail always fills it
     * with house followed directly by addr.
     */
    @BindView(R.id.self_extract_address)
    TextView selfExtractAddress;
    @BindView(R.id.self_extract_time_layout)
    LinearLayout selfExtractTimeLayout;

    /**
     * Starts an RongIM chat with the shop. Its background drawable is swapped the first time it is
     * tapped.
     */
    @BindView(R.id.order_contact_iv)
    ImageView orderContactIv;
    @BindView(R.id.shop_layout)
    LinearLayout shopLayout;
    /**
     * Tapping this row opens the map screen at order.lat and order.lng, whether the order is
     * pickup or delivery.
     */
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLl;

    /**
     * Each RelativeLayout and TextView pair from here to mHongbaoMoney, plus juan and bag below,
     * is one money row. It is hidden when its amount is blank or zero. Discounts print with a
     * leading "-" and fees with a leading "+".
     */
    @BindView(R.id.youhui_rl)
    RelativeLayout mYouHuiRl;
    @BindView(R.id.discount_money)
    TextView mYouHuiMoney;
    @BindView(R.id.first_youhui_rl)
    RelativeLayout mFirstYouhuiRl;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.pei_money)
    TextView mPeiMoney;
    /**
     * Delivery mode text. Some branches leave it unwritten, so it can keep the text from a
     * previous load.
     */
    @BindView(R.id.pei_infos)
    TextView mPeiInfosTv;
    @BindView(R.id.hongbao_rl)
    RelativeLayout mHongbaoRl;
    @BindView(R.id.hongbao_money)
    TextView mHongbaoMoney;

    @BindView(R.id.discount_line)
    View discountLine;
    @BindView(R.id.pay_way)
    TextView payWay;
    /**
     * Label for the address row. It switches between the pickup wording (pei_type "3") and the
     * service-address wording.
     */
    @BindView(R.id.address_info_tv)
    TextView mAddressInfoTv;
    /**
     * Label for the time row. Its value in selfExtractTime is ziti_time for pei_type "3" and
     * pei_time otherwise.
     */
    @BindView(R.id.time_info_tv)
    TextView mTimeInfoTv;
    @BindView(R.id.juan_rl)
    RelativeLayout mJuanRl;
    @BindView(R.id.juan_money)
    TextView mJuanMoney;
    @BindView(R.id.bag_rl)
    RelativeLayout mBagRl;
    @BindView(R.id.bag_money)
    TextView mBagMoney;
    /**
     * Goods list, backed by goodsAdapter, which receives the product list from each detail
     * response.
     */
    @BindView(R.id.order_goods_list)
    ListViewForListView orderGoodsList;
    @BindView(R.id.self_extract_time)
    TextView selfExtractTime;
    /**
     * Pull-to-refresh container. Only pull-down reloads; pull-up just closes the footer.
     */
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Pickup hint, visible only when pei_type is "3".
     */
    @BindView(R.id.ziti_tip_tv)
    TextView mZitiTipTv;
    /**
     * Created once in initData and reused. Each successful detail load passes it the new product
     * list and calls notifyDataSetChanged.
     */
    OrderDetailGoodsItemAdapter goodsAdapter;

    /**
     * Id sent by requestDetail. The cancel, confirm and cuidan requests send order.order_id from
     * the last response instead.
     */
    String order_id;

    /**
     * Must be called before onCreateView, because initData sends the first detail request
     * immediately. A later call only affects reloads after it.
     */
    public void setOrder_id(final String order_id) {
        this.order_id = order_id;
    }

    /**
     * Inflates the layout, binds views with ButterKnife, then starts loading. Binding must come
     * first because initData touches orderGoodsList and springview.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_order_detail, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Static, so it is shared by every instance. This class only reads it, handing it to RongIM on
     * a contact tap. It is null unless other code assigns it.
     */
    public static UserInfo userinfo;
    /**
     * Null until the first successful detail response, then replaced by each reload. Every button
     * listener reads this field when it runs, not when it was attached, so a listener from an
     * older render acts on the newest order.
     */
    OrderInfos order;
    /**
     * Same list as order.products, kept so it can be passed to goodsAdapter.
     */
    List<ProductInfo> products;

    /**
     * Wires the goods adapter and the pull-to-refresh listener, then sends the first detail
     * request.
     */
    private void initData() {
        goodsAdapter = new OrderDetailGoodsItemAdapter(getContext());
        orderGoodsList.setAdapter(goodsAdapter);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms before reloading. A Handler created with no Looper argument posts
                // to the thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDetail("order/detail");
                        // The refresh indicator is closed right after the request is sent, without
                        // waiting for its response. The new content arrives later through
                        // requestDetail's callback.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // This screen has no paging, so load-more only closes the footer after the same
                // 1000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        // First load. Until it succeeds, order stays null and onClick ignores taps.
        requestDetail("order/detail");
    }


    /**
     * Sends {"order_id": ...} to the given api and redraws the whole screen from the response. On
     * failure the loading view is hidden and the previous content stays as it was.
     */
    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Sends the order_id field. If JSONException is thrown, it is only printed, and the
            // request still goes out with whatever obj holds.
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The whole render is inside one try. If an exception is thrown midway, the views
                // already set keep their new values, later views keep their old ones, and the
                // loading view stays visible because hiding it is the last step.
                try {
                    // order is assigned before any view work. Even if rendering fails afterwards,
                    // onClick and the existing listeners already see the new response.
                    order = response.data.order;

                    mTimeTv.setText("-" + Utils.recentDate(order.dateline) + getActivity().getString(R.string.下单));
                    mNameTv.setText(order.shop.title);

                    // endsWith is case-sensitive and does not look for a dot. "a.PNG" gets the
                    // default icon, while any path ending in the letters "jpg" is loaded.
                    if (order.shop.logo.endsWith("png") || order.shop.logo.endsWith("jpg") || order.shop.logo.endsWith("jpeg")) {
                        Glide.with(getActivity()).load(Api.BASE_FILE_URL + order.shop.logo).into(mLogoIv);
                    } else {
                        mLogoIv.setImageResource(R.mipmap.icon_defult);
                    }
                    products = order.products;
                    // The adapter gets the response's list directly, then notifyDataSetChanged
                    // redraws orderGoodsList.
                    goodsAdapter.setProducts(products);
                    goodsAdapter.notifyDataSetChanged();

                    // first_youhui is parsed without the blank check used on the rows below. An
                    // empty string throws NumberFormatException and null throws
                    // NullPointerException, and either one drops to the catch.
                    if (Float.parseFloat(order.first_youhui) == 0) {
                        mFirstYouhuiRl.setVisibility(View.GONE);
                    } else {
                        mFirstYouhuiRl.setVisibility(View.VISIBLE);
                        firstDiscountMoney.setText("-" + getString(R.string.¥) + order.first_youhui);
                    }

                    // Hidden when hongbao is blank or converts to zero. The value is shown as the
                    // server sent it, with "-" and the currency string in front.
                    if (Utils.isEmpty(order.hongbao) || Utils.toFloat(order.hongbao) == 0) {
                        mHongbaoRl.setVisibility(View.GONE);
                    } else {
                        mHongbaoRl.setVisibility(View.VISIBLE);
                        mHongbaoMoney.setText("-" + getString(R.string.¥) + order.hongbao);
                    }

                    // Same rule as the hongbao row with the condition reversed: shown only when
                    // order_youhui is non-blank and nonzero.
                    if (!Utils.isEmpty(order.order_youhui) && Utils.toFloat(order.order_youhui) != 0) {
                        mYouHuiRl.setVisibility(View.VISIBLE);
                        mYouHuiMoney.setText("-" + getString(R.string.¥) + order.order_youhui);
                    } else {
                        mYouHuiRl.setVisibility(View.GONE);
                    }

                    if (!Utils.isEmpty(order.coupon) && Utils.toFloat(order.coupon) != 0) {
                        mJuanRl.setVisibility(View.VISIBLE);
                        mJuanMoney.setText("-" + getString(R.string.¥) + order.coupon);
                    } else {
                        mJuanRl.setVisibility(View.GONE);
                    }

                    // The freight and package amounts live in order.detail, not on the order
                    // itself, and are prefixed with "+" because they add to the price.
                    if (Utils.isEmpty(order.detail.freight) || Utils.toFloat(order.detail.freight) == 0) {
                        mPeiRl.setVisibility(View.GONE);
                    } else {
                        mPeiRl.setVisibility(View.VISIBLE);
                        mPeiMoney.setText("+" + getString(R.string.¥) + order.detail.freight);
                    }

                    if (Utils.isEmpty(order.detail.package_price) || Utils.toFloat(order.detail.package_price) == 0) {
                        mBagRl.setVisibility(View.GONE);
                    } else {
                        mBagRl.setVisibility(View.VISIBLE);
                        mBagMoney.setText("+" + getString(R.string.¥) + order.detail.package_price);
                    }
                    totalPrice.setText(getString(R.string.¥) + order.total_price);

                    // Adds the four discounts with Float.parseFloat, so each must be numeric text
                    // even when its row is hidden. For example, first_youhui "2", order_youhui
                    // "3.5", coupon "0" and hongbao "1" give youhui 6.5.
                    float youhui = Float.parseFloat(order.first_youhui) + Float.parseFloat(order.order_youhui) + Float.parseFloat(order.coupon) + Float.parseFloat(order.hongbao);
                    // The float sum is turned into a string and passed to Utils.setFormat with the
                    // pattern "#.##" before the currency prefix is added.
                    discountPrice.setText(getString(R.string.¥) + Utils.setFormat("#.##", youhui + ""));
                    // The final price is order.amount as sent. It is not recomputed from
                    // total_price, the discounts and the fees.
                    finalPrice.setText(getString(R.string.¥) + order.amount);
                    orderId.setText(order.order_id);

                    userName.setText(order.contact);
                    userPhone.setText(order.mobile);
                    // Only pei_type "3" gets the pickup labels, the pickup hint and ziti_time.
                    // Every other pei_type, including "2", gets the service-address labels and
                    // pei_time.
                    if (order.pei_type.equals("3")) {
                        mAddressInfoTv.setText(getActivity().getString(R.string.自提地址冒号));
                        mTimeInfoTv.setText(getActivity().getString(R.string.自提时间冒号));
                        mZitiTipTv.setVisibility(View.VISIBLE);
                        // Utils.convertDate formats ziti_time with the pattern "yyyy-MM-dd HH:mm".
                        // The delivery branch formats pei_time the same way.
                        selfExtractTime.setText(Utils.convertDate(order.ziti_time, "yyyy-MM-dd HH:mm"));
                    } else {
                        mZitiTipTv.setVisibility(View.GONE);
                        mAddressInfoTv.setText(getActivity().getString(R.string.服务地址));
                        mTimeInfoTv.setText(getActivity().getString(R.string.送达时间_冒号));
                        selfExtractTime.setText(Utils.convertDate(order.pei_time, "yyyy-MM-dd HH:mm"));
                    }
                    // The two fields are joined with no separator. For example, house "Room 2" and
                    // addr "North Road" show as "Room 2North Road", and a null field becomes the
                    // text "null".
                    selfExtractAddress.setText(order.house+order.addr);

                    // A blank note shows the R.string.无 resource instead of an empty field.
                    if (Utils.isEmpty(order.intro)) {
                        intro.setText(getActivity().getString(R.string.无));
                    } else {
                        intro.setText(order.intro);
                    }

                    // online_pay "0" takes the ShowDaofuBtn button layout. Every other value goes
                    // to ShowBottomBtn, which also checks pay_status.
                    if (order.online_pay.equals("0")) {
                        payWay.setText("货到付款");

                        ShowDaofuBtn();
                    } else {
                        // pay_status "0" shows the unpaid label whatever pay_code is. When paid,
                        // only "alipay", "wxpay" and "money" set a label, and any other pay_code
                        // leaves payWay's previous text.
                        if (order.pay_status.equals("0")) {
                            payWay.setText(getActivity().getString(R.string.未支付));
                        } else {
                            if (order.pay_code.equals("alipay")) {
                                payWay.setText(getActivity().getString(R.string.支付宝支付));
                            } else if (order.pay_code.equals("wxpay")) {
                                payWay.setText(getActivity().getString(R.string.微信支付));
                            } else if (order.pay_code.equals("money")) {
                                payWay.setText(getActivity().getString(R.string.余额支付));
                            }
                        }
                        ShowBottomBtn();
                    }

                    // For pei_type "2" the delivery row is always shown. Otherwise it is hidden
                    // while order_status parses to 1 or less, including "-1". Above that, it is
                    // shown. For pei_type "1" the courier text is written
                    // only once staff_id is not "0".
                    if (order.pei_type.equals("2")) {//用户自提
                        mPeiLl.setVisibility(View.VISIBLE);
                        mPeiInfosTv.setText("用户自提");
                    } else {
                        // order_status must be integer text here. Anything else throws
                        // NumberFormatException and ends the render in the catch.
                        if (Integer.parseInt(order.order_status) > 1) {
                            mPeiLl.setVisibility(View.VISIBLE);
                            if (order.pei_type.equals("0")) {
                                mPeiInfosTv.setText("商家配送");
                            } else if (order.pei_type.equals("1")) {
                                if (!order.staff_id.equals("0")) {
                                    mPeiInfosTv.setText("第三方配送，" + order.staff.name + " " + order.staff.mobile);
                                }
                            }
                        } else {
                            mPeiLl.setVisibility(View.GONE);
                        }
                    }

                    // Reached only when every step above completed without throwing.
                    progressWheel.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any exception in the render shows the generic error toast and is passed to
                    // Utils.saveCrashInfo2File.
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // errorCode and msg are ignored, and no message is shown.
                progressWheel.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Each target reads the loaded order, so these taps do nothing until a detail response has
     * arrived.
     */
    @OnClick({R.id.self_extract_layout, R.id.shop_layout, R.id.order_contact_iv})
    public void onClick(View v) {
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            // Opens ShopMapActivity with the order's coordinates and a fixed title resource, for
            // both pickup and delivery orders.
            case R.id.self_extract_layout:
                Intent intent = new Intent(getActivity(), ShopMapActivity.class);
                intent.putExtra("lat", order.lat);
                intent.putExtra("lng", order.lng);
                intent.putExtra("title", getActivity().getString(R.string.服务地址_1));
                startActivity(intent);
                break;
            case R.id.shop_layout:
                // Uses order.shop_id. The chat below uses order.shop.shop_id instead.
                Intent shopI = new Intent(getActivity(), ShopActivity.class);
                shopI.putExtra("shop_id", order.shop_id);
                startActivity(shopI);
                break;
            case R.id.order_contact_iv:
                // The chat opens only if RongIM.getInstance() returns an instance. The shop's
                // shop_id is the chat target, and its title is the chat title.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), order.shop.shop_id, order.shop.title);
                    // After the chat starts, the icon's background is replaced with the
                    // menu_shop_contact mipmap. Nothing here restores it.
                    orderContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                    // Hands the static userinfo to RongIM after starting the chat and asks it to
                    // attach user info to messages.
                    RongIM.getInstance().setCurrentUserInfo(userinfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                } else {
                    Toast.makeText(getActivity(), "RongIM未启动", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sets the status text, tip text and bottom buttons for orders with online_pay "0". One branch
     * is chosen by order_status, with pei_type or comment_status refining some of them. A status
     * with no branch, such as "5", or "8" with comment_status "2", changes nothing, so the buttons
     * keep their layout defaults or the previous load's text, listeners and visibility.
     */
    private void ShowDaofuBtn() {
        if (order.order_status.equals("-1")) {//订单已取消，只能再来一单

            // The status and tip views get the same cancelled-order string.
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);

            // Visibility is set explicitly because a previous load of the same views may have
            // hidden the right button or shown the left one.
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the shared Global cart from this order, replacing whatever it held,
                    // and marks Global.Tag as "Again" before opening the shop.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    // For example, product A at price "12.5" with number "2" and product B at "3"
                    // with number "1" give shop_number 3, shop_totalprice 28.0 and shop_maps {A:2,
                    // B:1}. If a product_id repeats, its map entry keeps the last quantity while
                    // the count and total include both lines.
                    for (int i = 0; i < order.products.size(); i++) {
                        // product_number and product_price must be numeric text. A parse failure
                        // here is not caught in this listener.
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    // Opens the shop screen with the order's shop_id. The Global cart is already
                    // filled when the shop screen starts.
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("0")) {//自提订单，等待接单状态，显示自提码，再来一单，取消订单；普通订单，等待接单状态，显示取消订单，再来一单

            // The pickup order waiting to be accepted gets three buttons: againOrder reorders, the
            // left button shows the pickup code, and the right button cancels. The pickup-code
            // text first put on the right button is overwritten further down by the cancel text.
            if (order.pei_type.equals("3")) {
                mStatusTv.setText(R.string.订单待接单);
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                againOrder.setVisibility(View.VISIBLE);
                againOrder.setText(R.string.再来一单);
                againOrder.setTextColor(getResources().getColor(R.color.title_color));
                againOrder.setBackgroundResource(R.drawable.bg_btn_gray_white);
                againOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same Global cart rebuild as in the cancelled branch, attached to
                        // againOrder.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
                // The left button is made visible here because the cancelled state hides it.
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the QR image of detail.spend_number inside the click, before the
                        // activity starts. It passes "black", 300, 300, null and Global.filePath,
                        // and stores the return value in Global.isQRImage.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh dialog is created on each tap. Confirming sends order/cancel
                        // with order.order_id and the chosen reason, and requestCancle reloads the
                        // detail on success.
                        final CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
            } else {
                // Non-pickup orders waiting to be accepted: the right button cancels and the left
                // button reorders. Visibility is forced on the left button so a previously hidden
                // one reappears.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cancel flow as the pickup branch: dialog, then requestCancle with
                        // the picked reason.
                        final CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild and shop launch as above, attached to the left button.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        } else if (order.order_status.equals("1")) {//已接单，自提：自提码，再来一单，尽快自提；普通订单：催单，再来一单

            // An accepted pickup order keeps againOrder for reordering, the left button for the
            // pickup code, and the right button for cuidan.
            if (order.pei_type.equals("3")) {
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请尽快自提");
                againOrder.setVisibility(View.VISIBLE);
                againOrder.setText(R.string.再来一单);
                againOrder.setTextColor(getResources().getColor(R.color.title_color));
                againOrder.setBackgroundResource(R.drawable.bg_btn_gray_white);
                againOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild as the cancelled branch.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pickup-code flow: the QR image is generated synchronously, then
                        // PictureDisplayActivity gets spend_number.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mRightTv.setText(R.string.催单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dateline is in seconds, so cuidan is allowed only from 1800 seconds
                        // after it. With dateline 1000000 and now 1001000, 1000000 + 1800 -
                        // 1001000 = 800 > 0 gives the toast. At 1001800 the result is 0 and the
                        // request is sent.
                        if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                            Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            requestCuidan("order/cuidan", order.order_id);
                        }
                    }
                });
            } else {
                // Accepted non-pickup orders get reorder on the right and cuidan on the left. This
                // branch never sets the left button's visibility, so it keeps whatever the layout
                // or an earlier render left.
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.再来一单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setText(R.string.催单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same 30-minute rule as the pickup branch: the cuidan request goes out
                        // only once dateline + 1800 seconds has passed.
                        if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                            Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            requestCuidan("order/cuidan", order.order_id);
                        }
                    }
                });
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild, here attached to the right button.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }

        } else if (order.order_status.equals("2") || order.order_status.equals("3")) {//正在配送状态：显示配送状态，催单，再来一单

            // Only pei_type "0" and "1" set status and tip text. Other pei_type values keep the
            // text from the layout or an earlier load.
            if (order.pei_type.equals("0")) {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            } else if (order.pei_type.equals("1")) {
                // For pei_type "1", staff_id "0" means no courier text. The status then uses a
                // plain accepted message instead of the courier-pickup string.
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");
                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");
                }
            }
            // cuidan goes on the right and reorder on the left. The left button's text colour and
            // visibility are not touched here.
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same 1800-second wait after dateline before cuidan is sent.
                    if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as the earlier branches.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("4")) {//已送达状态，确认送达，再来一单

            // Delivered state. The right button confirms receipt and the left button reorders.
            mStatusTv.setText("已送达");
            mTipTv.setText("已送达");

            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            // The right button's colour and background are set twice. The theme background set
            // here is the one that remains.
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);

            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends order/confirm with order.order_id. On success requestComplete reloads
                    // the detail, so the buttons move to the next state.
                    requestComplete("order/confirm", order.order_id);
                }
            });

            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as the earlier branches.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("8") && order.comment_status.equals("0")) {//未评价状态：等待评价，评价得积分，再来一单

            // Completed and not yet evaluated. The right button opens the evaluation screen and
            // the left button reorders.
            mStatusTv.setText(R.string.订单待评价);
            mTipTv.setText("等待评价");
            mRightTv.setText(R.string.评价得积分);
            mRightTv.setTextColor(getResources().getColor(R.color.orange));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Global.staff and Global.shop are filled from this order before the
                    // evaluation screen starts. Only the "eva" path sets them.
                    Global.staff = order.staff;
                    Global.shop = order.shop;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "eva");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    // pei_type "3" sends ziti "ziti". Every other value sends "waimai", plus
                    // pei_type "shop" for "0" or "staff" for "1". For "2", no pei_type extra is
                    // sent.
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as the earlier branches.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("1")) {//已评价状态：查看评价，再来一单

            // Completed and already evaluated. The right button opens the evaluation screen in
            // "look" mode without touching Global.staff or Global.shop.
            mRightTv.setText(R.string.查看评价);
            mStatusTv.setText(R.string.订单已评价);
            mTipTv.setText("已评价");
            mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "look");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    // Uses the same ziti and pei_type extra mapping as the "eva" path.
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });

            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as the earlier branches.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        }
    }

    /**
     * Sets the bottom buttons for orders whose online_pay is not "0". The branches are tested top
     * to bottom and the first match wins. Most conditions pair order_status with pay_status. A
     * combination that matches none, for example order_status "1" with pay_status "0", leaves the
     * buttons as the layout or the previous load left them.
     */
    private void ShowBottomBtn() {

        if (order.order_status.equals("-1") && order.pay_status.equals("0")) {//订单已取消（未支付），只能再来一单

            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);

            // An unpaid cancelled order shows only the reorder button on the right, as in the
            // cash-on-delivery branch.
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("-1") && order.pay_status.equals("1")) {//订单已取消（已支付），只能再来一单

            // A paid cancelled order gets exactly the same screen as the unpaid one: cancelled
            // text and reorder only.
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);

            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("0") && order.pay_status.equals("0")) {//在线支付待支付：订单待支付，取消订单，去支付；普通订单待支付：等待接单，取消订单，再来一单

            // online_pay "1" with pay_status "0": cancel on the left and pay on the right, shown
            // in the orange style.
            if (order.online_pay.equals("1")) {
                mStatusTv.setText(R.string.订单待支付);
                mTipTv.setText("订单超过30分钟未支付将自动取消");
                mLeftTv.setText(R.string.取消订单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setText(R.string.去支付);
                mRightTv.setTextColor(getResources().getColor(R.color.orange));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay screen gets the order id, dateline, amount (as the "totalprice"
                        // extra) and shop title, plus "from" set to "shop_order_detail".
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopOrderPayActivity.class);
                        intent.putExtra("from", "shop_order_detail");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("dateline", order.dateline);
                        intent.putExtra("totalprice", order.amount);
                        intent.putExtra("title", order.shop.title);
                        startActivity(intent);
                    }
                });
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel goes through the dialog and requestCancle, as in the
                        // cash-on-delivery branches.
                        final CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
            } else {
                // Reached when online_pay is neither "0" nor "1". It shows the waiting text with
                // cancel on the right and reorder on the left.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild as in ShowDaofuBtn.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        } else if (order.order_status.equals("0") && order.pay_status.equals("1")) {//支付成功，等待接单：再来一单，取消订单

            // Paid and waiting for acceptance: reorder on the right, cancel on the left. The left
            // button's visibility is not set here.
            mStatusTv.setText(R.string.订单待接单);
            mTipTv.setText("请耐心等待，商家稍后将进行处理");
            mRightTv.setText(R.string.再来一单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setText(R.string.取消订单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cancel flow: dialog, then requestCancle with order.order_id and the
                    // reason.
                    final CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                    cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String reason) {
                            requestCancle("order/cancel", order.order_id, reason);
                        }
                    });
                    cancelDialog.show();
                }
            });
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if ((order.order_status.equals("1") && order.pay_status.equals("1") && order.staff_id.equals("0"))//尚未分配配送员
                || (order.order_status.equals("2") && order.pay_status.equals("1") && order.staff_id.equals("0"))) { //已接单：自提显示自提码，再来一单，尽快自提；普通订单显示催单，再来一单

            // Paid orders with status "1" or "2" and staff_id "0" are matched here, before the
            // general status "1"/"2" branch below. That later branch therefore only sees a
            // staff_id other than "0".
            mStatusTv.setText(R.string.订单已接单);


            // Pickup orders get the pickup code on the right and reorder on the left. Other
            // delivery types get cuidan on the right and reorder on the left.
            if (order.pei_type.equals("3")) {

                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请尽快自提");
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Generates the QR image of spend_number before opening
                        // PictureDisplayActivity, as in ShowDaofuBtn.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(), "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);

                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild as in ShowDaofuBtn.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            } else {

                mTipTv.setText("请耐心等待送达");
                mRightTv.setText(R.string.催单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer tag = (Integer) v.getTag();

                        // cuidan is refused with a toast until 1800 seconds after dateline.
                        if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                            Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            requestCuidan("order/cuidan", order.order_id);
                        }
                    }
                });
                mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same cart rebuild as in ShowDaofuBtn.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";

                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                            float price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }

        } else if ((order.order_status.equals("1") && order.pay_status.equals("1")) || (order.order_status.equals("2") && order.pay_status.equals("1"))) { //已接单且已分配配送员：显示配送状态，催单

            // Only pei_type "0" and "1" set the status text. A paid pickup order with an assigned
            // staff_id keeps its previous status and tip.
            if (order.pei_type.equals("0")) {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            } else if (order.pei_type.equals("1")) {
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");
                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");
                }
            }

            // cuidan on the right is the only action in this state.
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same 30-minute check on dateline before cuidan is sent.
                    if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });
            // The left button is hidden here. A later render that needs it must set it visible
            // again, as the next branch does.
            mLeftTv.setVisibility(View.GONE);
        } else if ((order.order_status.equals("3") && order.pay_status.equals("1")) || (order.order_status.equals("4") && order.pay_status.equals("1"))) { //配送中或已送达：确认送达，催单

            // Status "3" sets the text by pei_type, status "4" uses the delivered text. Both offer
            // confirm on the right and cuidan on the left.
            if (order.order_status.equals("3")) {

                if (order.pei_type.equals("0")) {
                    mStatusTv.setText("正在配送");
                    mTipTv.setText("正在配送");
                } else if (order.pei_type.equals("1")) {
                    mStatusTv.setText(R.string.配送员正在送餐);
                    mTipTv.setText("正在配送");
                }
            }
            if (order.order_status.equals("4")) {
                mStatusTv.setText("已送达");
                mTipTv.setText("已送达");
            }
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sends order/confirm. The success callback reloads the detail.
                    requestComplete("order/confirm", order.order_id);
                }
            });

            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.催单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();

                    // Same cuidan rule: at least dateline + 1800 seconds must have passed.
                    if (Long.parseLong(order.dateline) + 30 * 60 - (System.currentTimeMillis() / 1000) > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });

        } else if (order.order_status.equals("8") && order.comment_status.equals("0")) {//未评价状态：等待评价，评价得积分，再来一单

            // Same evaluation and reorder buttons as the status "8" branch of ShowDaofuBtn, here
            // for online-paid orders.
            mStatusTv.setText(R.string.订单待评价);
            mTipTv.setText("等待评价");
            mRightTv.setText(R.string.评价得积分);
            mRightTv.setTextColor(getResources().getColor(R.color.orange));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Global.staff and Global.shop are set before ShopEvaluateActivity starts, as
                    // in the cash-on-delivery path.
                    Global.staff = order.staff;
                    Global.shop = order.shop;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "eva");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("1")) {//已评价状态：查看评价，再来一单

            // Same view-evaluation setup as in ShowDaofuBtn: "look" mode with the same ziti and
            // pei_type extras.
            mRightTv.setText(R.string.查看评价);
            mStatusTv.setText(R.string.订单已评价);
            mTipTv.setText("已评价");
            mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "look");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });

            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cart rebuild as in ShowDaofuBtn.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";

                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);

                        float price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice = Global.shop_totalprice + price * Integer.parseInt(order.products.get(i).product_number);

                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        }
    }

    /**
     * Opens the cancel dialog with getContext(). Confirming only toasts the chosen reason. Unlike
     * the button handlers, it sends no request and does not reload.
     */
    private void showCancelDialog() {
        CancelOrderDialog dialog = new CancelOrderDialog(getContext());
        dialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
            @Override
            public void onClick(String reason) {
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Posts {"order_id": ...} to the given api. Success only shows a toast, and the screen is not
     * reloaded. The 30-minute check lives in the callers, not here.
     */
    private void requestCuidan(String api, String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                Toast.makeText(getActivity(), "催单成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Posts {"order_id": ...} to the given api. On success it starts a fresh detail request and
     * shows the completed toast. Because that request returns later, the toast appears before the
     * new state is drawn.
     */
    private void requestComplete(String api, String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                requestDetail("order/detail");

                Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Posts order_id together with the reason text from CancelOrderDialog. On success it reloads
     * the detail and toasts, in the same way as requestComplete.
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                requestDetail("order/detail");
                Toast.makeText(getActivity(), "订单已取消！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Reloads the detail when other code has set Global.Tag to "Eva". The tag is cleared first, so
     * each setting triggers one reload. Global.Tag must not be null here, and the "Again" value
     * set by the reorder buttons does not trigger a reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Global.Tag.equals("Eva")) {
            Global.Tag = "";
            requestDetail("order/detail");
        }
    }
}
