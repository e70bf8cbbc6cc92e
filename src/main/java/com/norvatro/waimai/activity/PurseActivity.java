/*
 * Shows either the user's balance history or their points history, chosen by the "type" extra, in
 * a pull-to-refresh list backed by one shared items list and a PurseAdapter. initView sets up the
 * header for the chosen mode and fetches page 1. SpringView's refresh and load-more callbacks
 * reset or advance pageNum and call requestPurse or requestPoint again. Each request sends the
 * page number and, on success, either replaces or extends items; a page with fewer than 10 entries
 * ends load-more. The recharge view opens RechargeActivity in balance mode or MainActivity in
 * points mode, and onResume refetches the balance when Global.Tag is "back".
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.PurseAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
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

public class PurseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.purse_listview)
    ListView mListView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.purse_balance)
    TextView mBalanceTv;
    @BindView(R.id.purse_recharge)
    TextView mRechargeTv;
    @BindView(R.id.purse_tips)
    TextView mTipsTv;
    @BindView(R.id.purse_pic)
    ImageView mPicIv;
    @BindView(R.id.purse_unit_tv)
    TextView mUnitTv;
    PurseAdapter purseAdapter;
    int j;
    /**
     * Mode from the launching intent: "purse" means balance mode, and any other value means points
     * mode.
     */
    String type;
    /**
     * The page to request next. It starts at 1, load-more increments it, and a failed load-more
     * decrements it again.
     */
    int pageNum = 1;
    /**
     * True when the next response should replace items (first load and refresh), and false when it
     * should be appended (load-more).
     */
    boolean isRefresh = true;
    /**
     * Cleared when a page returns fewer than 10 entries, and set again only by a refresh.
     */
    boolean isLoad = true;
    /**
     * Holds every page loaded so far and is handed to the adapter after each response.
     */
    List<Items> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        ButterKnife.bind(this);
        // initView uses the bound views, so it must run after ButterKnife.bind has filled the
        // fields.
        initView();
    }

    private void initView() {
        // The launching intent must carry a "type" string extra; without the extras or that key,
        // this line or the type.equals check below throws.
        type = getIntent().getExtras().getString("type");
        mRightTv.setVisibility(View.GONE);
        // Balance mode keeps the layout's default styling; points mode restyles the header so that
        // mUnitTv shows the points value and mBalanceTv shows a small unit label.
        if (type.equals("purse")) {
            mTitleTv.setText(R.string.我的余额);
            mTipsTv.setText(R.string.最近30天余额明细);
            purseAdapter = new PurseAdapter(this);
            mListView.setAdapter(purseAdapter);
            requestPurse("member/log/money");
        } else {
            mTitleTv.setText(R.string.我的积分);
            mPicIv.setVisibility(View.GONE);
            mTipsTv.setText(R.string.最近30天积分记录);
            mUnitTv.setTextColor(getResources().getColor(R.color.green));
            mBalanceTv.setText(R.string.分);
            mBalanceTv.setTextSize(12);
            mBalanceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mRechargeTv.setText(R.string.兑换商品);
            mRechargeTv.setBackgroundResource(R.drawable.bg_btn_orange);
            purseAdapter = new PurseAdapter(this);
            mListView.setAdapter(purseAdapter);
            requestPoint("member/log/jifen");
        }
        // 设置刷新模式
        springView.setType(SpringView.Type.FOLLOW); // 设置SpringView 為Follow風格
        // 设置刷新监听
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // After one second the paging state is reset: page 1, replace mode, and load-more
                // enabled again, then page 1 is loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        isLoad = true;
                        pageNum = 1;
                        springView.onFinishFreshAndLoad();
                        if (type.equals("purse")) {
                            requestPurse("member/log/money");
                        } else {
                            requestPoint("member/log/jifen");
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // Once isLoad is false a pull-up only closes the footer.
                if (isLoad) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = false;
                            // Advanced before the request so that it asks for the next page;
                            // because isRefresh is now false, onFailure undoes this step.
                            pageNum++;
                            if (type.equals("purse")) {
                                requestPurse("member/log/money");
                            } else {
                                requestPoint("member/log/jifen");
                            }
                        }
                    }, 1000);
                } else {
                    springView.onFinishFreshAndLoad();
                }
            }
        });
        // 添加头部或底部
        springView.setHeader(new DefaultHeader(this));
        // The default header and footer supply the pull-down and pull-up indicators that trigger
        // onRefresh and onLoadmore.
        springView.setFooter(new DefaultFooter(this));
    }

    /***
     * 请求我的积分
     *
     * @param api
     */
    private void requestPoint(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body holds only the page number, e.g. {"page":2} on the first load-more.
        String data = obj.toString();
        Log.e("++++++++++", "data=" + data);
        // The callbacks run later and read isRefresh, items and pageNum as they are at that
        // moment, not as they were when the request was sent.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The points total goes into mUnitTv, which initView restyled for points mode.
                    mUnitTv.setText(response.data.jifen);//积分
                    int count = response.data.items.size();
                    // Clearing only on refresh keeps earlier pages during load-more: pages of 10
                    // and 10 followed by a load-more returning 4 leave 24 rows.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < count; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // Fewer than 10 entries is taken as the last page, so a response of 7 turns
                    // load-more off and the next pull-up only closes the footer.
                    if (count < 10) {
                        isLoad = false;
                    }
                    // The same list object is passed each time, and notifyDataSetChanged makes the
                    // ListView redraw from it.
                    purseAdapter.setItems(items);
                    purseAdapter.notifyDataSetChanged();
                    // Ends the header or footer animation; onFailure ends it too.
                    springView.onFinishFreshAndLoad();
                } catch (Exception e) {
                    // Any exception while applying the response, such as missing data or items,
                    // shows a toast and is passed to Utils.saveCrashInfo2File instead of
                    // propagating.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more rolls pageNum back, so the next pull-up asks for the
                // same page again; a failed refresh leaves pageNum at 1.
                if (!isRefresh) {
                    pageNum--;
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /***
     * 请求我的余额
     *
     * @param api
     */
    private void requestPurse(String api) {
        // Follows the same paging flow as requestPoint, but the balance goes into mBalanceTv
        // instead of mUnitTv.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    mBalanceTv.setText(response.data.money);//余额
                    int count = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < count; i++) {
                        items.add(response.data.items.get(i));
                    }
                    if (count < 10) {
                        isLoad = false;
                    }
                    purseAdapter.setItems(items);
                    purseAdapter.notifyDataSetChanged();
                    springView.onFinishFreshAndLoad();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (!isRefresh) {
                    pageNum--;
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.purse_recharge})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Both the @OnClick binding and the listeners set by the ViewBinder route the back and
        // recharge views here; the Intent created above is used only in the recharge case.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.purse_recharge:
                if (type.equals("purse")) {
                    intent.setClass(this, RechargeActivity.class);
                    startActivity(intent);
                } else {//兑换商品
                    intent.setClass(this, MainActivity.class);
                    // Passes "Exchange" to the started activity through the shared Global.Tag
                    // rather than through the intent.
                    Global.Tag = "Exchange";
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RechargeActivity sets Global.Tag to "back" after a successful payment, so returning here
        // refetches the balance once; clearing the tag keeps later resumes from repeating the
        // refetch.
        if (Global.Tag.equals("back")) {//刷新
            requestUserInfo("member/info");//请求账户信息
            Global.Tag = "";
        }
    }

    /***
     * 请求账户信息
     *
     * @param api
     */
    private void requestUserInfo(String api) {
        // member/info is sent an empty JSON body, and only the money field of the reply is used.
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        Log.e("++++++++++", "Purse_info");
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Only the balance text is updated; the history list is left as it was.
                    mBalanceTv.setText(response.data.money);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // A failed refetch leaves the old balance on screen.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

}
