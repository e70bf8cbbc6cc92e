package com.norvatro.waimai.util;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 第三方支付(支付宝/微信)
 * type: 1 支付宝订单, 2 微信订单, 4 充值(ids 为支付方式 "alipay"/"wxpay"), 5 支付宝小费, 6 微信小费
 */
public class WaiMaiPay {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private Activity activity;
    private OnPayListener listener;

    public WaiMaiPay(Activity activity, OnPayListener l) {
        this.activity = activity;
        this.listener = l;
    }

    /**
     * @param ids   订单号(充值时为支付方式)
     * @param money 支付金额
     * @param type  支付方式
     */
    public void pay(String ids, float money, int type) {
        if (type == 2 || type == 6 || (type == 4 && "wxpay".equals(ids))) {
            wxPay(ids);
        } else {
            aliPay();
        }
    }

    /**
     * The Alipay SDK is not part of this app, so no Alipay payment can be made: it answers unpaid.
     */
    private void aliPay() {
        unpaid();
    }

    /**
     * WeChat answers a sent request later through its own callback. Without WeChat on the device the
     * app cannot register with it, and the payment fails at once.
     */
    private void wxPay(String ids) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.extData = ids;
        if (!api.registerApp(WX_APP_ID) || !api.sendReq(req)) {
            unpaid();
        }
    }

    /**
     * 支付失败: shown to the user before the listener hears it.
     */
    private void unpaid() {
        ToastUtil.show(activity, "支付失败");
        listener.onFinish(false);
    }

    public interface OnPayListener {
        void onFinish(boolean success);
    }
}
