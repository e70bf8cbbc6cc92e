/*
 * Shows errand orders with status 1 in a pull-to-refresh list, and lets each row cancel, complete
 * or tip its order. requestDeal fetches one page using the shared pageNum and isRefresh fields. A
 * refresh resets to page 1 and replaces items, while load-more moves to the next page and appends.
 * The adapter's row actions lead to requestCancle, requestComplete or the tip flow, and their
 * success paths reset to page 1 and reload. Tapping a row opens the order details for the entry at
 * that position in items.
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

public class RunDealFragment extends Fragment {
    @BindView(R.id.deal_lv)
    ListView mDealLv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    /**
     * Page sent with the next request. It starts at 1, load-more raises it, and a failed load-more
     * rolls it back by one.
     */
    int pageNum = 1;
    /**
     * When true, the next response replaces items; when false, the response is appended to them.
     */
    boolean isRefresh = true;
    /**
     * Number of entries in the last successful response page.
     */
    int itemCount;
    /**
     * Every page loaded since the last refresh, in order; row positions from the list and from the
     * adapter callbacks index into it.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    RunOrderAdapter orderAdapter;
    /**
     * Tip amount for the two card payment paths, converted from the dialog's integer reward.
     */
    float tmoney;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_run_deal,null);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private   void  initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // The reload is issued after a 1000 ms delay. onFinishFreshAndLoad then closes the
                // header right after the request is sent, without waiting for the response.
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

                        // isRefresh false makes requestDeal append the next page to items instead
                        // of replacing it.
                        isRefresh = false;
                        pageNum++;
                        requestDeal("order/items");

                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // The adapter reports each row action as a type string plus a row position. The position
        // indexes items, so it must still match the loaded list when the callback fires.
        orderAdapter=new RunOrderAdapter(getActivity(),new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type,final int position,String reason) {
                if (type.equals("cancle")){
                    requestCancle("mall/order/cancel",items.get(position).order_id,reason);
                }
                if (type.equals("complete")){
                    requestComplete("paotui/set_ok",items.get(position).order_id);
                }
                if(type.equals("tip")){

                    RewardDialog rewardDialog=new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward,String code) {

                            // The reward codes alipay and wxpay go to WaiMaiPay with payment types
                            // 5 and 6; any other code is paid through requestPayment.
                            if(code.equals("alipay")){
                                // For example, a reward of 5 becomes the string "5" and is then
                                // converted by Utils.toFloat.
                                tmoney = Utils.toFloat(""+reward);
                                Pay(items.get(position).order_id, tmoney, 5);
                            }else if(code.equals("wxpay")){

                                tmoney = Utils.toFloat(""+reward);
                                Pay(items.get(position).order_id, tmoney, 6);

                            }else{
                                requestPayment("payment/addreward",items.get(position).order_id,reward);
                            }

                        }
                    });
                    rewardDialog.show();

                }
            }
        });
        mDealLv.setAdapter(orderAdapter);
        // Loads the first page as soon as the views are ready; pageNum and isRefresh start at 1
        // and true.
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen sets Global.Tag to "delete" to ask for a reload. The tag is left for
        // RunCompleteFragment, the other page of this screen, which resumes next and clears it.
        if (Global.Tag.equals("delete")){
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
        }
    }


    /**
     * Hands the order id, amount and type to WaiMaiPay. The finish callback does nothing, so the
     * list is not reloaded after these payments.
     */
    private void Pay(String order_id, float tmoney,int type) {
        WaiMaiPay pay=null;
        if (pay == null) {
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean isSuccess) {
                    return;
                }
            });
        }
        pay.pay(order_id, tmoney, type);
    }
    /**
     * Asks the server to add a reward to the order, then opens PayBalanceDialog with the returned
     * trade_no. The amount is sent as a string, so a reward of 3 is sent as "3". Only a successful
     * dialog payment reloads page 1.
     */
    private void requestPayment(String api, final String order_id, final int reward){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("code","money");
            obj.put("amount",""+reward);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(final JHResponse response) {
                try {

                    // The response must carry data.trade_no. If the field is missing, the error
                    // lands in the catch, which shows an error toast and logs the exception.
                    PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(), "paotui", order_id,response.data.trade_no, ""+reward, new PayBalanceDialog.OnPayListener() {
                        @Override
                        public void onFinish(boolean isSuccess) {
                            if (isSuccess){
                                Toast.makeText(getActivity(),R.string.追加小费成功,Toast.LENGTH_SHORT).show();
                                pageNum = 1;
                                isRefresh = true;
                                requestDeal("order/items");
                            }
                        }
                    });
                    payBalanceDialog.show();
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });

    }
    /**
     * Marks an order done on the server. On success it resets paging, reloads from page 1 and
     * shows a toast.
     */
    private void requestComplete(String api, String order_id){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try{
                    pageNum = 1;
                    isRefresh = true;
                    requestDeal("order/items");
                    Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
    /**
     * Sends the order id and the reason from the adapter's cancel action; a successful reply
     * resets paging and reloads the list.
     */
    private void requestCancle(String api, String order_id,String reason){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("reason",reason);
        }catch (JSONException e) {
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
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
    /**
     * Sends status 1, the current pageNum and from "paotui". Only api varies between callers, and
     * every caller passes order/items.
     */
    private void requestDeal(String api){
        JSONObject obj = new JSONObject();
        try {
            obj.put("status","1");
            obj.put("page",pageNum);
            obj.put("from","paotui");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                try{
                    // With isRefresh true the list is cleared first. For example, a refresh
                    // returning 10 rows leaves 10, and a following load-more returning 10 more
                    // leaves 20.
                    itemCount=response.data.items.size();
                    if (isRefresh){
                        items.clear();
                    }
                    for (int i = 0; i< itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // setItems receives the same list object on each call, after it has been
                    // updated.
                    orderAdapter.setItems(items);
                    orderAdapter.notifyDataSetChanged();
                    // On success, the loading view is hidden only after a response has been applied
                    // without error.
                    progressWheel.setVisibility(View.GONE);
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure hides the loading view, and a failed load-more takes back its page
                // increment. For example, if page 3 fails, pageNum returns to 2, so the next
                // load-more asks for page 3 again. A failed refresh stays on page 1.
                progressWheel.setVisibility(View.GONE);
                if (!isRefresh && pageNum > 1){
                    pageNum--;
                }
            }
        });
    }

    /**
     * Called through the generated binder, which passes only the row position; the order id for
     * the details screen comes from items at that position.
     */
    @OnItemClick(R.id.deal_lv)
    void  OnItemClick(int position){
        Intent intent=new Intent(getActivity(), RunOrderDetailsActivity.class);
        intent.putExtra("from","order");
        intent.putExtra("order_id",items.get(position).order_id);
        startActivity(intent);
    }
}
