/*
 * Shows the payment screen for one order and sends the payment. It reads the order from the
 * launching intent and displays the total, a countdown and the stored balance, and lets the user
 * choose Alipay, WeChat Pay or balance. The balance switch's listener sets paycode and deduction,
 * and the confirm button reads those two fields: it either calls setOrderPay from PayActivity for
 * the two third-party methods or makes a server call for full balance payment. Every successful
 * path, including a WeChat success event delivered by EventBus, ends in GoOrder, which leaves the
 * screen.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.TotalPriceEvent;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.ShopOrderPay;
import com.norvatro.waimai.util.Utils;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

//订单支付界面
public class ShopOrderPayActivity extends PayActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.wechat_pay_layout)
    LinearLayout wechatPayLayout;
    @BindView(R.id.money_pay_layout)
    LinearLayout moneyPayLayout;
    @BindView(R.id.confirm_pay_btn)
    Button confirmPayBtn;

    /**
     * Set from the intent in onCreate; from decides whether leaving the screen opens
     * OrderDetailActivity, and title is read only when from is "shop_order".
     */
    String from;
    String order_id;
    /**
     * The order time as a decimal string of seconds, which initData parses with Long.parseLong.
     */
    String dateline;
    String totalprice;
    String title;

    long time;
    /**
     * The chosen method: "alipay", "wxpay", "money" or null; when it is null or empty, confirm
     * only shows a toast.
     */
    String paycode;
    /**
     * The amount passed to Pay, parsed at confirm time from needprice or totalprice.
     */
    float tmoney;
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.wechatpay_img)
    ImageView wechatpayImg;
    @BindView(R.id.availablebalance)
    TextView availablebalance;
    @BindView(R.id.deductible)
    TextView deductible;
    @BindView(R.id.ll_deductible)
    LinearLayout llDeductible;
    @BindView(R.id.deductible_balance)
    TextView deductibleBalance;
    @BindView(R.id.moneypay_switch)
    Switch moneypaySwitch;

    /**
     * The balance read from Hawk, or "0" when nothing is stored.
     */
    private String mymoney;
    /**
     * needprice and price hold the part of the total the balance does not cover; they are set only
     * when the switch is turned on with too little balance.
     */
    private String needprice;
    private float price;
    /**
     * Set to 1 when the balance pays part of the total and a third-party method pays the rest,
     * otherwise 0; it is sent with both kinds of payment request.
     */
    private int deduction;
    @BindView(R.id.text_dikou)
    TextView textDikou;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_pay);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        // The subscriber is registered by method name, so the method must stay called TotalPrice
        // and take a TotalPriceEvent; onDestroy removes the registration.
        EventBus.getDefault().register(this,"TotalPrice",TotalPriceEvent.class);
        // The intent must carry extras with a non-null "from", or the equals check below throws.
        from= getIntent().getExtras().getString("from");
        order_id= getIntent().getExtras().getString("order_id");
        dateline= getIntent().getExtras().getString("dateline");
        totalprice= getIntent().getExtras().getString("totalprice");
        if(from.equals("shop_order")){
            title= getIntent().getExtras().getString("title");
        }
        mymoney=(String) Hawk.get("mymoney","0");
        Log.e("onCheckedChanged","mymoney: "+mymoney);
        // Runs after mymoney is read, because initData shows that balance.
        initData();
    }

    /**
     * Runs on every change of the balance switch, whether it is tapped directly or toggled by the
     * balance row in onClick, and rebuilds the deduction panel from mymoney and totalprice.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){//开启
            if((Utils.toFloat(mymoney)>Utils.toFloat(totalprice)||Utils.toFloat(mymoney)==Utils.toFloat(totalprice))){//余额大于总金额，或者等于总金额，直接余额支付
                // Full balance payment: for example, mymoney 30 and totalprice 25 give paycode
                // "money", a deduction of 25 and 5 remaining. The method icons are reset and their
                // rows made unclickable, so taps on them no longer reach onClick.
                deduction=0;
                reverseView();
                paycode="money";

                llDeductible.setVisibility(View.VISIBLE);
                deductible.setText("￥"+totalprice);
                textDikou.setText("抵扣后余额");
                deductibleBalance.setText("￥"+(Utils.toFloat(mymoney)-Utils.toFloat(totalprice)));

                aliPayLayout.setClickable(false);
                wechatPayLayout.setClickable(false);
            }else{//余额不足以支付，剩余部分需要在进行支付
                // Partial payment: for example, mymoney 10 and totalprice 25 give price 15, which
                // is shown as still to pay and stored in needprice. paycode is left as it is, so
                // the user still has to pick Alipay or WeChat Pay.
                deduction=1;
                llDeductible.setVisibility(View.VISIBLE);
                textDikou.setText("还需支付");
                deductible.setText("￥"+mymoney);
                price=Utils.toFloat(totalprice)-Utils.toFloat(mymoney);
                deductibleBalance.setText("￥"+price);
                deductibleBalance.setTextColor(getResources().getColor(R.color.orange));
                needprice=String.valueOf(price);
                aliPayLayout.setClickable(true);
                wechatPayLayout.setClickable(true);
            }
        }else{//关闭
            // Turning the switch off clears paycode only if it was the balance choice; an Alipay
            // or WeChat choice is kept, and confirm will then charge totalprice because deduction
            // is back to 0.
            deduction=0;
            if("money".equals(paycode)){
                paycode=null;
            }
            llDeductible.setVisibility(View.GONE);
            aliPayLayout.setClickable(true);
            wechatPayLayout.setClickable(true);
        }
    }


    /**
     * Called by EventBus for each TotalPriceEvent; only the text "weixin_pay_success" leads to
     * GoOrder, and other texts are ignored.
     */
    public void TotalPrice(TotalPriceEvent event){
        String text= event.getText();
        if(text.equals("weixin_pay_success")){
            GoOrder();
        }
    }


    /**
     * Must run after ButterKnife.bind, because it writes to the bound views.
     */
    private void initData() {
        Log.e("+++++++++", "dateline111="+dateline);
        availablebalance.setText("￥"+mymoney);
        // Global.order_maps keeps the first dateline stored for each order_id, so reopening the
        // screen for the same order counts down from that stored time rather than from the new
        // extra.
        if(Global.order_maps.get(order_id)==null){
            Global.order_maps.put(order_id,dateline);
        }else{
            dateline=Global.order_maps.get(order_id);
        }
        // 剩余支付时间（秒）：下单时间起30分钟内
        time= Long.parseLong(dateline)+1800-System.currentTimeMillis()/1000;
        titleName.setText(R.string.确认支付);
        totalMoney.setText(getString(R.string.¥)+Utils.setFormat("#.##",totalprice));
        orderId.setText(order_id);
        // For an order placed 600 seconds ago, time is 1200 and the countdown starts at 1,200,000
        // ms; once 30 minutes have passed, time is 0 or less and no countdown starts.
        if(time>0){
            countdown.start(time*1000); // 毫秒
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                }
            });
        }
        // The listener is attached last; from then on, both taps on the switch and the balance
        // row's setChecked calls reach onCheckedChanged.
        moneypaySwitch.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.title_back, R.id.ali_pay_layout, R.id.wechat_pay_layout, R.id.confirm_pay_btn,R.id.money_pay_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Going back from an order opened as "shop_order" reopens OrderDetailActivity with
                // the same order_id and title; from any other origin the screen just closes.
                if(from.equals("shop_order")){
                    Intent intent=new Intent();
                    intent.setClass(this,OrderDetailActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.money_pay_layout:
                // Toggling the switch here triggers onCheckedChanged through its listener, so
                // tapping the balance row and tapping the switch have the same effect.
                if(moneypaySwitch.isChecked()){
                    moneypaySwitch.setChecked(false);
                }else{
                    moneypaySwitch.setChecked(true);
                }
                break;
            case R.id.ali_pay_layout:
                // Choosing a method resets both icons through reverseView and then marks this one;
                // it does not change the balance switch or deduction.
                paycode="alipay";
                reverseView();
                alipayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wechat_pay_layout:
                paycode="wxpay";
                reverseView();
                wechatpayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                Log.e("onCheckedChanged","totalprice: "+totalprice);
                Log.e("onCheckedChanged","paycode: "+paycode);
                if(!TextUtils.isEmpty(paycode)){
                    // Only when the deduction flag is 1 is the amount the remainder from
                    // onCheckedChanged; totalprice stays the order total.
                    String amount=deduction==1?needprice:totalprice;
                    // Alipay passes type 1 and WeChat Pay type 2 to Pay; the only other value
                    // paycode can hold here is "money", set by the switch, which goes to the
                    // balance endpoint.
                    if(paycode.equals("alipay")){
                        tmoney=Utils.toFloat(amount);
                        Pay(tmoney,1);
                    }else if(paycode.equals("wxpay")){
                        tmoney=Utils.toFloat(amount);
                        Pay(tmoney,2);
                    }else{
                        requestPayment("payment/moneydeduction");
                    }

                }else{
                    Toast.makeText(this, R.string.请选择支付方式, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(from.equals("shop_order")){
            Intent intent=new Intent();
            intent.setClass(this,OrderDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("title",title);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Sends order_id, paycode and deduction as JSON to api, showing a progress dialog until either
     * callback runs. order_id must be a decimal integer string, because Integer.valueOf throws on
     * anything else before the request is sent. Only a response whose error is "0" shows the
     * success toast and calls GoOrder; any other result only closes the dialog.
     */
    private void requestPayment(String api) {
        JSONObject obj=new JSONObject();
        try {
            obj.put("order_id", Integer.valueOf(order_id));
            obj.put("code", paycode);
            obj.put("deduction", deduction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ProgressDialogUtil.dismiss();
                try {
                    if(response.error.equals("0")){
                        Toast.makeText(ShopOrderPayActivity.this, R.string.余额支付成功, Toast.LENGTH_SHORT).show();
                        GoOrder();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),R.string.程序出现异常,Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * Hands the third-party payment to setOrderPay together with the current deduction flag; the
     * screen is left only when the listener reports success.
     */
    private void Pay(float tmoney,int type) {
        setOrderPay(order_id, tmoney, type, deduction, new ShopOrderPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    GoOrder();
                }
            }
        });
    }

    /**
     * The common exit after payment: for "shop_order" it sets Global.Tag and opens the order
     * details, and in every case it finishes this screen.
     */
    private void GoOrder(){
        Intent intent=new Intent();
        if(from.equals("shop_order")){
            Global.Tag="isWaiMai";
            intent.setClass(this,OrderDetailActivity.class);
            intent.putExtra("order_id",order_id);
            intent.putExtra("title",title);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Resets both method icons to unselected; callers then mark the chosen method, or none for
     * balance payment.
     */
    private void reverseView() {
        alipayImg.setImageResource(R.mipmap.report_nomal);
        wechatpayImg.setImageResource(R.mipmap.report_nomal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
