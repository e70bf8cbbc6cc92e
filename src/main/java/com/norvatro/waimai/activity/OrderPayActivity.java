/*
 * Shows an unpaid order with its total and a countdown to its payment deadline, lets the user pick
 * Alipay, WeChat or balance payment, and then starts that payment. onCreate reads the order id,
 * creation time, total and caller tag from the intent extras, and initData fills the views and
 * works out the seconds left. onClick keeps the chosen method in paycode, and the confirm button
 * dispatches on it, either to the inherited pay flow or to a balance-payment request followed by a
 * PayBalanceDialog. Every success path ends in GoOrder, which uses the `from` tag to pick the next
 * screen. WeChat success can also arrive as a TotalPriceEvent through EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.PayBalanceDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.TotalPriceEvent;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.util.WaiMaiPay;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends PayActivity implements View.OnClickListener {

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
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.wechatpay_img)
    ImageView wechatpayImg;
    @BindView(R.id.moneypay_img)
    ImageView moneypayImg;

    /**
     * Seconds left until the 30-minute payment deadline, computed in initData.
     */
    long time;
    String order_id;
    String totalprice;
    /**
     * Order creation time as a string of epoch seconds; initData may replace it with the value
     * cached in Global.order_maps.
     */
    String dateline;
    /**
     * Selected payment method, one of "alipay", "wxpay" or "money"; initData sets it to "alipay".
     */
    String paycode;
    /**
     * Caller tag from the intent; back navigation and GoOrder branch on "found_order" and
     * "run_order".
     */
    String from;
    String title;
    float tmoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // Registers the TotalPrice method by name for TotalPriceEvent posts; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this, "TotalPrice", TotalPriceEvent.class);
        // The extras and the "from" value must be present, because from.equals is called here and
        // in every navigation method without a null check.
        from = getIntent().getExtras().getString("from");
        order_id = getIntent().getExtras().getString("order_id");
        dateline = getIntent().getExtras().getString("dateline");
        totalprice = getIntent().getExtras().getString("totalprice");
        if (from.equals("shop_order")) {
            title = getIntent().getExtras().getString("title");
        }
        initData();
    }

    /**
     * @Description: Init ui data from the bundle
     */
    private void initData() {
        Log.e("+++++++++", "dateline111=" + dateline);
        // The first dateline seen for an order id is stored and reused on every later open, so the
        // deadline keeps counting from that first value even if a caller passes a different
        // dateline.
        if (Global.order_maps.get(order_id) == null) {
            Global.order_maps.put(order_id, dateline);
        } else {
            dateline = Global.order_maps.get(order_id);
        }
        // The deadline is dateline plus 1800 seconds, minus the current time in seconds. Example:
        // a dateline of 1000 and a current time of 2500 s give 1000 + 1800 - 2500 = 300 seconds
        // left, so the countdown starts at 300000 ms.
        time = Long.parseLong(dateline) + 30 * 60 - (System.currentTimeMillis() / 1000);
        titleName.setText(R.string.确认支付);
        totalMoney.setText(getString(R.string.¥) + Utils.setFormat("#.##", totalprice));
        orderId.setText(order_id);
        paycode = "alipay";
        // When no time is left (zero or negative), the countdown is never started.
        if (time > 0L) {
            countdown.start(time * 1000L);
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                }
            });
        }
    }

    /**
     * @Description:EventBus callback, goes to the order list once a WeChat payment succeeded
     */
    public void TotalPrice(TotalPriceEvent event) {
        String s = event.getText();
        // Only the exact text "weixin_pay_success" leads to navigation; any other event text is
        // ignored.
        if (s.equals("weixin_pay_success")) {
            GoOrder();
        }
    }
    @OnClick({R.id.title_back, R.id.ali_pay_layout, R.id.wechat_pay_layout, R.id.money_pay_layout, R.id.confirm_pay_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Back opens the matching detail screen for found and run orders; for any other
                // tag it just closes.
                if (from.equals("found_order")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
                if (from.equals("run_order")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("from", "pay");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ali_pay_layout:
                paycode = "alipay";
                // reverseView clears all three indicators first, so exactly one shows as selected
                // after each tap.
                reverseView();
                alipayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wechat_pay_layout:
                paycode = "wxpay";
                reverseView();
                wechatpayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.money_pay_layout:
                paycode = "money";
                reverseView();
                moneypayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                // Alipay and WeChat go through the inherited pay with type codes 1 and 2 and the
                // total parsed to a float; any other paycode takes the balance path.
                if (paycode.equals("alipay")) {
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 1);
                }
                else if (paycode.equals("wxpay")) {
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 2);
                }
                else {
                    requestPayment("payment/order");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the same caller-specific navigation as the title
        // back button.
        super.onBackPressed();
        if (from.equals("found_order")) {
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            startActivity(intent);
        }
        if (from.equals("run_order")) {
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
            intent.putExtra("from", "pay");
            intent.putExtra("order_id", order_id);
            startActivity(intent);
        }
        finish();
    }

    /**
     * @Description:request payment by MoneyPay
     */
    private void requestPayment(String api){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            // JSON errors are only printed, so the request still goes out with whatever keys were
            // set.
            obj.put("code",paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {


                // The trade number from the server response is passed to PayBalanceDialog along
                // with the order id and total, and its onFinish reports the outcome.
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(OrderPayActivity.this, "order", order_id, response.data.trade_no, totalprice, new PayBalanceDialog.OnPayListener() {

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // A balance payment that does not succeed leaves the user on this screen.
                        if (isSuccess) {
                            Toast.makeText(OrderPayActivity.this, R.string.余额支付成功, Toast.LENGTH_SHORT).show();
                            GoOrder();

                        }
                    }
                });

                payBalanceDialog.show();
            }

            @Override
            public void onFailure(int code,String msg) {

            }
        });

    }

    /**
     * @Description:Jump activity according to the previous page
     */
    private void GoOrder() {
        Intent intent = new Intent();
        // At most one branch matches because `from` holds a single value; for any other tag,
        // including "shop_order", the activity just finishes.
        if (from.equals("run_order")) {
            intent.setClass(this, RunOrderActivity.class);
            startActivity(intent);
        }
        if (from.equals("found_order")) {
            intent.setClass(this, FoundOrderActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * @Description:Pay according paytype
     */
    private void Pay(float price, int paytype) {
        // Delegates to the inherited pay, which reuses one WaiMaiPay per activity; a true result
        // leads to GoOrder.
        pay(order_id, price, paytype, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean result) {
                if (result) {
                    GoOrder();
                }
            }
        });
    }

    /**
     * @Description:reset all paytype imgs to unselected
     */
    private void reverseView() {
        alipayImg.setImageResource(R.mipmap.report_nomal);
        wechatpayImg.setImageResource(R.mipmap.report_nomal);
        moneypayImg.setImageResource(R.mipmap.report_nomal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
