/*
 * Shows one order fetched by id from "mall/order/detail" and lets the user act on it according to
 * its status. onCreate reads order_id from the intent extras, binds the views and calls initView,
 * which sets up the title and pull-to-refresh and makes the first request. The success callback
 * fills the views and sets type, which onClick reads to choose between paying, confirming receipt
 * and deleting; the title's right text opens a cancel dialog. The cancel, complete and delete
 * requests post JSON with order_id and set the shared Global.Tag to "delete" on success. onResume,
 * the back key and the back image read Global.Tag to decide whether to close or return to
 * MainActivity.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.FoundOrderDetailAdapter;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForListView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.order_delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.order_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.order_status_tv)
    TextView mStatusTv;
    @BindView(R.id.order_date_tv)
    TextView mDateTv;
    @BindView(R.id.order_detail_lv)
    ListViewForListView mDetailLv;
    @BindView(R.id.order_totalprice_tv)
    TextView mTotalpriceTv;
    @BindView(R.id.order_number_tv)
    TextView mNumberTv;
    @BindView(R.id.order_contact_tv)
    TextView mContactTv;
    @BindView(R.id.order_address_tv)
    TextView mAddressTv;
    @BindView(R.id.order_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.order_payway_tv)
    TextView mPaywayTv;

    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Read once from the starting intent and sent as order_id in every request this screen makes;
     * the pay intent instead uses detail.order_id from the response.
     */
    String order_id;

    /**
     * Null until the first detail request succeeds; replaced on each later success, such as a
     * pull-to-refresh.
     */
    Items detail;

    FoundOrderDetailAdapter detailAdapter;

    /**
     * Stays 0 until a detail response sets it, and while it is 0 a tap on the bottom bar does
     * nothing; the paid-but-not-shipped state leaves it unchanged because that state hides the
     * bar.
     */
    int type = 0;   //点击底部按钮的状态,1支付2确认收货3删除

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_order_detail);
        ButterKnife.bind(this);
        // getExtras() returns null when the intent carries no extras, so the caller must put
        // order_id in the intent or this line throws.
        order_id = getIntent().getExtras().getString("order_id");
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.订单详情);
        mRightTv.setText(R.string.取消订单);
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_white_theme));
        // setPadding takes pixels, not dp, so the padding's visual size depends on screen density.
        mRightTv.setPadding(10, 5, 10, 5);

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so after one second the runnable runs
                // there, starts a new detail request and calls onFinishFreshAndLoad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDetail("mall/order/detail");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only closes the footer after one second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        requestDetail("mall/order/detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cancel, confirm-receipt and delete callbacks set Global.Tag to "delete", so any
        // later resume of this screen closes it, for example when coming back here from another
        // activity after a successful cancel.
        if (Global.Tag.equals("delete")) {
            finish();
        }
    }

    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a JSON object with the single key order_id, for example {"order_id":"123"}.
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                detail = response.data.detail;
                mDateTv.setText("-" + Utils.convertDate(detail.dateline, "yyyy-MM-dd HH:mm"));
                detailAdapter = new FoundOrderDetailAdapter(FoundOrderDetailActivity.this);
                detailAdapter.setProducts(detail.product);
                mDetailLv.setAdapter(detailAdapter);
                mTotalpriceTv.setText(getString(R.string.¥) + detail.total_price);
                mNumberTv.setText(detail.order_id);
                mContactTv.setText(detail.contact);
                // The address is addr and house joined with no separator.
                mAddressTv.setText(detail.addr + detail.house);

                // pay_code is checked for empty before equals, so a missing code shows the unpaid
                // text; a code other than "0", "1" or "2" leaves the previous text in place.
                if (Utils.isEmpty(detail.pay_code)) {
                    mPaywayTv.setText(R.string.未支付);
                } else if (detail.pay_code.equals("0")) {
                    mPaywayTv.setText(R.string.余额支付);
                } else if (detail.pay_code.equals("1")) {
                    mPaywayTv.setText(R.string.支付宝支付);
                } else if (detail.pay_code.equals("2")) {
                    mPaywayTv.setText(R.string.微信支付);
                }

                //判断状态决定样式
                if (detail.order_status.equals("0") && !"1".equals(detail.pay_status)) {  //待支付 - 取消订单/去支付
                    // Unpaid order (order_status "0" and pay_status anything but "1", including
                    // null): cancel stays available in the title, and the orange bottom bar offers
                    // payment with type 1.
                    mStatusTv.setText(R.string.订单待支付);
                    mRightTv.setVisibility(View.VISIBLE);
                    mBottomLl.setBackgroundResource(R.color.orange);
                    mCommitTv.setText(R.string.支付订单);
                    type = 1;
                } else if (detail.order_status.equals("0") && detail.pay_status.equals("1")) { //待发货 - 取消订单
                    // Paid but not shipped (order_status "0", pay_status "1"): only cancel is
                    // offered, and the bottom bar is hidden.
                    mStatusTv.setText(R.string.订单待发货);
                    mRightTv.setVisibility(View.VISIBLE);
                    mBottomLl.setVisibility(View.GONE);
                } else if (detail.order_status.equals("3")) { //已发货 - 确认收货
                    // Shipped (order_status "3"): cancel is hidden, and the bottom bar confirms
                    // receipt with type 2.
                    mStatusTv.setText(R.string.订单已发货);
                    mRightTv.setVisibility(View.GONE);
                    mBottomLl.setVisibility(View.VISIBLE);
                    type = 2;
                    mBottomLl.setBackgroundResource(R.color.colorTheme);
                    mCommitTv.setText(R.string.确认收货);
                } else if (detail.order_status.equals("8")) { //已完成 - 删除订单
                    // Completed ("8") and cancelled ("-1") both show the delete icon and a grey
                    // delete button with type 3; only the cancelled branch also hides the title's
                    // cancel text.
                    mStatusTv.setText(R.string.订单已完成);
                    mBottomLl.setVisibility(View.VISIBLE);
                    mDeleteIv.setVisibility(View.VISIBLE);
                    mCommitTv.setText(R.string.删除订单);
                    mCommitTv.setTextColor(getResources().getColor(R.color.third_txt_color));
                    type = 3;
                } else if (detail.order_status.equals("-1")) {  //已取消 - 删除订单
                    mStatusTv.setText(R.string.订单已取消);
                    mRightTv.setVisibility(View.GONE);
                    mBottomLl.setVisibility(View.VISIBLE);
                    mDeleteIv.setVisibility(View.VISIBLE);
                    mCommitTv.setText(R.string.删除订单);
                    mCommitTv.setTextColor(getResources().getColor(R.color.third_txt_color));
                    type = 3;
                }
            }

            // A failed detail request changes nothing, so the views keep whatever the last success
            // set.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.order_bottom_ll, R.id.title_back, R.id.title_text_tip})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                // When Global.Tag is "isFound", MainActivity is started before this screen closes;
                // any other value only closes it.
                if (Global.Tag.equals("isFound")) {
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.title_text_tip:
                // The dialog returns the reason typed by the user, which is sent as remark
                // together with this screen's order_id.
                CancelOrderDialog cancelDialog = new CancelOrderDialog(this);
                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                    @Override
                    public void onClick(String reason) {
                        requestCancle("mall/order/cancel", order_id, reason);
                    }
                });
                cancelDialog.show();
                break;
            case R.id.order_bottom_ll:
                // Payment passes the loaded order's id, dateline and total price, plus "from" set
                // to "found_order"; detail is non-null here because type becomes 1 only inside the
                // detail success callback.
                if (type == 1) {  //去支付
                    intent.setClass(this, OrderPayActivity.class);
                    intent.putExtra("from", "found_order");
                    intent.putExtra("order_id", detail.order_id);
                    intent.putExtra("dateline", detail.dateline);
                    intent.putExtra("totalprice", detail.total_price);
                    startActivity(intent);
                } else if (type == 2) { //确认收货
                    requestComplete("mall/order/complete");
                } else if (type == 3) { //删除订单
                    requestDetele("mall/order/delete");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then applies the same Global.Tag check as the
        // title's back image.
        super.onBackPressed();
        if (Global.Tag.equals("isFound")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Cancels the order with a reason. On success the server message is shown and Global.Tag is
     * set to "delete", so the order list reloads on return. Failures are ignored.
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            // The request body carries the reason under the key remark next to order_id.
            obj.put("remark", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Global.Tag is set before the toast, so it changes even if showing the
                    // message throws.
                    Global.Tag = "delete";
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception in the success path shows a generic error toast through the
                    // application context and is written out by Utils.saveCrashInfo2File.
                    Toast.makeText(FoundOrderDetailActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Deletes the order and closes the screen on success, with Global.Tag "delete" so the order
     * list reloads. Failures are ignored.
     */
    private void requestDetele(String api) {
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
                    // Here the toast comes first, so if it throws, Global.Tag is not set and the
                    // screen stays open.
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    Global.Tag = "delete";
                    // Closing right after setting the tag means the previous screen resumes with
                    // Global.Tag equal to "delete".
                    finish();
                } catch (Exception e) {
                    Toast.makeText(FoundOrderDetailActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Confirms receipt. On success the server message is shown and Global.Tag is set to "delete"
     * so the order list reloads on return. The detail is not reloaded, so the status shown stays
     * the same.
     */
    private void requestComplete(String api) {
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
                    // As in the cancel callback, the tag is set before the toast, so a toast
                    // failure still leaves it set.
                    Global.Tag = "delete";
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(FoundOrderDetailActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
