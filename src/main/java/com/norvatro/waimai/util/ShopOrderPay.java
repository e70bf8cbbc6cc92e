package com.norvatro.waimai.util;

import android.app.Activity;

import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.JHResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单第三方支付, optionally with balance deduction.
 * deduction: 0 不使用余额; 1 余额抵扣一部分，其余由支付宝/微信支付.
 */
public class ShopOrderPay extends WaiMaiPay {
    private int deduction;
    private String orderId;

    public ShopOrderPay(Activity activity, int deduction, OnPayListener l) {
        super(activity, l);
        this.deduction = deduction;
    }

    @Override
    public void pay(String ids, float money, int type) {
        orderId = ids;
        super.pay(ids, money, type);
    }

    /**
     * Once the remainder is paid online, the balance part is taken by the server
     * (payment/moneydeduction with the online pay code), and only then is the order paid.
     */
    @Override
    protected void onPayResult(String code, boolean paid) {
        if (!paid || deduction != 1) {
            super.onPayResult(code, paid);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", Integer.valueOf(orderId));
            obj.put("code", code);
            obj.put("deduction", deduction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String payCode = code;
        HttpRequestUtil.httpRequest("payment/moneydeduction", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ShopOrderPay.super.onPayResult(payCode, true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ShopOrderPay.super.onPayResult(payCode, false);
            }
        });
    }

    public interface OnPayListener extends WaiMaiPay.OnPayListener {
    }
}
