package com.norvatro.waimai.model;

/**
 * 地址/商家信息: the user's address and the shop info of order/preinfo, and the shop of an order.
 */
public class AddrInfos {
    public String addr_id;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String shop_id;
    public String title;
    public String titleString;
    public String logo;
    public String phone;
    public String lat;
    public String lng;
    public String yy_stime;
    public String yy_ltime;
    public String is_ziti;//"1" 可自提
    public String is_daofu;//"1" 可货到付款
    public String online_pay;
    public String pei_distance;
}
