/*
 * Shows a paged list of orders loaded from the order/items endpoint with status "2", and lets the
 * user refresh, load more, act on an order or open its details. Paging runs on two shared fields:
 * pageNum is the page sent in each request, and isRefresh decides whether the response replaces or
 * extends items. items is the same list the adapter displays. Pull-to-refresh and onResume (when
 * Global.Tag is "Eva") reset to page 1, and load-more moves to the next page. A successful cancel,
 * confirm or delete also reloads page 1. Adapter callbacks and item clicks index into items by
 * position, so the list must stay in step with what the adapter shows.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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

public class OrderCompleteFragment extends Fragment {


    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.springview)
    SpringView springview;

    PendingOrderItemAdapter pendingAdapter;
    /**
     * pageNum starts at 1 and a failed load-more rolls it back. itemCount holds the size of the
     * last page received.
     */
    int pageNum = 1, itemCount;
    /**
     * True means the next response replaces items; false means it is appended.
     */
    boolean isRefresh = true;
    /**
     * Shared with pendingAdapter through setItems, so changes here show once notifyDataSetChanged
     * is called.
     */
    List<Items> items = new ArrayList<Items>();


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
                // After a one-second delay this reloads from page 1. The spring header is closed
                // as soon as the request is sent, not when the response arrives.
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
                        // Example: with page 1 shown, this asks for page 2. If that request fails,
                        // onFailure returns pageNum to 1, so the next load-more asks for page 2
                        // again.
                        isRefresh = false;
                        pageNum = pageNum + 1;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // The adapter reports an action type, a row position and a reason, and only the cancel
        // request uses the reason.
        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position,String reason) {
                // Each type string is checked on its own and any other value is ignored. position
                // must index the same items list the adapter is showing.
                if (type.equals("cancle")) {
                    requestCancle("order/cancel", items.get(position).order_id,reason);
                }
                if (type.equals("complete")) {
                    requestComplete("order/confirm", items.get(position).order_id);
                }
                if (type.equals("cuidan")) {
                    requestCuidan("order/cuidan", items.get(position).order_id);
                }
            }
        });
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                // Each item needs non-null shop and staff objects for these extras.
                toDetailI.putExtra("shop_mobile", items.get(position).shop.mobile);
                toDetailI.putExtra("shop_phone", items.get(position).shop.phone);
                toDetailI.putExtra("staff_mobile", items.get(position).staff.mobile);
                toDetailI.putExtra("order_id", items.get(position).order_id);
                toDetailI.putExtra("title", items.get(position).shop.title);
                startActivity(toDetailI);
            }
        });
        // The first load uses the initial pageNum of 1 and isRefresh of true, so the response
        // fills an empty list.
        requestDeal("order/items");
    }

    /**
     * Posts the order id. On success it resets paging and reloads page 1 before showing a toast.
     */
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
                    // Reset before reloading so that the fresh page 1 replaces the list rather
                    // than being appended to it.
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(),"删除订单成功！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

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
                    // Only confirms to the user; the list is not reloaded.
                    Toast.makeText(getActivity(),"催单成功！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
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
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(),"订单已完成！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Follows the same flow as requestComplete, but the body also carries the reason the adapter
     * passed in.
     */
    private void requestCancle(String api, String order_id,String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason",reason);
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
                    ToastUtil.show(getActivity(),"取消订单成功！");
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            // status is sent as the string "2", while page is sent as a number.
            obj.put("status", "2");
            obj.put("from", "waimai");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                Log.e("+++++++++++", "response+++++++++++++++");
                try {
                    itemCount = response.data.items.size();
                    // Example: after a refresh, page 1 with 10 items leaves 10 items, and a
                    // load-more of page 2 with 10 more gives 20. An empty page leaves the list
                    // unchanged on load-more and empty on refresh.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    pendingAdapter.setItems(items);
                    pendingAdapter.notifyDataSetChanged();
                    progressWheel.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any exception, such as one from a missing data or items object, is caught
                    // and reported. If it comes from reading the size, items is left untouched.
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.e("+++++++++++", "errorCode+++++++++++++++");
                progressWheel.setVisibility(View.GONE);
                // Only load-more rolls the page back; a failed refresh keeps pageNum at 1.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (Global.Tag.equals("Eva")) {
            // Tag is cleared before reloading, so this reload happens once each time Tag is set to
            // "Eva".
            Global.Tag = "";
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
        }
    }
}
