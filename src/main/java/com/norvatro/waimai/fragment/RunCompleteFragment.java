/*
 * Shows paotui orders with status "2" as a paged, pull-to-refresh list and lets the user act on
 * each row. onCreateView binds the views, and initView wires the SpringView, the adapter's action
 * callback and the first load. Every load goes through requestDeal, which reads pageNum and
 * isRefresh to either replace or extend items. Cancel, complete and delete requests, and a tip
 * paid from the balance, set pageNum to 1 and isRefresh to true on success so the list restarts
 * from the first page. items is shared by the adapter, the row callbacks and OnItemClick, all of
 * which look up orders by list position.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.RunOrderDetailsActivity;
import com.norvatro.waimai.adapter.RunOrderAdapter;
import com.norvatro.waimai.dialog.PayBalanceDialog;
import com.norvatro.waimai.dialog.RewardDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.WaimaiRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.WaiMaiItems;
import com.norvatro.waimai.model.WaiMaiResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.util.WaiMaiPay;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunCompleteFragment extends Fragment {
    /**
     * One-based page sent to the server: refresh sets it to 1, load-more adds 1, and a failed
     * load-more subtracts 1 again.
     */
    int pageNum = 1;
    int itemCount;
    /**
     * Tip amount for the alipay or wxpay path, handed on to Pay.
     */
    float tmoney;
    /**
     * True makes the next response replace items; false appends it, as load-more needs.
     */
    boolean isRefresh = true;
    /**
     * The same list object is passed to the adapter on every load; it is cleared and refilled in
     * place rather than replaced.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    RunOrderAdapter orderAdapter;

    @BindView(R.id.complete_lv)
    ListView mCompleteLv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container and the view is not attached here.
        View view = inflater.inflate(R.layout.fragment_run_complete, null);
        // Must run before initView, which uses springview and mCompleteLv; they are null until
        // bound.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 1000 ms later through a Handler, and onFinishFreshAndLoad runs
                // right after the request is sent rather than when its response arrives.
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
                        // Combined with isRefresh false, this asks for the next page and appends
                        // it; from page 2 the request asks for page 3.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);

            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        // The adapter reports an action type and a row position; the position indexes items, so
        // both must hold the same list.
        orderAdapter = new RunOrderAdapter(getActivity(), new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, final int position, String reason) {
                // Types are matched by exact string, "cancle", "complete" or "tip"; any other type
                // does nothing.
                if (type.equals("cancle")) {
                    requestCancle("mall/order/cancel", items.get(position).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("paotui/set_ok", items.get(position).order_id);
                }
                if (type.equals("tip")) {
                    RewardDialog rewardDialog = new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward, String code) {
                            // alipay pays with type 5 and wxpay with type 6, as the note above Pay
                            // states; any other code pays the tip from the balance through
                            // requestPayment.
                            if (code.equals("alipay")) {
                                // The int reward is turned into a float by way of its string form.
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 5);
                            } else if (code.equals("wxpay")) {
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 6);
                            } else {
                                requestPayment("payment/addreward", items.get(position).order_id, reward);
                            }
                        }
                    });
                    rewardDialog.show();
                }
            }
        });
        mCompleteLv.setAdapter(orderAdapter);
        // First load at creation; pageNum and isRefresh start at 1 and true, so this fills the
        // first page.
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared Global.Tag holds "delete", the list reloads from page 1 on resume;
        // resetting it to "" makes that reload happen once per signal.
        if(Global.Tag.equals("delete")){
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Global.Tag = "";
        }
    }

    //支付方式(type=5支付宝支付,type=6微信支付)
    private void Pay(String order_id, float tmoney, int type) {
        WaiMaiPay pay = null;
        if (0 == 0) {
            // The listener ignores the result, so a tip paid this way does not reload the list.
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean success) {
                }
            });
        }
        // type selects the payment channel passed through to WaiMaiPay.
        pay.pay(order_id, tmoney, type);
    }

    /**
     * Registers a tip paid from the balance: it sends code "money" and the amount as a string,
     * then passes the returned trade_no to PayBalanceDialog. When that dialog reports success, a
     * toast is shown and the list reloads from page 1.
     */
    private void requestPayment(String api, final String order_id, final int reward) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            obj.put("amount", reward + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(), "paotui", order_id, response.data.trade_no, "" + reward, new PayBalanceDialog.OnPayListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            Toast.makeText(getActivity(), R.string.追加小费成功, Toast.LENGTH_SHORT).show();
                            pageNum = 1;
                            isRefresh = true;
                            requestDeal("order/items");
                        }
                    }
                });
                payBalanceDialog.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Sends only the order id; on success the list restarts from page 1 and a confirmation toast
     * is shown.
     */
    private void requestDelete(String api, final String order_id) {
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
                    Toast.makeText(getActivity(), "删除订单成功！", Toast.LENGTH_SHORT).show();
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
     * Marks the order finished by its id; on success the list restarts from page 1, and any
     * exception there is shown and logged.
     */
    private void requestComplete(String api, final String order_id) {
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
                    Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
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
     * Sends the order id together with the reason the adapter supplied; on success the list
     * restarts from page 1.
     */
    private void requestCancle(String api, final String order_id, String reason) {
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
                    Toast.makeText(getActivity(), "取消订单成功！", Toast.LENGTH_SHORT).show();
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
     * Fetches one page of status "2" paotui orders for the current pageNum. On failure the list
     * stays as it is, the progress wheel is hidden and a failed load-more steps the page back.
     */
    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Status and source are fixed, and the page comes from pageNum, so callers set pageNum
            // and isRefresh before calling.
            obj.put("status", "2");
            obj.put("page", pageNum);
            obj.put("from", "paotui");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                try {
                    // For example, a refresh that returns 10 orders leaves items holding those 10;
                    // a load-more that returns 10 more grows it to 20.
                    itemCount = response.data.items.size();
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    orderAdapter.setItems(items);
                    orderAdapter.notifyDataSetChanged();
                    // The loading view is hidden after the first load, or in onFailure.
                    progressWheel.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null data or items, is
                    // shown and logged instead of ending the app.
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                progressWheel.setVisibility(View.GONE);
                // Undoes the increment from load-more: if page 3 fails, pageNum goes back to 2 so
                // the next load-more asks for page 3 again; a failed refresh stays at page 1.
                if (!isRefresh && pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Reached through the item click listener set by the ViewBinder; position indexes items
     * directly.
     */
    @OnItemClick(R.id.complete_lv)
    void OnItemClick(int position) {
        Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
        // The detail screen gets the order id of the tapped row and a fixed "from" value of
        // "order".
        intent.putExtra("order_id", items.get(position).order_id);
        intent.putExtra("from", "order");
        startActivity(intent);
    }
}
