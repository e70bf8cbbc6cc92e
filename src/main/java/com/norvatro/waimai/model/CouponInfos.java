/*
 * The usable coupon's id, amount and order amount, all as text.
 */
package com.norvatro.waimai.model;

/**
 * 可用优惠券
 */
public class CouponInfos {
    public String cid;//"0" 无可用
    public String coupon_amount;
    public String order_amount;
}
