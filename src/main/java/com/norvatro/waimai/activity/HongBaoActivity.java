/*
 * Shows a paged list of the user's hongbao items, loaded from the "member/hongbao" request into a
 * HongBaoAdapter inside a SpringView with pull-to-refresh and load-more. pageNum and isRefresh are
 * shared by every trigger and by the request callbacks: a refresh resets the page to 1 and clears
 * the list on success, while load-more moves to the next page and appends. When opened with the
 * is_choose extra, the screen becomes a picker. Tapping an item, or confirming the "do not use"
 * checkbox, writes the choice into Global and finishes. onResume reloads the list when Global.Tag
 * says an exchange happened.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.HongBaoAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包界面
 */
public class HongBaoActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;                      //返回
    @BindView(R.id.hongbao_history_empty)
    TextView mEmptyHistoryTv;               //空布局时点击查看历史记录
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;                      //右上角兑换
    @BindView(R.id.title_name)
    TextView mTitleTv;                      //标题
    @BindView(R.id.hongbao_number_tv)
    TextView mNumberTv;                     //红包个数
    @BindView(R.id.hongbao_help_tv)
    TextView mHelpTv;                       //帮助
    @BindView(R.id.hongbao_lv)
    ListViewForScrollView mHongBaoLv;       //红包列表
    @BindView(R.id.hongbao_history)
    TextView mHistoryTv;                    //查看历史红包记录
    @BindView(R.id.hongbao_empty_ll)        //没有红包时显示刷新界面
            LinearLayout mEmptyLl;
    @BindView(R.id.choose_hongbao_layout)   //点击“购物车”中的“优惠券”进入时的一些布局
            RelativeLayout chooseHongbaoLayout;
    @BindView(R.id.no_use_hongbao)
    AppCompatCheckBox mCheckBox;            //不使用优惠券
    @BindView(R.id.surn_btn)
    AppCompatButton mSureBtn;               //确定按钮

    /**
     * Created in initView and always given the same items list, so the list and the adapter stay
     * in step.
     */
    HongBaoAdapter hongBaoAdapter;
    /**
     * 1-based page number sent as "page" in the request body.
     */
    int pageNum = 1;
    /**
     * isChooseHongbao starts from the is_choose extra and is switched by the checkbox. isRefresh
     * decides whether a successful response replaces the list or appends to it.
     */
    boolean isChooseHongbao, isRefresh;
    /**
     * Read from the intent extras only in choose mode, and sent only while isChooseHongbao is
     * true.
     */
    String from, price;
    /**
     * Number of items in the latest response, used only as the loop bound when appending.
     */
    int itemCount;
    /**
     * All pages loaded so far. A list row's position indexes straight into this list.
     */
    List<Items> items = new ArrayList<>();
    /**
     * Mirrors the "do not use" checkbox. The sure button reads it to decide what to report back.
     */
    boolean isChecked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
        // Binding must come before initView, which uses every bound field at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Defaults to false, so a plain launch shows the list without the picker layout or the
        // item selection.
        isChooseHongbao = getIntent().getBooleanExtra("is_choose", false);
        if (isChooseHongbao) {
            // getExtras is only read in choose mode, where the caller is expected to have put
            // "from" and "price".
            from = getIntent().getExtras().getString("from");
            price = getIntent().getExtras().getString("price");
        }
        //listview的刷新
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefresh makes onSuccess clear the old items instead of appending. The
                        // page goes back to 1.
                        isRefresh = true;
                        pageNum = 1;
                        requestHongBao("member/hongbao");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1 * 1000);
            }

            @Override
            public void onLoadmore() {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With isRefresh false, onSuccess appends this page to the items already
                        // shown.
                        isRefresh = false;
                        // The page number advances before the request; a failed request moves it
                        // back.
                        pageNum = pageNum + 1;
                        requestHongBao("member/hongbao");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1 * 1000);//加载时间
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        //标题的显示
        mRightTv.setVisibility(View.VISIBLE);               //可见
        mRightTv.setPadding(10, 10, 10, 10);
        mTitleTv.setText(R.string.我的红包);                  //标题
        mRightTv.setText(R.string.兑换);                      //右上角按钮

        //listview适配器的加载
        hongBaoAdapter = new HongBaoAdapter(this);
        hongBaoAdapter.setType(1);
        mHongBaoLv.setAdapter(hongBaoAdapter);
        mHongBaoLv.setFocusable(false);
        //设置item项的点击事件
        mHongBaoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection only works in choose mode. For example, tapping row 2 stores
                // items.get(2)'s hongbao_id and amount in Global, sets Tag to "HongBao" and closes
                // the screen.
                if (isChooseHongbao) {
                    hongBaoAdapter.setPosition(position);
                    Global.Tag = "HongBao";
                    Global.hongbao_id = items.get(position).hongbao_id;
                    Global.amount = items.get(position).amount;
                    finish();
                }
            }
        });

        //如果不是从购物车点过来，那么“确定”按钮不显示
        if (isChooseHongbao) {
            // Choose mode shows the picker layout and starts the adapter with the checkbox state
            // "unchecked".
            hongBaoAdapter.isChoose(true);
            chooseHongbaoLayout.setVisibility(View.VISIBLE);
            hongBaoAdapter.setTag("unchecked");                         //checkbox“不适用优惠券”未选中
        }

        //不使用优惠券的点击事件
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Checking "do not use" turns off choose mode. Later requests drop type, price
                    // and from, and item clicks no longer select until it is unchecked.
                    isChooseHongbao = false;
                    HongBaoActivity.this.isChecked = true;
                    hongBaoAdapter.setTag("checked");
                    hongBaoAdapter.notifyDataSetChanged();
                } else {
                    // Unchecking restores choose mode from the intent extra, not from a saved
                    // flag, so it returns to whatever the screen was opened with.
                    isChooseHongbao = getIntent().getBooleanExtra("is_choose", false);
                    HongBaoActivity.this.isChecked = false;
                    hongBaoAdapter.setTag("unchecked");
                    hongBaoAdapter.notifyDataSetChanged();
                }
            }
        });
        // The first load uses page 1 with isRefresh false; the list is still empty, so appending
        // gives the same result as a refresh.
        requestHongBao("member/hongbao");
    }

    //网络请求
    private void requestHongBao(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The picker's fields go into the body only while choose mode is on. This is why
            // checking "do not use" changes later requests.
            if (isChooseHongbao) {
                //如果是点击“购物车”中的“可用优惠券进入的”，需要传递的参数
                obj.put("type", "0");
                obj.put("price", price);
                obj.put("from", from);
            }
            // "status" and "page" go into every request, including refresh, load-more and reloads.
            obj.put("status", "1");
            obj.put("page", pageNum);                   //第几页
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    //获取数据
                    mNumberTv.setText(response.data.total_count);    //红包总数
                    itemCount = response.data.items.size();

                    // For example, page 1 with 10 items and then page 2 with 10 items leave 20
                    // items. A refresh then clears them and leaves the 10 from page 1.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    Log.e("111111111111", "items====" + items.size());

                    //将数据传递给适配器
                    hongBaoAdapter.setItems(items);
                    hongBaoAdapter.notifyDataSetChanged();
                    //判断空
                    getEmpty();

                } catch (Exception e) {
                    Toast.makeText(HongBaoActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // A failed load-more moves the page number back, so the next one asks for it again.
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only load-more steps back, and only above page 1. For example, a failed page 3
                // sets pageNum to 2, while a failed refresh leaves it at 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    //空布局的显示
    private void getEmpty() {
        // When the adapter is empty, the list and the history link are hidden and the empty layout
        // with its own history link is shown.
        if (hongBaoAdapter.getCount() == 0) {
            springview.setVisibility(View.GONE);
            mHistoryTv.setVisibility(View.GONE);

            mEmptyLl.setVisibility(View.VISIBLE);
            mEmptyHistoryTv.setVisibility(View.VISIBLE);
            // The picker layout is hidden when there is nothing to pick, even in choose mode.
            chooseHongbaoLayout.setVisibility(View.GONE);
        } else {
            springview.setVisibility(View.VISIBLE);
            mHistoryTv.setVisibility(View.VISIBLE);

            mEmptyLl.setVisibility(View.GONE);
            mEmptyHistoryTv.setVisibility(View.GONE);
            // When items exist, the picker layout comes back only in choose mode, so it stays
            // hidden after "do not use" has switched that mode off.
            if (isChooseHongbao) {
                chooseHongbaoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.hongbao_history, R.id.surn_btn,
            R.id.hongbao_help_tv, R.id.hongbao_empty_ll, R.id.hongbao_history_empty})
    public void onClick(View v) {
        // One Intent serves whichever branch starts another screen; the other branches leave it
        // unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                //返回键
                finish();
                break;
            case R.id.title_text_tip:
                //右上角兑换
                intent.setClass(HongBaoActivity.this, ExchangeActivity.class);
                startActivity(intent);
                break;
            // Both history links, the one under the list and the one in the empty layout, open the
            // same screen.
            case R.id.hongbao_history:
            case R.id.hongbao_history_empty:
                //查看历史记录
                intent.setClass(HongBaoActivity.this, HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.surn_btn:
                //使用优惠券 “确定”
                if (isChecked) {
                    /**
                     * 例：
                     * hongbao_id:0,amount:12
                     * 代表拥有12张优惠券，但不适用
                     */
                    Global.Tag = "isChecked";
                    Global.hongbao_id = "0";
                    Global.amount = items.size() + "";
                }

                finish();
                break;
            case R.id.hongbao_help_tv:
                //帮助
                intent.setClass(HongBaoActivity.this, TuanActivity.class);
                // The help page URL is built from Api.API_URL and handed to TuanActivity as the
                // "url" extra.
                intent.putExtra("url", Api.API_URL + "/ucenter/hongbao/info/");
                startActivity(intent);
                break;
            case R.id.hongbao_empty_ll:
                //刷新
                isRefresh = true;
                pageNum = 1;
                requestHongBao("member/hongbao");
                break;
            default:
                break;
        }
    }

    //兑换成功之后刷新界面
    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets Global.Tag to "exchange". The tag is cleared after the reload so a
        // later resume does not reload again.
        if (Global.Tag.equals("exchange")) {
            isRefresh = true;
            pageNum = 1;
            requestHongBao("member/hongbao");
            Global.Tag = "";
        }
    }
}
