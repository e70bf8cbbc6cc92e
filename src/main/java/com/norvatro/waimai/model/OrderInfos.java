package com.norvatro.waimai.model;

import java.util.List;

/**
 * 订单详情
 */
public class OrderInfos {
    /**
     * Every value is a String. first_youhui, order_youhui, coupon and hongbao are money that is
     * summed, so the server sends "0" rather than leaving them out.
     */
    public String order_id;
    public String shop_id;
    public AddrInfos shop;
    public String staff_id;
    public StaffInfos staff;
    public String order_status;
    public String pay_status;
    public String pay_code;//"alipay", "wxpay", "money"
    public String online_pay;
    public String comment_status;
    public String pei_type;
    public String pei_time;
    public String ziti_time;
    public String dateline;
    public String amount;
    public String total_price;
    public String first_youhui;
    public String order_youhui;
    public String coupon;
    public String hongbao;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String lat;
    public String lng;
    public String intro;
    public Items.Detail detail;
    public List<ProductInfo> products;
    public List<LogInfos> logs;
}
