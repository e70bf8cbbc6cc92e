/*
 * Shows a shop's coupons in a pull-to-refresh, load-more list and lets the user claim one.
 * onCreate reads shop_id from the launching intent, then initView wires the SpringView, the
 * adapter and the first page request. requestCoupon sends the current pageNum, plus the shop id
 * unless it is "0". Its response either replaces or extends the shared items list, depending on
 * isRefresh; the refresh and load-more handlers set both fields before each call. Claiming a
 * coupon from the adapter callback goes through requestGetCoupon, which reloads page one on
 * success.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTicketActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.coupon_lv)
    ListView mCouponLv;
    @BindView(R.id.springview)
    SpringView springview;
    CouponAdapter couponAdapter;
    /**
     * This is the page the next request asks for. It starts at 1, is reset to 1 on refresh, goes
     * up by one on load-more, and steps back when a load-more fails.
     */
    int pageNum = 1;
    String shop_id;
    int itemCount;
    /**
     * This single list instance is handed to the adapter, cleared on refresh and appended to on
     * load-more. Because of that, a position reported by the adapter indexes straight into it.
     */
    List<Items> items = new ArrayList<>();
    /**
     * It starts true so the first request made from initView is treated as a refresh that rebuilds
     * the list.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // getExtras() is null when the intent has no extras, and shop_id is compared with "0"
        // later. The activity therefore has to be started with a non-null shop_id string extra.
        shop_id = getIntent().getExtras().getString("shop_id");
        initView();
    }

    private void initView() {

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the main thread, so the request is sent one second
                // later on that thread. The flags are set before the request because the response
                // callback reads isRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestCoupon("shop/coupon");
                        // The spring view is released as soon as the request is sent, not when it
                        // completes; the success callback calls onFinishFreshAndLoad again.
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
                        // Example: after the first load pageNum is 1, so a load-more asks for page
                        // 2. If that request fails, onFailure brings pageNum back to 1.
                        pageNum++;
                        requestCoupon("shop/coupon");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        //设置头
        springview.setHeader(new DefaultHeader(this));
        //设置尾
        springview.setFooter(new DefaultFooter(this));

        mTitleTv.setText(R.string.商家优惠劵);
        mRightTv.setVisibility(View.GONE);

        // The adapter reports a tapped coupon by position, and coupon_id is read from items at
        // that index. This depends on the adapter showing this same items list.
        couponAdapter = new CouponAdapter(this, new CouponAdapter.OnCouponListener() {
            @Override
            public void selecteCoupon(int pos) {
                requestGetCoupon("member/coupon/get", items.get(pos).coupon_id);
            }
        });

        mCouponLv.setAdapter(couponAdapter);

        requestCoupon("shop/coupon");
    }

    /**
     * Sends the coupon id as a one-field JSON body. A JSONException from put is printed, and the
     * request is still sent.
     */
    private void requestGetCoupon(String api, String coupon_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("coupon_id", coupon_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // On success, page one is requested again with isRefresh set, so the list is
                    // rebuilt from the server's current data.
                    isRefresh = true;
                    pageNum = 1;
                    requestCoupon("shop/coupon");
                    Toast.makeText(GetTicketActivity.this,"优惠券领取成功！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // An exception thrown while handling the response is shown as a long toast and
                    // passed to Utils.saveCrashInfo2File instead of escaping the callback.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    private void requestCoupon(String api) {
        JSONObject obj = new JSONObject();
        try {
            // With a shop_id of "0" the shop filter is left out, so the body carries only the page
            // number.
            if (!shop_id.equals("0")) {
                obj.put("shop_id", shop_id);
            }
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Example: a load-more for page 3 that returns 10 items keeps the existing
                    // list and appends the 10. A refresh clears the list first, so it ends up
                    // holding just the page-1 items.
                    int count = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < count; i++) {
                        items.add(response.data.items.get(i));
                    }
                    couponAdapter.setItems(items);
                    couponAdapter.setType(2);
                    couponAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more rolls pageNum back, so the next load-more asks for the
                // same page again. A failed refresh leaves pageNum at 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }
}
