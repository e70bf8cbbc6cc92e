package com.norvatro.waimai.listener;

/**
 * 购物车总价 text, or "weixin_pay_success" after a WeChat payment.
 */
public class TotalPriceEvent {
    private final String text;

    public TotalPriceEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
