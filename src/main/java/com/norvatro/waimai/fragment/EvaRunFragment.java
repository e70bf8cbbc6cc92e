/*
 * Shows a paged list of errand orders that the server returns for status 2, comment status 0 and
 * source "paotui". It supports pull-to-refresh, load-more, opening an order, and per-row cancel,
 * complete and add-tip actions. The pageNum and isRefresh fields are shared state: every caller
 * sets them before requestDeal, whose success callback either replaces the items list or appends
 * to it, then hands that same list to the adapter. Successful cancel, complete and balance-tip
 * requests each reload from page 1. onResume also reloads from page 1 when the global tag equals
 * "delete", then clears the tag.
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
import android.widget.ListView;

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

/**
 * 待评价的跑腿订单的Fragment
 *
 */
public class EvaRunFragment extends Fragment {
    //订单ListView
    @BindView(R.id.deal_lv)
    ListView mDealLv;
    /**
     * Container around the list that supplies the refresh header and load-more footer gestures.
     */
    @BindView(R.id.springview)
    SpringView springview;
    //订单Adapter
    RunOrderAdapter orderAdapter;
    //订单项
    List<WaiMaiItems> items = new ArrayList<>();
    //加载的订单个数
    int itemCount;
    //加载订单页数
    int pageNum = 1;
    //上拉加载，下拉刷新标志
    boolean isRefresh = true;
    /**
     * Tip amount as a float, written by the tip dialog callback just before an online payment is
     * started.
     */
    float tmoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_deal, null);
        // Must run before initView, which dereferences springview and mDealLv.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        // The mode set here controls how the header and footer move with the list content.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            //刷新订单数据
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, resets to page 1 with isRefresh true so the response
                // replaces the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
                        // Closes the header and footer right after the request is sent, without
                        // waiting for its response.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                //加载订单数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Moves to the next page, e.g. 1 to 2, and clears isRefresh so the
                        // response is appended to the existing items.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();

                    }
                }, 1000);
            }
        });
        //界面头部局
        springview.setHeader(new DefaultHeader(getActivity()));
        //底部加载试图
        springview.setFooter(new DefaultFooter(getActivity()));

        // Row actions arrive as type strings "cancle", "complete" or "tip". The position indexes
        // items, the same list the adapter displays.
        orderAdapter = new RunOrderAdapter(getActivity(), new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                //取消订单
                if (type.equals("cancle")) {
                    requestCancle("mall/order/cancel", items.get(position).order_id, reason);
                }
                //确认送达
                if (type.equals("complete")) {
                    requestComplete("paotui/set_ok", items.get(position).order_id);
                }

                //追加小费
                if (type.equals("tip")) {
                    // The dialog reports an integer reward and a payment code chosen by the user.
                    RewardDialog rewardDialog = new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward, String code) {
                            if (code.equals("alipay")) {
                                // The reward goes through a string to a float, e.g. 5 becomes "5"
                                // and then 5.0. Code "alipay" passes type 5 to Pay.
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 5);
                            } else if (code.equals("wxpay")) {
                                tmoney = Utils.toFloat(reward + "");
                                // Code "wxpay" passes type 6 to Pay.
                                Pay(items.get(position).order_id, tmoney, 6);
                            } else {
                                // Any other code pays the tip from the account balance through the
                                // server endpoint.
                                requestPayment("payment/addreward", items.get(position).order_id, reward);
                            }
                        }
                    });
                    rewardDialog.show();
                }
            }
        });
        //设置适配器
        mDealLv.setAdapter(orderAdapter);
        //获取订单数据
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global.Tag is shared across screens. Resetting it to an empty string makes this reload
        // happen once per tag.
        if (Global.Tag.equals("delete")) {
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Global.Tag = "";
        }
    }

    /**
     * 调用支付接口
     */
    private void Pay(String order_id, float tmoney, int type){
        WaiMaiPay pay = null;

        if (pay == null){
            // A new WaiMaiPay is built on each call, and its finish callback ignores the result,
            // so the list is not reloaded after an online payment.
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean success) {
                }
            });
        }
        pay.pay(order_id, tmoney, type);
    }

    /**
     * 点击订单
     *
     * @param position 订单位置
     */
    @OnItemClick(R.id.deal_lv)
    void OnItemClick(int position) {
        // Passes the tapped order's id to the details screen under the key "order_id".
        Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
        intent.putExtra("order_id", items.get(position).order_id);
        startActivity(intent);
    }

    /**
     * 追加小费
     *
     * @param order_id 订单编号
     * @param reward   追加小费
     */
    private void requestPayment(String api, final String order_id, final int reward) {

        // Body for a balance tip: order id, code "money", and the amount as a string, e.g. "5".
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            obj.put("amount", "" + reward);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The server's trade_no, the "paotui" source and the reward string go to the
                    // balance-payment dialog. Only a successful payment shows the toast and
                    // reloads page 1.
                    PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(), "paotui", order_id, response.data.trade_no, "" + reward, new PayBalanceDialog.OnPayListener() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                ToastUtil.show(getActivity(), R.string.追加小费成功);
                                pageNum = 1;
                                isRefresh = true;
                                requestDeal("order/items");
                            }
                        }
                    });
                    payBalanceDialog.show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);

                }
            }

            // Failures are ignored, so no message is shown.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 确认完成
     *
     * @param order_id 订单编号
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
                    // The reload starts before the server's message is toasted. The toast does not
                    // wait for the new list.
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    ToastUtil.show(getActivity(), response.message);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);

                }
            }

            // On failure nothing is shown and the list stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_id 订单编号
     * @param reason   取消原因
     */
    private void requestCancle(String api, String order_id, String reason) {
        // Body for cancelling: order id plus the reason text from the adapter's dialog.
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

            // Cancel failures are ignored like the other requests.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 请求订单数据
     */
    private void requestDeal(String api) {
        // Filters sent with every list request. Only page changes between calls, taken from
        // pageNum at the time of the call.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "2");
            obj.put("page", pageNum);
            obj.put("comment_status", "0");
            obj.put("from", "paotui");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                try {
                    // Read first, so a missing items list throws into the catch before the current
                    // list is touched.
                    itemCount = response.data.items.size();
                    // Refresh clears before adding, while load-more appends. E.g. page 1 with 10
                    // orders then page 2 with 4 orders shows 14 rows.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter receives the same list object each time, and the notify call
                    // redraws the rows.
                    orderAdapter.setItems(items);
                    orderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure the list is unchanged, and pageNum keeps any increment made before the
            // request.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
