/*
 * Shows a paged list of the user's collected shops, with pull-to-refresh and load-more provided by
 * SpringView. Each request posts the current page with Global.lat and Global.lng to
 * member/collect/items. A refresh resets to page 1 and replaces the list, while load-more moves to
 * the next page and appends, and a failed load-more moves the page back. Tapping a row opens
 * ShopActivity with that item's shop_id.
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
import com.norvatro.waimai.adapter.ShopItemAdapter;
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

public class MerchantCollectionActivity extends BaseActivity {

    @BindView(R.id.title_back) ImageView mBackIv;
    @BindView(R.id.title_name) TextView mTitleTv;
    @BindView(R.id.title_text_tip) TextView mRightTv;
    @BindView(R.id.collection_lv) ListView mCollectionLv;
    @BindView(R.id.springview) SpringView springview;
    /**
     * Starts false, so the first request in initView appends to the empty list. Only the refresh
     * handler sets it to true.
     */
    boolean isRefresh;
    int pageNum = 1, j;
    /**
     * The same list is handed to the adapter, so list positions match indexes here.
     */
    List<Items> items = new ArrayList<>();
    ShopItemAdapter shopAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_collection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Each handler waits one second before requesting, then calls onFinishFreshAndLoad
                // right after starting the request. onSuccess calls it again once data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        isRefresh = true;
                        requestCollect("member/collect/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: on page 1, load-more requests page 2. If that fails, onFailure
                        // sets pageNum back to 1, so the next load-more asks for page 2 again.
                        pageNum++;
                        isRefresh = false;
                        requestCollect("member/collect/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        mTitleTv.setText(R.string.商家收藏);
        mRightTv.setVisibility(View.GONE);
        shopAdapter = new ShopItemAdapter(MerchantCollectionActivity.this);
        mCollectionLv.setAdapter(shopAdapter);
        // The first load uses page 1 with isRefresh still false.
        requestCollect("member/collect/items");
        mCollectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent shopI = new Intent(MerchantCollectionActivity.this,ShopActivity.class);
                // The position indexes items directly, which holds because the adapter shows this
                // same list.
                shopI.putExtra("shop_id", items.get(i).shop_id);
                startActivity(shopI);
            }
        });
    }

    /**
     * 请求收藏店铺
     */

    private void requestCollect(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page",pageNum);
            obj.put("lat",Global.lat);
            obj.put("lng",Global.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Example: a refresh returning 10 shops clears the list, then adds the 10,
                    // while a load-more returning 10 adds them after the existing rows.
                    int j = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    shopAdapter.setData(items);
                    shopAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                }catch (Exception e){
                   Toast.makeText(getApplicationContext() ,R.string.程序出现异常,Toast.LENGTH_LONG ).show();
                   Utils.saveCrashInfo2File(e);

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more beyond page 1 is undone. A failed refresh or first load
                // leaves pageNum at 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * The back icon finishes the activity. Other ids are ignored.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

}
