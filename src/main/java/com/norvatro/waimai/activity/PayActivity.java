/*
 * Base for payment screens; it creates one payment helper per flow on first use and forwards each
 * pay request to it.
 */
package com.norvatro.waimai.activity;

import com.norvatro.waimai.util.ShopOrderPay;
import com.norvatro.waimai.util.WaiMaiPay;

/**
 * 支付Activity
 *
 */
public class PayActivity extends BaseFragmentActivity {
    /**
     * 订单支付逻辑
     */
    private WaiMaiPay pay;
    /**
     * 商城订单支付逻辑
     */
    private ShopOrderPay orderPay;

    /**
     * 订单支付
     *
     * @param ids   支付订单号
     * @param money 支付金额
     * @param type  支付方式
     * @param l     支付结果回调
     */
    public void pay(String ids, float money, int type, WaiMaiPay.OnPayListener l) {
        // The helper is built on the first call with that call's listener and reused afterward;
        // listeners passed on later calls are not handed to it.
        if (null == pay) {
            pay = new WaiMaiPay(this, l);
        }
        pay.pay(ids, money, type);
    }

    /**
     * 商城订单支付
     */
    public void setOrderPay(String ids, float money, int type, int deduction, ShopOrderPay.OnPayListener l) {
        // Same on-first-use pattern: the deduction and the listener come from the first call only.
        if (null == orderPay) {
            orderPay = new ShopOrderPay(this, deduction, l);
        }
        orderPay.pay(ids, money, type);
    }
}
