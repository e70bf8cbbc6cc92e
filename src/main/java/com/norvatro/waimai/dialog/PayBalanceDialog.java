/*
 * Asks for a payment password to pay from the account balance, showing the amount and order id
 * passed to the constructor. Pressing pay reads the password, and the from value picks the
 * endpoint: "order" posts to payment/paymoney and "paotui" to payment/reward_paymoney, each with
 * trade_no and the password as JSON. A successful response reports onFinish(true) to the
 * OnPayListener and closes the dialog, while a failure only closes it. The forgot-password link
 * opens ForgetActivity without closing the dialog.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.ForgetActivity;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBalanceDialog extends Dialog implements View.OnClickListener {

    TextView mOrderidTv;
    TextView mPriceTv;
    TextView mForgetPassTv;
    Button mCancleBtn;
    Button mPayBtn;
    EditText mEditEt;
    Context context;
    /**
     * Selects the payment endpoint. Values other than "order" or "paotui" make the pay button do
     * nothing once the password check passes.
     */
    String from;
    String trade_no;
    String js_price;
    String password;
    String order_id;
    OnPayListener payListener;

    public PayBalanceDialog(Context context, String from, String order_id, String trade_no, String js_price, OnPayListener payListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.from = from;
        this.trade_no = trade_no;
        this.js_price = js_price;
        this.payListener = payListener;
        this.order_id = order_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_balance);
        initView();
    }

    private void initView() {
        mPayBtn = (Button) findViewById(R.id.pay_balance_pay);
        mCancleBtn = (Button) findViewById(R.id.pay_balance_cancle);
        mForgetPassTv = (TextView) findViewById(R.id.pay_balance_forgetpass);

        mPriceTv = (TextView) findViewById(R.id.pay_balance_price);
        mOrderidTv = (TextView) findViewById(R.id.pay_balance_orderid);
        mEditEt = (EditText) findViewById(R.id.pay_balance_edit);

        // The price string is formatted with the "#.##" pattern through Utils.setFormat before the
        // currency prefix is added.
        mPriceTv.setText(context.getString(R.string.¥) + Utils.setFormat("#.##", js_price));
        mOrderidTv.setText(context.getString(R.string.订单号_冒号) + order_id);

        mPayBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        mForgetPassTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_balance_cancle:
                dismiss();
                break;
            case R.id.pay_balance_pay:
                // The password is read at click time and kept in a field, so that the request
                // builders can put it in the JSON body.
                password = mEditEt.getText().toString();
                if (Utils.isEmpty(password)) {
                    Toast.makeText(context, context.getString(R.string.请输入密码), Toast.LENGTH_SHORT).show();
                } else if (from.equals("order")) {
                    requestPay();
                } else if (from.equals("paotui")) {
                    requestRunPay();
                }
                break;
            case R.id.pay_balance_forgetpass:
                Intent i = new Intent();
                i.setClass(context, ForgetActivity.class);
                context.startActivity(i);
                break;
        }
    }

    private void requestRunPay() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("payment/reward_paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // On this path onFinish is always called with true. If the listener throws,
                    // dismiss is skipped, a toast is shown and the exception is written to the
                    // crash file, so the dialog stays open.
                    payListener.onFinish(true);
                    dismiss();
                } catch (Exception e) {
                    ToastUtil.show(context, R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure passes nothing to the listener and shows no message here; the dialog
                // simply closes, whatever the error code.
                dismiss();
            }
        });
    }

    private void requestPay() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The body and callbacks are the same as in requestRunPay; only the endpoint differs.
        HttpRequestUtil.httpRequest("payment/paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    payListener.onFinish(true);
                    dismiss();
                } catch (Exception e) {
                    ToastUtil.show(context, R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the caller; the code shown here only ever passes true.
     */
    public interface OnPayListener {
        public void onFinish(boolean succ);
    }
}
