/*
 * Shows the member's coupons, fetched page by page from "member/coupon" into a ListView inside a
 * SpringView. Pull-to-refresh resets to page 1 and replaces the list, and load-more advances the
 * page and appends to it. The listener and the HTTP callback share isRefresh and pageNum. When
 * started with from equal to "order", only coupons whose threshold is below the passed price are
 * listed, and tapping one puts its id and amount in Global and finishes. The right title button
 * opens GetTicketActivity for the shop.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.CouponAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.coupon_lv)
    ListView mCouponLv;

    /**
     * Starts as "" and is overwritten from the extras, which decide between order-selection mode
     * and plain listing.
     */
    String from = "";
    String shop_id;
    String price;

    int j;

    @BindView(R.id.springview)
    SpringView springview;
    /**
     * One-based page index sent to the server; it is decremented on a failed load-more so the same
     * page is retried.
     */
    int pageNum = 1;
    /**
     * Starts true so the first request replaces the list rather than appending to it.
     */
    boolean isRefresh = true;
    /**
     * The same list instance is handed to the adapter, so a click position indexes straight into
     * it.
     */
    List<Items> items = new ArrayList<>();
    CouponAdapter couponAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        from = getIntent().getExtras().getString("from");
        shop_id = getIntent().getExtras().getString("shop_id");
        if (from.equals("order")) {
            // The price is read only in order mode, where it is the amount each coupon's threshold
            // is compared against.
            price = getIntent().getExtras().getString("price");
        }
        initView();
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the flags before the request makes onSuccess clear the old items
                        // and fetch page 1 again.
                        isRefresh = true;
                        pageNum = 1;
                        requestCoupon("member/coupon");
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
                        // The page advances before the request, e.g. from 1 to 2 after the first
                        // load; onFailure rolls it back.
                        pageNum++;
                        requestCoupon("member/coupon");
                        springview.onFinishFreshAndLoad();

                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        mTitleTv.setText(R.string.我的优惠劵);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.领券);
        mRightTv.setPadding(10, 10, 10, 10);
        couponAdapter = new CouponAdapter(this, new CouponAdapter.OnCouponListener() {
            @Override
            public void selecteCoupon(int i) {

            }
        });
        mCouponLv.setAdapter(couponAdapter);
        // The first load runs with pageNum 1 and isRefresh true, so it fills an empty list.
        requestCoupon("member/coupon");
        mCouponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside order mode a tap does nothing. In order mode the chosen coupon is handed
                // back through Global fields tagged "Coupon", then the screen closes.
                if (from.equals("order")) {
                    Global.Tag = "Coupon";
                    Global.coupon_id = items.get(position).cid;
                    Global.coupon = items.get(position).coupon_amount;
                    CouponActivity.this.finish();
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.title_text_tip:
                intent.setClass(this, GetTicketActivity.class);
                // An empty shop id is sent as "0".
                if (!Utils.isEmpty(shop_id))
                    intent.putExtra("shop_id", shop_id);
                else
                    intent.putExtra("shop_id", "0");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void requestCoupon(String api) {

        JSONObject obj = new JSONObject();
        try {
            // Request body, e.g. {"status":"1","shop_id":"12","page":2}; shop_id is omitted when
            // empty.
            obj.put("status", "1");
            if (!Utils.isEmpty(shop_id))
                obj.put("shop_id", shop_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    int j = response.data.items.size();

                    // Only a refresh clears the list; load-more keeps the earlier pages and
                    // appends.
                    if (isRefresh) {
                        items.clear();
                    }

                    for (int i = 0; i < j; i++) {
                        if (from.equals("order")) { //订单金额大于优惠券使用门槛时才加入列表
                            // With price "30", a coupon with order_amount "20" is kept and one
                            // with "30" is dropped, because the test is strict. An unparsable
                            // amount throws into the catch below, which skips the adapter update
                            // for this page.
                            if (Utils.toFloat(price) > Float.parseFloat(response.data.items.get(i).order_amount)) {
                                items.add(response.data.items.get(i));
                            }
                        } else {
                            items.add(response.data.items.get(i));
                        }

                    }

                    // The adapter gets the same shared list and is told to redraw after each page.
                    couponAdapter.setItems(items);
                    couponAdapter.setType(1);
                    couponAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only load-more advanced the page, so only it is undone; a failed refresh leaves
                // pageNum at 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }
}
