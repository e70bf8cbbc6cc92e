/*
 * Shows one errand order fetched from the server and lets the user act on it according to its
 * status. onCreate binds the views and reads order_id and from from the intent, and initView then
 * calls requestDetails, whose callback fills every section and, from order_status, pay_status and
 * comment_status, labels the two bottom buttons and attaches their click actions. Those actions
 * open payment, map, comment or reward screens, or call requestCancle, requestComplete or
 * requestPayment, and each of the three reloads the details on success. The response is kept in
 * the details field, which the click handlers read later. The static fields of Global carry data
 * in and out of this screen.
 */
package com.norvatro.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.dialog.ConfirmDialog;
import com.norvatro.waimai.dialog.PayBalanceDialog;
import com.norvatro.waimai.dialog.RewardDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.WaimaiRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.WaiMaiData;
import com.norvatro.waimai.model.WaiMaiResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.util.WaiMaiPay;
import com.norvatro.waimai.widget.MediaManager;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PayActivity, whose inherited pay method Pay uses for third-party tip payments.
 */
public class RunOrderDetailsActivity extends PayActivity {

    /**
     * Every annotated field is filled by the generated binder when ButterKnife.bind runs in
     * onCreate, and each id must exist in the layout.
     */
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;

    @BindView(R.id.staff_ll)
    LinearLayout mStaffLl;
    @BindView(R.id.details_status_tv)
    TextView mStatusTv;
    @BindView(R.id.details_order_tv)
    TextView mOrderTv;
    @BindView(R.id.details_tip_tv)
    TextView mTipTv;
    @BindView(R.id.details_delivery_tip_tv)
    TextView mDeliveryTipTv;
    @BindView(R.id.details_type_iv)
    ImageView mTypeIv;
    @BindView(R.id.details_type_tv)
    TextView mTypeTv;
    @BindView(R.id.details_ordernumber_tv)
    TextView mOrdernumberTv;
    @BindView(R.id.details_price_tv)
    TextView mPriceTv;
    @BindView(R.id.details_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.details_pei_time_tv)
    TextView mPeiTimeTv;
    @BindView(R.id.details_note_tv)
    TextView mNoteTv;
    @BindView(R.id.details_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.details_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.details_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.details_fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.details_orderinfo_cv)
    CardView mOrderinfoCv;
    @BindView(R.id.details_delivery_name_tv)
    TextView mDeliveryNameTv;
    @BindView(R.id.details_delivery_mobile_tv)
    TextView mDeliveryMobileTv;
    @BindView(R.id.details_delivery_addr_tv)
    TextView mDeliveryAddrTv;
    @BindView(R.id.details_delivery_cv)
    CardView mDeliveryCv;
    @BindView(R.id.details_receipt_name_tv)
    TextView mReceiptNameTv;
    @BindView(R.id.details_receipt_mobile_tv)
    TextView mReceiptMobileTv;
    @BindView(R.id.details_receipt_addr_tv)
    TextView mReceiptAddrTv;
    @BindView(R.id.details_receipt_cv)
    CardView mReceiptCv;
    @BindView(R.id.details_orders_name_tv)
    TextView mOrdersNameTv;
    @BindView(R.id.details_orders_mobile_tv)
    TextView mOrdersMobileTv;
    @BindView(R.id.details_orders_fl)
    FrameLayout mOrdersFl;
    @BindView(R.id.details_contact_btn)
    ImageView mContactBtn;
    @BindView(R.id.details_photo_ll)
    LinearLayout mPhotoLl;
    @BindView(R.id.order_first_btn)
    TextView mFirstBtn;
    @BindView(R.id.order_second_btn)
    TextView mSecondBtn;
    @BindView(R.id.order_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.voice_time_tv)
    TextView mVoiceTimeTv;
    @BindView(R.id.voice_ll)
    LinearLayout mVoiceLl;
    /**
     * Not only bound once: onClick replaces it with the indicator found inside the clicked voice
     * row.
     */
    @BindView(R.id.voice_anim)
    View mVoiceAnim;

