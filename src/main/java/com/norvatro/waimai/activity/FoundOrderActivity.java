/*
 * Shows a paged list of mall orders that can be refreshed and extended, opened for detail,
 * cancelled or completed. Pull-to-refresh resets the page counter and replaces the list, while
 * load-more advances the counter and appends the next page; both use requestItems, which posts the
 * page number and merges the reply into the shared items list that the adapter displays.
 * Cancelling or completing an order from the adapter posts that order's id, and on success reloads
 * page one. Returning from another screen reloads page one when the global tag is "delete".
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.FoundOrderAdapter;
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

public class FoundOrderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.found_lv)
    ListView mFoundLv;
    /**
     * Position of the row last passed to the adapter's delete callback; indexes items to find the
     * order id to send.
     */
    int delete_position;
    FoundOrderAdapter foundOrderAdapter;
    /**
     * One-based page number sent as "page"; requestItems reads it when building its request body.
     */
    int pageNum = 1;
    int itemCount;
    List<Items> items = new ArrayList<Items>();
    /**
     * Tells requestItems whether the next reply replaces the list (true) or is appended to it
     * (false).
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.商城订单);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Each refresh runs one second after the gesture, on the thread that created the
                // Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        isRefresh = true;
                        requestItems("mall/order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advancing before the request means a failed load must roll the counter
                        // back; requestItems' onFailure does this.
                        pageNum++;
                        isRefresh = false;
                        requestItems("mall/order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // The adapter reports a row action by type and position; the order id is taken from items
        // at that position, so the adapter's rows must match this list.
        foundOrderAdapter = new FoundOrderAdapter(this, new FoundOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                delete_position = position;
                // Only "cancle" and "complete" trigger a request; any other type does nothing.
                if (type.equals("cancle"))
                    requestCancle("mall/order/cancel", items.get(delete_position).order_id, reason);
                if (type.equals("complete"))
                    requestComplete("mall/order/complete", items.get(delete_position).order_id);

            }
        });

        mFoundLv.setAdapter(foundOrderAdapter);
        requestItems("mall/order/items");
    }

    @OnItemClick(R.id.found_lv)
    void onFoundItemClik(int position) {
        // The position comes straight from the list view and is used to index items, which the
        // adapter also displays.
        Intent intent = new Intent(this, FoundOrderDetailActivity.class);
        intent.putExtra("order_id", items.get(position).order_id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen signals here through the shared tag; clearing it afterwards makes the
        // reload happen only once per signal.
        if (Global.Tag.equals("delete")) {
            pageNum = 1;
            isRefresh = true;
            requestItems("mall/order/items");
            Global.Tag = "";
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    /**
     * Posts {"order_id": ...} to the given endpoint; on success it reloads from page one and shows
     * the server's message.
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
                    pageNum = 1;
                    isRefresh = true;
                    requestItems("mall/order/items");
                    Toast.makeText(FoundOrderActivity.this, response.message, Toast.LENGTH_SHORT).show();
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
     * Sends the order id together with the user's reason as "remark"; on success the list is
     * reloaded from page one.
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("remark", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    pageNum = 1;
                    isRefresh = true;
                    requestItems("mall/order/items");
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

    private void requestDetele(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", items.get(delete_position).order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    items.remove(delete_position);
                    foundOrderAdapter.setItems(items);
                    foundOrderAdapter.notifyDataSetChanged();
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
     * Sends {"page": pageNum} and, on success, merges the reply's items into the list before
     * telling the adapter to redraw.
     */
    private void requestItems(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    itemCount = response.data.items.size();
                    // On a refresh the old rows are dropped first, so page one replaces
                    // everything; on a load-more the new page is appended.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < response.data.items.size(); i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter is handed the same list instance each time, so it always
                    // reflects the current contents of items.
                    foundOrderAdapter.setItems(items);
                    foundOrderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoes the load-more increment: if pageNum went from 3 to 4 and the request
                // fails, it returns to 3, so the next load-more asks for page 4 again. A failed
                // refresh leaves pageNum at 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }
}
