/*
 * Lists records from the member/hongbao endpoint in a pull-to-refresh, load-more list, one page at
 * a time. initView sets up the SpringView and the adapter, then loads the first page. Each request
 * sends fixed type and status values with the current pageNum. The success handler clears items
 * when isRefresh is set and then appends the returned page to the list the adapter shows. The
 * refresh and load-more handlers set isRefresh and pageNum before each request, and a failed
 * load-more moves pageNum back.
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
import com.norvatro.waimai.adapter.HongBaoAdapter;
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

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.history_lv)
    ListView mHistoryLv;
    HongBaoAdapter hongBaoAdapter;
    /**
     * It defaults to false, so the initial load in initView appends rather than clears. The result
     * is the same because items is still empty then.
     */
    boolean isRefresh;
    int pageNum = 1;
    @BindView(R.id.springview)
    SpringView springview;
    int itemCount;

    /**
     * This same list object backs the adapter; it is cleared on refresh and grown on load-more.
     */
    List<Items> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The one-second delay runs on the main thread's Handler. isRefresh and pageNum
                // are set first because the response callback reads them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestHongBao("member/hongbao");
                        // The spring view is released right after the request is sent, before any
                        // response arrives.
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
                        // Example: with pageNum at 1, a load-more asks for page 2. The returned
                        // items are appended after the ones already shown.
                        pageNum++;
                        requestHongBao("member/hongbao");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        //设置头
        springview.setHeader(new DefaultHeader(this));
        //设置尾
        springview.setFooter(new DefaultFooter(this));

        mTitleTv.setText(R.string.历史红包);
        mRightTv.setVisibility(View.GONE);

        hongBaoAdapter = new HongBaoAdapter(this);
        hongBaoAdapter.setType(2);
        mHistoryLv.setAdapter(hongBaoAdapter);

        requestHongBao("member/hongbao");
    }

    private void requestHongBao(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The filter values are fixed strings; only page changes from one call to the next.
            obj.put("type", "0");
            obj.put("status", "2");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The page size is stored in itemCount, and the loop appends the items in the
                    // order the server returned them.
                    itemCount = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    hongBaoAdapter.setItems(items);
                    hongBaoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed load-more steps back, and the pageNum > 1 guard keeps it at 1 or
                // above. Example: a failed request for page 2 returns pageNum to 1, while a failed
                // refresh leaves it at 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