    /**
     * Read once from the intent extras and sent as the order key by the detail, payment and Pay
     * calls.
     */
    String order_id;
    /**
     * When it equals "pay", leaving by the back button or the title arrow also opens
     * RunOrderActivity.
     */
    String from;
    /**
     * The last tip amount chosen in a reward dialog, converted to float before being passed to
     * Pay.
     */
    float tmoney;
    /**
     * Null until the first detail response arrives; the click handlers dereference it, so they
     * assume a load has finished.
     */
    WaiMaiData details;
    /**
     * Label for the payment method, built on each load and appended to the discount line.
     */
    String payway;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_run_order_details);
        ButterKnife.bind(this);
        // Assumes the intent carries extras; from must be non-null too, because the back handling
        // calls equals on it.
        order_id = getIntent().getExtras().getString("order_id");
        from = getIntent().getExtras().getString("from");
        // Runs after ButterKnife.bind, since initView touches bound views.
        initView();
    }

    private void initView() {
        // Both sections stay hidden until requestDetails decides from the order type and staff
        // which ones to show.
        mReceiptCv.setVisibility(View.GONE);
        mOrdersFl.setVisibility(View.GONE);
        mTitleTv.setText(R.string.订单详情);
        requestDetails("paotui/detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global.Tag is shared by the whole app; once requestComplete or requestCancle sets it to
        // "delete", any later resume of this screen closes it.
        if(Global.Tag.equals("delete")) {
            finish();
        }
    }


    /**
     * Posts the order id as JSON to the given endpoint and redraws the whole screen from the
     * response; it also runs again after a cancel, completion or balance tip, reusing views whose
     * visibility an earlier load may have changed.
     */
    private void requestDetails(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Uses request with a WaiMaiResponse callback, while the action calls below use
        // httpRequest with JHResponse.
        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {

                // A failure anywhere below, such as a null field or an amount that does not parse,
                // skips the remaining updates and falls into the catch, leaving the screen partly
                // filled.
                try {
                    details = response.data;
                    // Three layouts: buy shows only the receipt card, song shows both cards, and
                    // any other type shows only the delivery card.
                    if(details.type.equals("buy")) {
                        mTypeIv.setImageResource(R.mipmap.icon_order_buy);
                        mTypeTv.setText(getString(R.string.帮我买));
                        mDeliveryCv.setVisibility(View.GONE);
                        mReceiptCv.setVisibility(View.VISIBLE);
                        mReceiptNameTv.setText(details.contact);
                        mReceiptMobileTv.setText(details.mobile);
                        // Address and house number are joined with no separator.
                        mReceiptAddrTv.setText(details.addr + details.house);
                    } else if(details.type.equals("song")) {
                        mTypeIv.setImageResource(R.mipmap.icon_order_song);
                        mTypeTv.setText(getString(R.string.帮我送));
                        mDeliveryCv.setVisibility(View.VISIBLE);
                        mReceiptCv.setVisibility(View.VISIBLE);
                        mReceiptNameTv.setText(details.contact);
                        mReceiptMobileTv.setText(details.mobile);
                        mReceiptAddrTv.setText(details.addr + details.house);

                        mDeliveryNameTv.setText(details.o_contact);
                        mDeliveryMobileTv.setText(details.o_mobile);
                        mDeliveryAddrTv.setText(details.o_addr + details.o_house);
                    } else {
                        // The buy icon is the default; if no entry of Global.other_cate has this
                        // type, the icon stays the buy icon and the type label keeps its layout
                        // text.
                        mTypeIv.setImageResource(R.mipmap.icon_order_buy);
                        // The loop does not stop at a match, so if two categories share a type the
                        // later title wins.
                        for (int i = 0; i < Global.other_cate.size(); i++) {
                            if (details.type.equals(Global.other_cate.get(i).type)) {
                                mTypeIv.setImageResource(R.mipmap.icon_order_other);
                                mTypeTv.setText(Global.other_cate.get(i).title);
                            }
                        }
                        mDeliveryCv.setVisibility(View.VISIBLE);
                        mReceiptCv.setVisibility(View.GONE);
                        // For other types the delivery card holds the order's own contact, so its
                        // heading is replaced.
                        mDeliveryTipTv.setText(R.string.派活人);
                        mDeliveryNameTv.setText(details.contact);
                        mDeliveryMobileTv.setText(details.mobile);
                        mDeliveryAddrTv.setText(details.addr + details.house);
                    }
                    // Only wxpay, alipay and money are recognised; any other code, including an
                    // empty one, gets the unpaid label.
                    if (details.pay_code.equals("wxpay")) {
                        payway = getString(R.string.微信支付);
                    } else if (details.pay_code.equals("alipay")) {
                        payway = getString(R.string.支付宝支付);
                    } else if (details.pay_code.equals("money")) {
                        payway = getString(R.string.余额支付);
                    } else {
                        payway = getString(R.string.未支付);
                    }

                    mOrdernumberTv.setText(getString(R.string.订单号_冒号) + details.order_id);

                    // A reward such as "0" or "0.00" parses to 0 and shows the base price alone;
                    // with paotui_amount "12" and reward_amount "3" the text is the currency
                    // resource, then "12+3", then the tip suffix resource.
                    if (Float.parseFloat(details.reward_amount) == 0) {
                        mPriceTv.setText(getString(R.string.¥) + details.paotui_amount);
                    } else {
                        mPriceTv.setText(getString(R.string.¥) + details.paotui_amount + "+" + details.reward_amount + getString(R.string.元小费));
                    }

                    // With hongbaos "0" the line is "-(" plus the payment label plus ")"; with "5"
                    // it is "-5", the red-packet resource, the payment label and ")".
                    if (Float.parseFloat(details.hongbaos) == 0) {
                        mHongbaoTv.setText("-(" + payway + ")");
                    } else {
                        mHongbaoTv.setText("-" + details.hongbaos + getString(R.string.元红包_括号) + payway + ")");
                    }

                    // A missing time becomes "0" so the parseLong below does not fail.
                    if (details.pei_time == null) {
                        details.pei_time = "0";
                    }
                    // The window ends 1800 after the start in the units convertDate takes:
                    // pei_time "1000" gives convertDate("1000", ...) then convertDate(2800,
                    // "HH:mm").
                    mPeiTimeTv.setText(Utils.convertDate(details.pei_time, "yyyy-MM-dd HH:mm") + "-" + Utils.convertDate(Long.parseLong(details.pei_time) + 1800, "HH:mm"));
                    mNoteTv.setText(details.intro);

                    // A staff_id of "0" hides the staff frame and chat button; any other id shows
                    // them and turns the title's right icon into the phone icon that opens the
                    // call dialog.
                    if (details.staff.staff_id.equals("0")) {
                        mOrdersFl.setVisibility(View.GONE);
                        mContactBtn.setVisibility(View.GONE);
                    } else {
                        mOrdersFl.setVisibility(View.VISIBLE);
                        mRightIv.setVisibility(View.VISIBLE);
                        mContactBtn.setVisibility(View.VISIBLE);
                        mRightIv.setImageResource(R.mipmap.icon_order_phone);

                    }


                    // The row is hidden when voice_time is empty or parses to 0, and shown
                    // otherwise.
                    if (Utils.isEmpty(details.voice_time) || Float.parseFloat(details.voice_time) == 0) {
                        mVoiceLl.setVisibility(View.GONE);
                    } else {
                        mVoiceLl.setVisibility(View.VISIBLE);
                        // details.voice is treated as a local file path; the duration text is
                        // filled only when that file exists, while the row stays visible either
                        // way.
                        File file = new File(details.voice);
                        Log.e("11111111111", "exists=======" + file.exists());
                        if (file.exists()) {
                            mVoiceLl.setVisibility(View.VISIBLE);
                            mVoiceTimeTv.setText(details.voice_time);
                        }
                    }

                    // An empty photo list hides the whole photo row.
                    if (details.photo.size() == 0) {
                        mPhotoLl.setVisibility(View.GONE);
                    } else {
                        // Only indexes 0 to 3 have an image view, so photos past the fourth are
                        // not shown; each name is appended to Api.BASE_FILE_URL before Glide loads
                        // it.
                        for (int i = 0; i < details.photo.size(); i++) {
                            if (i == 0) {
                                mFirstIv.setVisibility(View.VISIBLE);
                                Glide.with(RunOrderDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo.get(i)).into(mFirstIv);
                            }
                            if (i == 1) {
                                mSecondIv.setVisibility(View.VISIBLE);
                                Glide.with(RunOrderDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo.get(i)).into(mSecondIv);
                            }
                            if (i == 2) {
                                mThirdIv.setVisibility(View.VISIBLE);
                                Glide.with(RunOrderDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo.get(i)).into(mThirdIv);
                            }
                            if (i == 3) {
                                mFourthIv.setVisibility(View.VISIBLE);
                                Glide.with(RunOrderDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo.get(i)).into(mFourthIv);
                            }
                        }
                    }
                    // The order time is formatted by Utils.recentDate and wrapped in a leading "-"
                    // and the placed-order suffix resource.
                    mOrderTv.setText("-" + Utils.recentDate(details.dateline) + getString(R.string.下单));

                    // A status of 1 or more shows the staff name and phone, "0" or "-1" hides
                    // them, and a non-numeric status throws into the catch.
                    if (Integer.parseInt(details.order_status) > 0) {
                        mStaffLl.setVisibility(View.VISIBLE);
                        mOrdersNameTv.setText(details.staff.name);
                        mOrdersMobileTv.setText(details.staff.mobile);
                    } else {
                        mStaffLl.setVisibility(View.GONE);
                    }

                    // The first branch whose status pair matches sets the status text, tip and
                    // buttons; with no match the buttons keep whatever an earlier load or the
                    // layout gave them.
                    if (details.order_status.equals("-1") && details.pay_status.equals("0")) {
                        mStatusTv.setText(R.string.已取消_detail);
                        mTipTv.setText(R.string.订单超时未接单);

                        mFirstBtn.setText(R.string.重新派活);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.colorTheme));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_theme_white);
                        mSecondBtn.setVisibility(View.GONE);

                        // Retrying opens the map screen with type buy, song or other, derived from
                        // details.type the same way the type sections are chosen above.
                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                if(details.type.equals("buy")) {
                                    intent.setClass(RunOrderDetailsActivity.this, RunMapActivity.class);
                                    intent.putExtra("type", "buy");
                                    RunOrderDetailsActivity.this.startActivity(intent);
                                } else if(details.type.equals("song")) {
                                    intent.setClass(RunOrderDetailsActivity.this, RunMapActivity.class);
                                    intent.putExtra("type", "song");
                                    RunOrderDetailsActivity.this.startActivity(intent);
                                } else {
                                    intent.setClass(RunOrderDetailsActivity.this, RunMapActivity.class);
                                    intent.putExtra("type", "other");
                                    RunOrderDetailsActivity.this.startActivity(intent);
                                }


                            }
                        });
                    } else if (details.order_status.equals("-1") && details.pay_status.equals("1")) {
                        mStatusTv.setText(R.string.已退款_detail);
                        mTipTv.setText(R.string.订单已取消_tip);
                        mBottomLl.setVisibility(View.GONE);
                    } else if (details.order_status.equals("0") && details.pay_status.equals("0")) {
                        // 未支付
                        mStatusTv.setText(R.string.等待支付);
                        mTipTv.setText(R.string.订单超过30分钟未支付将自动取消);

                        mSecondBtn.setText(R.string.取消订单);
                        mSecondBtn.setTextColor(getResources().getColor(R.color.title_color));
                        mSecondBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);

                        mFirstBtn.setText(R.string.去支付);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.orange));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);

                        float leftMoney = Float.parseFloat(details.paotui_amount) + Float.parseFloat(details.reward_amount) - Float.parseFloat(details.hongbaos);

                        // Payment happens in OrderPayActivity, which gets the order id, order time
                        // and details.amount as the total.
                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(RunOrderDetailsActivity.this, OrderPayActivity.class);
                                intent.putExtra("from", "run_order");
                                intent.putExtra("order_id", details.order_id);
                                intent.putExtra("dateline", details.dateline);
                                intent.putExtra("totalprice", details.amount);
                                RunOrderDetailsActivity.this.startActivity(intent);
                            }
                        });

                        // The reason chosen in the dialog goes to requestCancle for this order.
                        mSecondBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CancelOrderDialog cancelDialog = new CancelOrderDialog(RunOrderDetailsActivity.this);
                                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                    @Override
                                    public void onClick(String reason) {
                                        requestCancle("mall/order/cancel", details.order_id, reason);
                                    }
                                });
                                cancelDialog.show();
                            }
                        });
                    } else if (details.order_status.equals("0") && details.pay_status.equals("1")) {
                        // 等待接单
                        mStatusTv.setText(R.string.等待接单);
                        mTipTv.setText(R.string.请耐心等待服务人员接单);

                        mSecondBtn.setText(R.string.取消订单);
                        mSecondBtn.setTextColor(getResources().getColor(R.color.title_color));
                        mSecondBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);

                        mFirstBtn.setText(R.string.追加小费);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.orange));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
                        // The reward dialog reports an integer amount and a pay code.
                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RewardDialog rewardDialog = new RewardDialog(RunOrderDetailsActivity.this, new RewardDialog.OnTipDialogListener() {
                                    @Override
                                    public void tip(int reward, String code) {
                                        // alipay passes type 5 and wxpay type 6 to Pay; every
                                        // other code pays from the balance through requestPayment.
                                        if (code.equals("alipay")) {
                                            tmoney = Utils.toFloat(reward + "");
                                            Pay(tmoney, 5);
                                        } else if (code.equals("wxpay")) {
                                            tmoney = Utils.toFloat(reward + "");
                                            Pay(tmoney, 6);
                                        } else {
                                            requestPayment("payment/addreward", reward);
                                        }
                                    }
                                });
                                rewardDialog.show();
                            }
                        });

                        mSecondBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CancelOrderDialog cancelDialog = new CancelOrderDialog(RunOrderDetailsActivity.this);
                                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                    @Override
                                    public void onClick(String reason) {
                                        requestCancle("mall/order/cancel", details.order_id, reason);
                                    }
                                });
                                cancelDialog.show();
                            }
                        });
                    } else if (details.order_status.equals("1") && details.pay_status.equals("1") || details.order_status.equals("2") && details.pay_status.equals("1")) {
                        // 已接单
                        mStatusTv.setText(R.string.已接单_detail);
                        // Reached for order status 1 or 2 with pay status 1, because && binds
                        // tighter than || in the condition; this state has no click action.
                        mTipTv.setText(R.string.请耐心等待服务);

                        mFirstBtn.setText(R.string.待服务);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        mSecondBtn.setVisibility(View.GONE);
                    } else if (details.order_status.equals("3") && details.pay_status.equals("1") || details.order_status.equals("4") && details.pay_status.equals("1")) {
                        // 服务中,待确认完成
                        mStatusTv.setText(R.string.服务中_detail);
                        // Order status 3 or 4 with pay status 1, grouped the same way, ends in a
                        // confirm button.
                        mTipTv.setText(R.string.等待确认完成);

                        mFirstBtn.setText(R.string.确认完成);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.orange));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
                        mSecondBtn.setVisibility(View.GONE);

                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Completion is sent for details.order_id, the id from the loaded
                                // order.
                                requestComplete("paotui/set_ok", details.order_id);
                            }
                        });
                    } else if (details.order_status.equals("8") && details.comment_status.equals("0")) {
                        // 评价
                        mStatusTv.setText(R.string.待评价_detail);
                        // Status 8 with comment_status "0" offers both a comment button and a
                        // reward button.
                        mTipTv.setText(R.string.请给他评价吧);

                        mFirstBtn.setText(R.string.去评价);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.orange));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);

                        // Set visible here because an earlier load of this screen may have hidden
                        // the second button in another branch.
                        mSecondBtn.setVisibility(View.VISIBLE);
                        mSecondBtn.setText(R.string.打赏);
                        mSecondBtn.setTextColor(getResources().getColor(R.color.orange));
                        mSecondBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);

                        // The comment screen gets the staff member's mobile, face, name and id,
                        // plus the order id and total price, as extras.
                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(RunOrderDetailsActivity.this, RunCommentActivity.class);
                                intent.putExtra("type", "comment");
                                intent.putExtra("mobile", details.staff.mobile);
                                intent.putExtra("face", details.staff.face);
                                intent.putExtra("name", details.staff.name);
                                intent.putExtra("order_id", details.order_id);
                                intent.putExtra("staff_id", details.staff.staff_id);
                                intent.putExtra("total_price", details.total_price);
                                startActivity(intent);
                            }
                        });
                        // Same tip flow as in the waiting state: alipay and wxpay go to Pay,
                        // anything else to requestPayment.
                        mSecondBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RewardDialog rewardDialog = new RewardDialog(RunOrderDetailsActivity.this, new RewardDialog.OnTipDialogListener() {
                                    @Override
                                    public void tip(int reward, String code) {
                                        if (code.equals("alipay")) {
                                            tmoney = Utils.toFloat(reward + "");
                                            Pay(tmoney, 5);
                                        } else if (code.equals("wxpay")) {
                                            tmoney = Utils.toFloat(reward + "");
                                            Pay(tmoney, 6);
                                        } else {
                                            requestPayment("payment/addreward", reward);
                                        }
                                    }
                                });
                                rewardDialog.show();
                            }
                        });
                    } else if (details.order_status.equals("8") && details.comment_status.equals("1")) {
                        // 已评价
                        mStatusTv.setText(R.string.已评价_detail);
                        // Status 8 with comment_status "1" only lets the user view the comment.
                        mTipTv.setText(R.string.接单员已完成服务);

                        mFirstBtn.setText(R.string.查看评价);
                        mFirstBtn.setTextColor(getResources().getColor(R.color.title_color));
                        mFirstBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        mSecondBtn.setVisibility(View.GONE);

                        mFirstBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer tag = (Integer) view.getTag();
                                Intent intent = new Intent();
                                intent.setClass(RunOrderDetailsActivity.this, RunCommentActivity.class);
                                intent.putExtra("type", "eva");
                                intent.putExtra("price", "eva");
                                // The staff, comment and photos reach the comment screen through
                                // Global's static fields rather than extras, so they are set
                                // before startActivity.
                                Global.staff = details.staff;
                                Global.comment = details.comment;
                                Global.commentphoto = details.photo;

                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Shows the generic error toast and writes the exception to a crash file
                    // through Utils.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Failures are ignored, so the screen keeps whatever it showed before the request.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Requests a balance payment for a tip: posts the order id, code "money" and the amount as a
     * string, then confirms in PayBalanceDialog.
     */
    private void requestPayment(String api, final int reward) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            obj.put("amount", reward + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The dialog receives the "paotui" label, the order id, the trade_no from the
                    // response and the amount; a reward of 5 is passed as "5".
                    PayBalanceDialog payBalanceDialog = new PayBalanceDialog(RunOrderDetailsActivity.this, "paotui", order_id, response.data.trade_no, reward + "", new PayBalanceDialog.OnPayListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                Toast.makeText(RunOrderDetailsActivity.this, R.string.追加小费成功, Toast.LENGTH_SHORT).show();
                                // Only a successful balance payment shows the success toast and
                                // reloads; a dialog reporting false does nothing here.
                                requestDetails("paotui/detail");
                            }
                        }
                    });
                    payBalanceDialog.show();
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
     * Marks the order done on the server. The reload afterwards shows whatever status the server
     * returns next, and Global.Tag "delete" makes the order lists reload on return.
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

                try {
                    // Set before the reload, so this screen closes on its next onResume even
                    // though it stays open showing the new status now.
                    Global.Tag = "delete";
                    Toast.makeText(RunOrderDetailsActivity.this, "订单已完成！", Toast.LENGTH_SHORT).show();
                    requestDetails("paotui/detail");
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
     * The reason typed in CancelOrderDialog is sent unchanged. A successful cancel reloads the
     * details, which switches the status branch, and sets Global.Tag "delete" so the order lists
     * reload on return.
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

                try {
                    // As with completion, the tag makes the next resume of this screen call
                    // finish.
                    Global.Tag = "delete";
                    Toast.makeText(RunOrderDetailsActivity.this, "取消订单成功！", Toast.LENGTH_SHORT).show();
                    requestDetails("paotui/detail");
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
     * Handles the four views the binder routes here, telling them apart by id.
     */
    @OnClick({R.id.details_contact_btn, R.id.voice_ll, R.id.title_right_iv, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Arriving from the payment flow, the order list is opened first so it is shown
                // once this screen finishes.
                if(from.equals("pay")) {
                    Intent intent = new Intent();
                    intent.setClass(RunOrderDetailsActivity.this, RunOrderActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.title_right_iv:
                // The call runs only after the user confirms in the dialog; cancelling does
                // nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setCaption(getString(R.string.你确定要配送员电话吗));
                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                confirmDialog.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The staff mobile comes from the last loaded details.
                        String number = details.staff.mobile;
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        // Without CALL_PHONE permission the tap returns silently and no permission
                        // request is made.
                        if (ActivityCompat.checkSelfPermission(RunOrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                });
                confirmDialog.show();
                break;
            case R.id.voice_ll:
                // Puts the static icon back on the indicator last used before starting a new one.
                if (mVoiceAnim != null) {
                    mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                    mVoiceAnim = null;
                }
                // Searched inside the clicked voice row, so the indicator must be a child of it.
                mVoiceAnim = view.findViewById(R.id.voice_anim);
                mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                // The cast holds only while anim_voice is an animation drawable.
                final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                animation.start();

                // With no clip the indicator runs for the clip's length, without holding the
                // screen, and nothing is played.
                if (Utils.isEmpty(details.voice)) {
                    // With no clip path the indicator runs for voice_time seconds, for example "3"
                    // gives 3000 ms; Integer.parseInt requires a whole number here, unlike the
                    // Float.parseFloat check used when loading.
                    mVoiceAnim.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animation.stop();
                        }
                    }, Integer.parseInt(details.voice_time) * 1000);
                    break;
                }
                // When playback ends the animation stops and the static icon returns; until then
                // the row keeps animating.
                MediaManager.playSound(details.voice, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animation.stop();
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                    }
                });
                break;
            case R.id.details_contact_btn:
                // Opens a private chat with the staff member, titled with the current type label,
                // and sends the static userinfo as the current user.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(RunOrderDetailsActivity.this, details.staff.staff_id, mTypeTv.getText().toString());
                    mContactBtn.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                    RongIM.getInstance().setCurrentUserInfo(userinfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                } else {
                    // When RongIM has no instance a toast is shown and no chat opens.
                    Toast.makeText(this, "RongIM未启动", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Shared by every instance and only read in this class, so it must be set before the chat
     * button is used.
     */
    static public UserInfo userinfo;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; RunOrderActivity is started
        // afterwards only when from is "pay".
        super.onBackPressed();
        if(from.equals("pay")) {
            Intent intent = new Intent();
            intent.setClass(RunOrderDetailsActivity.this, RunOrderActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Hands the tip to the inherited pay with this screen's order id; its listener is empty, so
     * unlike the balance path nothing reloads after a third-party payment.
     */
    private void Pay(float tmoney, int type) {
        pay(order_id, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }
}
