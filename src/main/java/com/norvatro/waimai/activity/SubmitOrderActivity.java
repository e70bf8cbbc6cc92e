/*
 * Runs the checkout form for one shop. It flattens the chosen items from Global.productsList into
 * selectedProducts and an order string, then asks order/preinfo for address, shop, coupon, hongbao
 * and fee data and lets the user switch between delivery and self-extract, payment modes, time,
 * note, coupon and hongbao before posting order/create. Pricing lives in float fields
 * (first_amount, youhui_price, coupon, hongbao, pei_amount, package_price) that the preview
 * callback, the click handlers and onResume update before calling getTotalPrice, which rebuilds
 * the total and discount text from them and Global.shop_totalprice. Choices made on other screens
 * return through Global fields keyed by Global.Tag, which onResume reads and clears. Most handlers
 * read infos, shopInfos, couponInfos or hongbaoInfos, so they depend on a successful preview.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.ProductAdapter;
import com.norvatro.waimai.dialog.TimeDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AddrInfos;
import com.norvatro.waimai.model.CouponInfos;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.HongbaoInfos;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.Product;
import com.norvatro.waimai.model.ShopNumberCache;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ADD_INTRO is the request code passed when onClick opens AddIntroActivity.
     */
    static int ADD_INTRO = 0x111;
    static int HONG_BAO = 0x123;
    static int COUPON = 0x222;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.is_self_extract)
    SwitchCompat isSelfExtract;
    @BindView(R.id.extract_time)
    TextView extractTime;
    @BindView(R.id.extract_time_layout)
    LinearLayout extractTimeLayout;
    @BindView(R.id.extract_address)
    TextView extractAddress;
    @BindView(R.id.extract_address_layout)
    LinearLayout extractAddressLayout;
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.addr_img)
    ImageView addrImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.online_pay)
    TextView onlinePay;
    @BindView(R.id.first_order)
    TextView firstOrder;
    @BindView(R.id.online_pay_img)
    ImageView onlinePayImg;
    @BindView(R.id.dao_pay_img)
    ImageView daoPayImg;
    @BindView(R.id.deliver_time)
    TextView deliverTime;
    @BindView(R.id.deliver_time_layout)
    LinearLayout deliverTimeLayout;
    @BindView(R.id.order_intro)
    TextView orderIntro;
    @BindView(R.id.order_intro_layout)
    LinearLayout orderIntroLayout;
    @BindView(R.id.hongbao_count)
    TextView hongbaoCount;
    @BindView(R.id.hongbao_layout)
    LinearLayout hongbaoLayout;
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.shop_quan_layout)
    LinearLayout shopQuanLayout;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.goods_list)
    ListViewForListView mGoodsLv;
    @BindView(R.id.pei_money)
    TextView peiMoney;
    @BindView(R.id.canhe_money)
    TextView canheMoney;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.first_discount_layout)
    RelativeLayout firstDiscountLayout;
    @BindView(R.id.quan_discount_money)
    TextView quanDiscountMoney;
    @BindView(R.id.quan_discount_layout)
    RelativeLayout quanDiscountLayout;
    @BindView(R.id.submit_order)
    Button submitOrder;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_ziti_rl)
    RelativeLayout mZiTiRl;
    @BindView(R.id.order_pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.order_canhe_rl)
    RelativeLayout mCanheRl;
    @BindView(R.id.online_pay_layout)
    RelativeLayout mOnlineRl;
    @BindView(R.id.dao_pay_layout)
    RelativeLayout mPayMoneyRl;
    /**
     * Not bound by Butter Knife. onCreate looks it up by order_online_view, and the preview
     * callback hides it when either payment option is unavailable.
     */
    View mOnlineView;
    @BindView(R.id.youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.youhui_ll)
    RelativeLayout mYouhuiLl;
    @BindView(R.id.hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.hongbao_ll)
    RelativeLayout mHongbaoLl;
    @BindView(R.id.order_discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.order_totalprice_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quan_info)
    TextView quanInfos;
    @BindView(R.id.hongbao_infos)
    TextView hongbaoInfo;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    /**
     * An "HH:mm" string from a picker or dialog. When it is empty, requestCreate fills in a
     * default from the current clock.
     */
    String time = "";
    List<Product> selectedProducts = new ArrayList<>();
    /**
     * 0 while delivering and 1 while isSelfExtract is checked. It picks the time rule in the
     * picker callback and in requestCreate.
     */
    int type = 0;
    TimePickerView pvTime;
    HongbaoInfos hongbaoInfos;
    CouponInfos couponInfos;
    Data infos;
    String shop_id;
    String amount;
    String addr_id;
    String products;
    /**
     * Set to "3" for self-extract and to "" otherwise. A non-empty value makes requestCreate send
     * pei_type with ziti_time instead of pei_time.
     */
    String pei_type;
    float pei_amount, package_price;
    float youhui_price;
    ProductAdapter productAdapter;
    AddrInfos addrInfos, shopInfos;
    /**
     * "1" selects the online row and "0" selects dao_pay_layout. The preview sets "" when the shop
     * offers neither, and submission then refuses to proceed.
     */
    String online_pay;
    float totalprice, hongbao;
    float first_amount = 0;
    String hongbao_id;
    String note;
    /**
     * The ShopNumberCache entry for this shop, which is cleared once the order is created.
     */
    String key;
    List<String> totalprices = new ArrayList<String>();
    List<String> prices = new ArrayList<String>();
    /**
     * When true, requestInfo sends addr_id so the preview is priced for the address the user
     * picked. onResume sets it after an address comes back.
     */
    boolean isChooseAddr = false;
    String coupon_id;
    float coupon;
    float discount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // getExtras() must be non-null: the caller has to supply shop_id and amount as string
        // extras.
        shop_id = getIntent().getExtras().getString("shop_id");
        amount = getIntent().getExtras().getString("amount");
        mOnlineView = findViewById(R.id.order_online_view);
        key = "shop_" + shop_id;
        // Runs after ButterKnife.bind, because initData writes to the bound views immediately.
        initData();
    }

    private void initData() {
        titleName.setText(R.string.提交订单);
        // The listener reads shopInfos, infos and online_pay, which are filled in by the preview
        // response.
        isSelfExtract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    selfExtractLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    deliverTimeLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    // Self-extract hides the address, time and fee rows, zeroes pei_amount and
                    // sets pei_type to "3", so requestCreate sends ziti_time.
                    extractAddress.setText(shopInfos.addr + shopInfos.house);
                    mPeiRl.setVisibility(View.GONE);
                    pei_amount = 0;
                    pei_type = "3";
                    type = 1;
                } else {
                    selfExtractLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    deliverTimeLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    // Back to delivery: the empty pei_type makes requestCreate send pei_time, and
                    // the fee is restored from infos.freight_stage.
                    pei_type = "";
                    type = 0;
                    // This is an exact string compare, so a fee of "0" would still show a ¥0 row
                    // with pei_amount at 0.
                    if (infos.freight_stage.equals("0.00")) {
                        mPeiRl.setVisibility(View.GONE);
                    } else {
                        mPeiRl.setVisibility(View.VISIBLE);
                        peiMoney.setText(getString(R.string.¥) + infos.freight_stage);
                        pei_amount = Float.parseFloat(infos.freight_stage);
                    }
                }
                // With online_pay "0", every discount is zeroed. Otherwise only youhui_price is
                // refreshed, and coupon, hongbao and first_amount keep their current values.
                if (online_pay.equals("0")) {
                    youhui_price = 0;
                    hongbao = 0;
                    coupon = 0;
                    first_amount = 0;
                } else {
                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Float
                                .parseFloat(infos.youhui);
                    }
                }

                getTotalPrice();
            }
        });

        // The picker's year range is the last twenty years up to now, starting at the current
        // time, and tapping outside dismisses it.
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20,
                calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (type == 0) {
                    // Delivery time is computed by combining today's date with the picked HH:mm,
                    // converting that to epoch seconds through Utils.convertTime and adding 30*60
                    // = 1800 seconds. For example, picking 12:10 gives 12:40 in the label.
                    String timeStr = Utils.convertDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
                    String times = Utils.convertTime(timeStr + " " + getTime(date), "yyyy-MM-dd HH:mm");
                    time = Utils.convertDate(Long.parseLong(times) + 30 * 60, "HH:mm");
                    deliverTime.setText(getString(R.string.立即送出) + time + getString(R.string.送达));
                } else {
                    // For self-extract, the picked HH:mm is used unchanged.
                    time = getTime(date);
                    extractTime.setText(getString(R.string.立即自提) + getTime(date) + getString(R.string.自提));
                }
            }
        });

        // getShopOrder must fill selectedProducts before the preview returns, because the callback
        // sums package_price over that list.
        getShopOrder();
        requestInfo("order/preinfo");
    }

    /**
     * Builds selectedProducts and the products string from the global cart. Every call starts from
     * a cleared list, so repeated calls do not duplicate items.
     */
    private void getShopOrder() {
        selectedProducts.clear();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                // A product with is_spec "1" expands into one entry per spec whose number is
                // non-zero. A product without specs is taken whole if its number is non-zero.
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int l = 0; l < Global.productsList.get(i).product.get(j).spec
                            .size(); l++) {
                        if (Global.productsList.get(i).product.get(j).spec.get(l).number != 0) {
                            Product product = new Product();
                            product.title = Global.productsList.get(i).product.get(j).title
                                    + "("
                                    + Global.productsList.get(i).product.get(j).spec
                                    .get(l).spec_name + ")";
                            product.number = Global.productsList.get(i).product.get(j).spec
                                    .get(l).number;
                            product.price = Global.productsList.get(i).product.get(j).spec
                                    .get(l).price;
                            // The composite id "productId_specId", for example "12_5", is split on
                            // "_" below to recover both parts. This relies on the base product_id
                            // having no underscore of its own.
                            product.product_id = Global.productsList.get(i).product.get(j).product_id
                                    + "_"
                                    + Global.productsList.get(i).product.get(j).spec
                                    .get(l).spec_id;
                            product.is_spec = Global.productsList.get(i).product.get(j).is_spec;
                            product.spec = Global.productsList.get(i).product.get(j).spec;
                            product.package_price = Global.productsList.get(i).product.get(j).package_price;
                            selectedProducts.add(product);
                        }
                    }
                } else {
                    if (Global.productsList.get(i).product.get(j).number != 0) {
                        // The object from Global.productsList is added itself rather than a new
                        // Product, so the adapter and that list share it.
                        selectedProducts.add(Global.productsList.get(i).product
                                .get(j));
                    }
                }
            }

        }
        productAdapter = new ProductAdapter(SubmitOrderActivity.this);
        productAdapter.setSelectedProducts(selectedProducts);
        mGoodsLv.setAdapter(productAdapter);
        // Stays "" when nothing is selected, because the block below runs only for a non-empty
        // list.
        products = "";
        if (selectedProducts.size() > 0) {
            // size is the last index: the loop appends each earlier entry with a trailing comma,
            // and the last one is appended without. For example, id 7 ×2 and spec "12_5" ×1
            // produce "7:0:2,12:5:1".
            int size = selectedProducts.size() - 1;
            for (int k = 0; k < size; k++) {
                // Entries with is_spec "0" use spec id 0. Any other value goes down the split
                // path.
                if (selectedProducts.get(k).is_spec.equals("0")) {
                    products = products + selectedProducts.get(k).product_id
                            + ":0:" + selectedProducts.get(k).number + ",";
                } else {
                    String product_id = selectedProducts.get(k).product_id
                            .split("_")[0];
                    String spec_id = selectedProducts.get(k).product_id
                            .split("_")[1];
                    products = products + product_id + ":" + spec_id + ":"
                            + selectedProducts.get(k).number + ",";
                }

            }
            if (selectedProducts.get(size).is_spec.equals("0")) {
                products = products + selectedProducts.get(size).product_id
                        + ":0:" + selectedProducts.get(size).number;
            } else {
                String product_id = selectedProducts.get(size).product_id
                        .split("_")[0];
                String spec_id = selectedProducts.get(size).product_id
                        .split("_")[1];
                products = products + product_id + ":" + spec_id + ":"
                        + selectedProducts.get(size).number;
            }

        }
    }

    /**
     * The Butter Knife binder forwards clicks here, and the preview callback also calls it
     * directly with mPayMoneyRl to apply the dao_pay_layout reset.
     */
    @OnClick({R.id.title_back, R.id.self_extract_layout, R.id.extract_time_layout,
            R.id.extract_address_layout, R.id.address_layout, R.id.online_pay_layout,
            R.id.dao_pay_layout, R.id.deliver_time_layout, R.id.order_intro_layout,
            R.id.hongbao_layout, R.id.shop_quan_layout, R.id.submit_order})
    @Override
    public void onClick(View view) {
        // One Intent is created up front and filled in only by the cases that start another
        // activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.extract_time_layout:
                TimeDialog picktimeDialog = new TimeDialog(SubmitOrderActivity.this, R.style.DialogTheme, "ziti",
                        new TimeDialog.OnSelecteTimeDialogListener() {

                            @Override
                            public void selecteTimes(String time) {
                                // The selection is stored as the part before the first "-", so
                                // "12:00-12:30" gives "12:00". A value with no "-" stores "", and
                                // requestCreate then falls back to the current time.
                                SubmitOrderActivity.this.time = time.contains("-") ? time.split("-")[0] : "";
                                extractTime.setText(time);
                            }
                        });
                picktimeDialog.show();
                break;
            case R.id.extract_address_layout:
                intent.setClass(SubmitOrderActivity.this, ShopMapActivity.class);
                intent.putExtra("lat", shopInfos.lat);
                intent.putExtra("lng", shopInfos.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            case R.id.address_layout:
                isChooseAddr = false;
                intent.setClass(SubmitOrderActivity.this, ChooseAddrActivity.class);
                intent.putExtra("from", "order");
                // The extra is named freight_stage but carries shopInfos.pei_distance.
                intent.putExtra("freight_stage",
                        shopInfos.pei_distance);

                Log.e("111111111111", "freight_stage0000==" + shopInfos.pei_distance);
                intent.putExtra("lat", infos.shopinfo.lat);
                intent.putExtra("lng", infos.shopinfo.lng);
                startActivity(intent);
                break;
            case R.id.online_pay_layout:
                // Choosing online payment restores first-order, youhui, coupon and hongbao from
                // the preview data, each against its own threshold, then reprices.
                online_pay = "1";
                reversePayView();
                onlinePayImg.setImageResource(R.mipmap.report_selected);
                quanInfos.setTextColor(getResources().getColor(R.color.title_color));
                hongbaoInfo.setTextColor(getResources().getColor(R.color.title_color));
                mYouhuiLl.setVisibility(View.VISIBLE);
                if (Utils.isEmpty(infos.youhui)) {
                    youhui_price = 0;
                } else {
                    youhui_price = Float
                            .parseFloat(infos.youhui);
                }
                if (Float.parseFloat(infos.first_amount) == 0) {
                    firstDiscountLayout.setVisibility(View.GONE);
                    firstOrder.setVisibility(View.GONE);
                } else {
                    firstDiscountLayout.setVisibility(View.VISIBLE);
                    firstOrder.setVisibility(View.VISIBLE);
                    firstDiscountMoney
                            .setText("-" +
                                    getString(R.string.¥) + infos.first_amount);
                    firstOrder.setText(getString(R.string.首单立减) + infos.first_amount + getString(R.string.元));
                    first_amount = Float.parseFloat(infos.first_amount);
                }
                // A cid of "0" means the preview offered no coupon, so only the available count is
                // shown.
                if (couponInfos.cid.equals("0")) {
                    quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                    quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    quanDiscountLayout.setVisibility(View.GONE);
                } else {
                    // The coupon applies only if the subtotal after first-order and youhui
                    // strictly exceeds order_amount. For example, 50 − 5 − 3 = 42 > 40 applies it.
                    float coupon_price = Global.shop_totalprice - first_amount - youhui_price;
                    if (coupon_price > Float.parseFloat(couponInfos.order_amount)) {
                        quanCount.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        quanCount.setTextColor(getResources().getColor(R.color.orange));
                        quanDiscountLayout.setVisibility(View.VISIBLE);
                        quanDiscountMoney.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        coupon = Float.parseFloat(couponInfos.coupon_amount);
                        coupon_id = couponInfos.cid;
                    } else {
                        quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                        quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        quanDiscountLayout.setVisibility(View.GONE);
                    }
                }

                if (hongbaoInfos.hongbao_id.equals("0")) {
                    hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                    hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    mHongbaoLl.setVisibility(View.GONE);
                } else {
                    // The hongbao threshold also subtracts the coupon. Continuing the example, 42
                    // − 10 = 32 is checked against min_amount.
                    float honbao_price = Global.shop_totalprice - first_amount - youhui_price - coupon;
                    if (honbao_price > Float.parseFloat(hongbaoInfos.min_amount)) {
                        hongbao_id = hongbaoInfos.hongbao_id;
                        hongbaoCount.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                        hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
                        hongbao = Float.parseFloat(hongbaoInfos.amount);
                        mHongbaoLl.setVisibility(View.VISIBLE);
                        mHongbaoTv.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                    } else {
                        hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                        hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mHongbaoLl.setVisibility(View.GONE);
                    }
                }
                getTotalPrice();
                // The coupon and hongbao rows are re-enabled here after the dao choice disabled
                // them.
                hongbaoLayout.setEnabled(true);
                shopQuanLayout.setEnabled(true);
                break;
            case R.id.dao_pay_layout:
                // The dao choice drops every discount and both ids, then disables the coupon and
                // hongbao rows so those screens cannot be opened. The null ids are left out of the
                // create request, because JSONObject.put with a null value removes the key.
                online_pay = "0";
                reversePayView();
                daoPayImg.setImageResource(R.mipmap.report_selected);
                mYouhuiLl.setVisibility(View.GONE);
                firstDiscountLayout.setVisibility(View.GONE);
                quanDiscountLayout.setVisibility(View.GONE);
                mHongbaoLl.setVisibility(View.GONE);
                quanCount.setText("暂无优惠券可用");
                hongbaoCount.setText("暂无红包可用");
                quanInfos.setTextColor(getResources().getColor(R.color.third_txt_color));
                hongbaoInfo.setTextColor(getResources().getColor(R.color.third_txt_color));
                quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                youhui_price = 0;
                hongbao = 0;
                coupon = 0;
                first_amount = 0;
                coupon_id = null;
                hongbao_id = null;

                getTotalPrice();

                hongbaoLayout.setEnabled(false);
                shopQuanLayout.setEnabled(false);
                break;
            case R.id.deliver_time_layout:
                TimeDialog timeDialog = new TimeDialog(SubmitOrderActivity.this, R.style.DialogTheme, "order",
                        new TimeDialog.OnSelecteTimeDialogListener() {

                            @Override
                            public void selecteTimes(String time) {
                                // The same "-" split as the extract dialog. This callback runs in
                                // "order" mode and updates the delivery label.
                                SubmitOrderActivity.this.time = time.contains("-") ? time.split("-")[0] : "";
                                deliverTime.setText(time);

                            }
                        });

                timeDialog.show();
                break;
            case R.id.order_intro_layout:
                Intent addIntroI = new Intent(this, AddIntroActivity.class);
                // The note comes back through Global.Tag "Note" in onResume.
                startActivityForResult(addIntroI, ADD_INTRO);
                break;
            case R.id.hongbao_layout:
                // The hongbao screen receives the amount left after first-order, youhui and
                // coupon, the same figure used in the hongbao threshold.
                float hongbaoprice = Global.shop_totalprice - first_amount - youhui_price - coupon;

                intent.setClass(SubmitOrderActivity.this, HongBaoActivity.class);
                intent.putExtra("is_choose", true);
                intent.putExtra("price", "" + hongbaoprice);
                intent.putExtra("from", "waimai");
                startActivity(intent);

                break;
            case R.id.shop_quan_layout:
                // The coupon screen receives the amount before coupon and hongbao, matching the
                // coupon threshold.
                float price = Global.shop_totalprice - first_amount - youhui_price;
                intent.setClass(SubmitOrderActivity.this, CouponActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("price", "" + price);
                startActivity(intent);
                break;
            case R.id.submit_order:
                // Submission waits until a payment mode is set. The preview sets "" when the shop
                // offers none.
                if (Utils.isEmpty(online_pay)) {
                    Toast.makeText(SubmitOrderActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestCreate("order/create");
                break;

        }

    }

    private void requestInfo(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("amount", amount);
            // Without a chosen address, addr_id is omitted and the preview reports its own
            // address.
            if (isChooseAddr) {
                obj.put("addr_id", addr_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The response sections are stored in fields that the click handlers and
                    // onResume read later.
                    infos = response.data;
                    hongbaoInfos = infos.hongbao;
                    addrInfos = infos.address;
                    couponInfos = infos.coupon;
                    shopInfos = infos.shopinfo;
                    Global.startTime = shopInfos.yy_stime;
                    Global.overTime = shopInfos.yy_ltime;
                    addr_id = addrInfos.addr_id;
                    // An addr_id of "0" means no address. The phone and address lines are hidden,
                    // but their text is still set below.
                    if (addr_id.equals("0")) {
                        userName.setText("请添加或者选择收货地址");
                        userPhone.setVisibility(View.GONE);
                        userAddress.setVisibility(View.GONE);
                    } else {
                        userPhone.setVisibility(View.VISIBLE);
                        userAddress.setVisibility(View.VISIBLE);
                        userName.setText(addrInfos.contact);
                    }
                    userPhone.setText(addrInfos.mobile);
                    userAddress.setText(addrInfos.addr + addrInfos.house);
                    if (shopInfos.is_ziti.equals("0")) {
                        mZiTiRl.setVisibility(View.GONE);
                    } else {
                        mZiTiRl.setVisibility(View.VISIBLE);
                    }
                    shopName.setText(shopInfos.titleString);
                    if (shopInfos.online_pay.equals("0")) {
                        mOnlineRl.setVisibility(View.GONE);
                        mOnlineView.setVisibility(View.GONE);
                    } else {
                        mOnlineRl.setVisibility(View.VISIBLE);
                        // This image is overwritten by the payment-selection chain below whenever
                        // online payment is offered.
                        daoPayImg.setImageResource(R.mipmap.report_selected);
                    }

                    if (shopInfos.is_daofu.equals("0")) {
                        mPayMoneyRl.setVisibility(View.GONE);
                        mOnlineView.setVisibility(View.GONE);
                    } else {
                        mPayMoneyRl.setVisibility(View.VISIBLE);
                    }

                    // Online payment is preselected whenever it is offered, whether or not dao is
                    // offered too. "0" is chosen only when dao alone is offered, and "" when
                    // neither is.
                    if (shopInfos.is_daofu.equals("1") && shopInfos.online_pay.equals("1")) {
                        onlinePayImg.setImageResource(R.mipmap.report_selected);
                        daoPayImg.setImageResource(R.mipmap.report_nomal);
                        online_pay = "1";
                    } else if (shopInfos.online_pay.equals("1")) {
                        onlinePayImg.setImageResource(R.mipmap.report_selected);
                        daoPayImg.setImageResource(R.mipmap.report_nomal);
                        online_pay = "1";
                    } else if (shopInfos.is_daofu.equals("1")) {
                        daoPayImg.setImageResource(R.mipmap.report_selected);
                        onlinePayImg.setImageResource(R.mipmap.report_nomal);
                        online_pay = "0";
                    } else {
                        online_pay = "";
                    }
                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Float.parseFloat(infos.youhui);
                    }
                    // Every preview starts from no coupon and no hongbao, so a reprice after an
                    // address change re-derives them from the server's suggestions below.
                    coupon = 0;
                    coupon_id = null;
                    hongbao = 0;
                    hongbao_id = null;
                    // An empty first_amount is normalised to "0" so that Float.parseFloat does not
                    // throw NumberFormatException on it.
                    if (Utils.isEmpty(infos.first_amount)) {
                        infos.first_amount = "0";
                    }
                    if (Float.parseFloat(infos.first_amount) == 0) {
                        first_amount = 0;
                        firstDiscountLayout.setVisibility(View.GONE);
                        firstOrder.setVisibility(View.GONE);
                    } else {
                        firstDiscountLayout.setVisibility(View.VISIBLE);
                        firstOrder.setVisibility(View.VISIBLE);
                        firstDiscountMoney.setText("-" + getString(R.string.¥) + infos.first_amount);
                        firstOrder.setText(getString(R.string.首单立减) + infos.first_amount + getString(R.string.元));
                        first_amount = Float.parseFloat(infos.first_amount);
                    }
                    // The same coupon and hongbao thresholds as the online_pay_layout case, using
                    // the values just reset.
                    if (couponInfos.cid.equals("0")) {
                        quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                        quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        quanDiscountLayout.setVisibility(View.GONE);
                    } else {
                        float price = Global.shop_totalprice - first_amount - youhui_price;

                        if (price > Float.parseFloat(couponInfos.order_amount)) {
                            quanCount.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                            quanCount.setTextColor(getResources().getColor(R.color.orange));
                            quanDiscountLayout.setVisibility(View.VISIBLE);
                            quanDiscountMoney.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                            coupon = Float.parseFloat(couponInfos.coupon_amount);
                            coupon_id = couponInfos.cid;
                        } else {
                            quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                            quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                            quanDiscountLayout.setVisibility(View.GONE);
                        }
                    }

                    if (hongbaoInfos.hongbao_id.equals("0")) {
                        hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                        hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mHongbaoLl.setVisibility(View.GONE);
                    } else {
                        float price = Global.shop_totalprice - first_amount - youhui_price - coupon;
                        if (price > Float.parseFloat(hongbaoInfos.min_amount)) {
                            hongbao_id = hongbaoInfos.hongbao_id;
                            hongbaoCount.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
                            hongbao = Float.parseFloat(hongbaoInfos.amount);
                            mHongbaoLl.setVisibility(View.VISIBLE);
                            mHongbaoTv.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                        } else {
                            hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                            hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                            mHongbaoLl.setVisibility(View.GONE);
                        }
                    }

                    // Exact "0.00" string compare, or self-pickup, hides the delivery fee row.
                    if (infos.freight_stage.equals("0.00") || isSelfExtract.isChecked()) {
                        mPeiRl.setVisibility(View.GONE);
                        pei_amount = 0;
                    } else {
                        mPeiRl.setVisibility(View.VISIBLE);
                        peiMoney.setText(getString(R.string.¥) + infos.freight_stage);
                        pei_amount = Float.parseFloat(infos.freight_stage);
                    }
                    // Reset before summing so that repeated previews do not accumulate. Each item
                    // adds package_price × number, so 2 × "1.5" plus 1 × "2" gives 5.0.
                    package_price = 0;
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        package_price = package_price + Float.parseFloat(selectedProducts.get(i).package_price)
                                * ((float) selectedProducts.get(i).number);
                    }
                    if (package_price == 0) {
                        mCanheRl.setVisibility(View.GONE);
                    } else {
                        mCanheRl.setVisibility(View.VISIBLE);
                        canheMoney.setText(getString(R.string.¥) + package_price);
                    }

                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Float.parseFloat(infos.youhui);
                    }

                    // The loading indicator is hidden only on success. The catch below leaves it
                    // visible.
                    progressWheel.setVisibility(View.GONE);
                    getTotalPrice();
                    // When dao is the preselected mode, the dao_pay_layout branch of onClick is
                    // reused to clear the discounts and disable the coupon and hongbao rows.
                    if (online_pay.equals("0")) {
                        onClick(mPayMoneyRl);
                    }

                } catch (Exception e) {
                    // Any exception while applying the response, including a parse failure, ends
                    // in a toast and a crash file. Fields assigned before the failure keep their
                    // new values.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }

            }

            // Without a first preview the form has nothing to price or show, so it closes; the
            // failure is already toasted.
            @Override
            public void onFailure(int errorCode, String msg) {
                if (infos == null) {
                    finish();
                }
            }

        });
    }

    /**
     * Discounts are subtracted from the cart total and clamped at 0, and only then are the package
     * and fee added. For example, 50 − 5 − 3 − 10 − 4 = 28, plus 2 and 5 gives 35. For 20 − 25,
     * the clamp gives 0, and adding a fee of 5 gives 5.
     */
    private void getTotalPrice() {
        totalprice = Global.shop_totalprice;
        totalprice = totalprice - first_amount - youhui_price - coupon - hongbao;
        if (totalprice < 0) {
            totalprice = 0;
        }

        // Each discount row is shown only when its amount is non-zero, and the hongbao and coupon
        // summaries are re-labelled with the applied amount.
        if (youhui_price == 0) {
            mYouhuiLl.setVisibility(View.GONE);
        } else {
            mYouhuiLl.setVisibility(View.VISIBLE);
            mYouhuiTv.setText("-" + getString(R.string.¥) + youhui_price);
        }
        if (hongbao == 0) {
            mHongbaoLl.setVisibility(View.GONE);
        } else {
            mHongbaoLl.setVisibility(View.VISIBLE);
            mHongbaoTv.setText("-" + getString(R.string.¥) + hongbao);
            hongbaoCount.setText("-" + getString(R.string.¥) + hongbao);
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
        }
        if (coupon == 0) {
            quanDiscountLayout.setVisibility(View.GONE);
        } else {
            quanCount.setText("-" + getString(R.string.¥) + coupon);
            quanCount.setTextColor(getResources().getColor(R.color.orange));
            quanDiscountLayout.setVisibility(View.VISIBLE);
            quanDiscountMoney.setText("-" + getString(R.string.¥) + coupon);
        }
        totalprice = totalprice + package_price + pei_amount;
        // The discount is the plain sum of the four reductions, so it can exceed the clamped
        // amount it was taken from.
        discount = first_amount + hongbao + coupon + youhui_price;
        // Formatted with "#.##", so 35.0 displays as 35 and 12.345 displays as at most two
        // decimals.
        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", totalprice + ""));
        mDiscountTv.setText(getString(R.string.已优惠) + ":" + getString(R.string.¥) + discount);
    }

    private void requestCreate(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("addr_id", addr_id);
            obj.put("products", products);
            // With no time chosen, delivery defaults to now plus 30 minutes (12:00 gives "12:30")
            // and self-extract defaults to now.
            if (Utils.isEmpty(time)) {
                if (type == 0) {
                    time = Utils.convertDate(System.currentTimeMillis() / 1000
                            + 30 * 60, "HH:mm");
                } else {
                    time = Utils.convertDate(System.currentTimeMillis() / 1000,
                            "HH:mm");
                }

            }
            if (!Utils.isEmpty(pei_type)) {
                obj.put("pei_type", pei_type);
                obj.put("ziti_time", time);
            } else {
                obj.put("pei_time", time);
            }

            obj.put("online_pay", online_pay);
            // A null hongbao_id or coupon_id removes the key from the JSON rather than sending
            // null.
            obj.put("hongbao_id", hongbao_id);
            obj.put("cid", coupon_id);
            if (!Utils.isEmpty(note)) {
                obj.put("intro", note);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // On success the cart state in Global is emptied in both branches. The cache
                    // entry is cleared only when ShopNumberCache holds this shop's key.
                    if (ShopNumberCache.getInstance().isExist(key)) {
                        ShopNumberCache.getInstance().clearAccount(key);
                        Global.shop_number = 0;
                        Global.shop_maps.clear();
                        Global.selectedProduct.clear();
                        Global.shop_totalprice = 0;

                    } else {
                        Global.shop_number = 0;
                        Global.shop_maps.clear();
                        Global.shop_totalprice = 0;
                        if (Global.selectedProduct != null) {
                            Global.selectedProduct.clear();
                        }
                    }
                    Intent intent = new Intent();
                    // dao orders go straight to the order detail screen. Online orders go to the
                    // pay screen with the total last computed by getTotalPrice.
                    if (online_pay.equals("0")) {
                        Global.Tag = "isWaiMai";
                        intent.setClass(SubmitOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("order_id", response.data.order_id);
                        intent.putExtra("title", shopInfos.titleString);
                        startActivity(intent);
                    } else {
                        Global.Tag = "isWaiMai";
                        intent.setClass(SubmitOrderActivity.this, ShopOrderPayActivity.class);
                        intent.putExtra("order_id", response.data.order_id);
                        intent.putExtra("dateline", response.data.dateline);
                        intent.putExtra("from", "shop_order");
                        intent.putExtra("totalprice", "" + totalprice);
                        intent.putExtra("title", shopInfos.titleString);
                        startActivity(intent);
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
        // A "back" tag supplies an address in Global. It is shown at once and then re-priced
        // through a new preview sent with that addr_id.
        if (Global.Tag.equals("back")) {
            userName.setVisibility(View.VISIBLE);
            userAddress.setVisibility(View.VISIBLE);
            userPhone.setVisibility(View.VISIBLE);
            userName.setText(Global.name);
            userPhone.setText(Global.mobile);
            userAddress.setText(Global.address + Global.house);
            addr_id = Global.addr_id;
            Global.Tag = "";
            isChooseAddr = true;
            requestInfo("order/preinfo");

        }

        // Applies the hongbao amount chosen elsewhere without re-checking min_amount, then
        // reprices.
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("-" + getString(R.string.¥) + Global.amount);
            hongbao = Float.parseFloat(Global.amount);
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }

            getTotalPrice();
        }

        // Keeps Global.hongbao_id but applies no hongbao amount, and shows Global.amount inside
        // the count label instead.
        if (Global.Tag.equals("isChecked")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("有" + Global.amount + "个可用红包");
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
            hongbao = 0;
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }

            getTotalPrice();
        }

        if (Global.Tag.equals("Note")) {
            note = Global.note;
            orderIntro.setText(note);
            Global.Tag = "";
        }

        // Applies the coupon value and id chosen on the coupon screen, refreshes youhui and
        // reprices.
        if (Global.Tag.equals("Coupon")) {
            coupon = Float.parseFloat(Global.coupon);
            coupon_id = Global.coupon_id;
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }

            getTotalPrice();
        }

    }

    /**
     * Both payment images are cleared so the caller can mark just the chosen one.
     */
    private void reversePayView() {
        onlinePayImg.setImageResource(R.mipmap.report_nomal);
        daoPayImg.setImageResource(R.mipmap.report_nomal);
    }

    /**
     * Formats as 24-hour "HH:mm" in the device's default time zone, so 2:05 pm gives "14:05".
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }
}
