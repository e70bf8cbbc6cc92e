/*
 * Shows a paged list of the orders the server returns for status 2, from waimai and comment_status
 * 0, and lets the user act on them. requestDeal fetches one page into the shared items list,
 * either replacing the list (isRefresh) or appending to it, and hands that same list to the
 * adapter. Pull-to-refresh, load-more, onResume and the successful cancel and confirm calls all
 * set pageNum and isRefresh before calling requestDeal. Adapter row actions and row clicks read
 * items by position, so items must stay in the adapter's order.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.OrderDetailActivity;
import com.norvatro.waimai.adapter.PendingOrderItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//待点评订单
public class EvaOrderFragment extends Fragment {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    /**
     * pageNum is the page sent with the next requestDeal. isRefresh decides whether that page
     * replaces the list or is appended, and onFailure reads it to undo a load-more increment.
     */
    int pageNum = 1;
    boolean isRefresh = true;
    List<Items> items = new ArrayList<>();
    /**
     * Number of items in the last successful page, used as the loop bound when copying them into
     * items.
     */
    int itemCount;
    PendingOrderItemAdapter pendingAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull; onFinishFreshAndLoad then closes
                // the header right after the request is sent, without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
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
                        // Advances to the next page and appends it; for example, after pages 1 and
                        // 2 are shown, this asks for page 3.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int pos, String reason) {
                if (type.equals("cancle")) {
                    requestCancle("order/cancel", items.get(pos).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("order/confirm", items.get(pos).order_id);
                }
                if (type.equals("cuidan")) {
                    requestCuidan("order/cuidan", items.get(pos).order_id);
                }
            }
        });
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                // The clicked position indexes items directly, and the row's shop title is passed
                // along with the order id.
                toDetailI.putExtra("order_id", items.get(i).order_id);
                toDetailI.putExtra("title", items.get(i).shop.title);
                startActivity(toDetailI);
            }
        });
        requestDeal("order/items");
    }

    private void requestDelete(String api, String order_id) {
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
                    requestDeal("order/items");
                    ToastUtil.show(getActivity(), response.message);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {

            }
        });
    }

    /**
     * Sends the order id and only shows the server message; unlike cancel and confirm, it does not
     * reload the list.
     */
    private void requestCuidan(String api, String order_id) {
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
                    ToastUtil.show(getActivity(), response.message);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {

            }
        });
    }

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
                    // After confirming, the list is rebuilt from the server's first page; rows
                    // from later pages loaded before are dropped by the refresh.
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    ToastUtil.show(getActivity(), response.message);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {

            }
        });
    }

    /**
     * Posts order_id and the reason from the adapter, then on success reloads from page 1 the same
     * way requestComplete does.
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
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    ToastUtil.show(getActivity(), response.message);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {

            }
        });
    }

    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            // These filters are fixed for this screen: status "2", from "waimai" and
            // comment_status "0". Only page changes between calls.
            obj.put("status", "2");
            obj.put("from", "waimai");
            obj.put("comment_status", "0");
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
                    // Worked case: a refresh returning 10 items clears the list and leaves 10, and
                    // a later load-more returning 5 appends them, giving 15. An empty page leaves
                    // the list unchanged on load-more and empties it on refresh.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter is handed the fragment's own list object on every call, and
                    // notifyDataSetChanged redraws the rows.
                    pendingAdapter.setItems(items);
                    pendingAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {
                // Only a failed load-more rolls the page back. If page 3 fails, pageNum returns to
                // 2, so the next load-more asks for 3 again. A failed refresh stays on page 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Global.Tag of "Eva" triggers one reload from page 1 when the fragment resumes;
        // clearing the tag keeps later resumes from reloading again.
        if (Global.Tag.equals("Eva")) {
            Global.Tag = "";
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
        }
    }
}
