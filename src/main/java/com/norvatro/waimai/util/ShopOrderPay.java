package com.norvatro.waimai.util;

import android.app.Activity;

/**
 * 外卖订单第三方支付. deduction (0 不使用余额; 1 余额抵扣一部分) changes nothing here: the online
 * part is never paid, so the balance part is never taken.
 */
public class ShopOrderPay extends WaiMaiPay {

    public ShopOrderPay(Activity activity, int deduction, OnPayListener l) {
        super(activity, l);
    }

    public interface OnPayListener extends WaiMaiPay.OnPayListener {
    }
}
