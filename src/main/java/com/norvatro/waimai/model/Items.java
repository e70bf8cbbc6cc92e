/*
 * One flat record into which the server's list entries of every kind are read, and each screen
 * uses only the fields its kind carries. Orders nest a StaffInfos, an AddrInfos shop, a Detail and
 * product lists, and categories nest their sub-categories in childrens.
 */
package com.norvatro.waimai.model;

import java.util.List;

/**
 * 列表项: shops, shop detail, addresses, coupons, hongbaos, orders, mall products and categories,
 * banners, recharge packages.
 */
public class Items {
    /**
     * Every value is a String, flags and amounts included ("0"/"1", "12.00"); times are Unix seconds.
     */
    public String shop_id;
    public String title;
    public String logo;
    public String info;
    public String orders;
    public String min_amount;//"20.00", must contain a "."
    /**
     * Separate from freight and Detail.freight below; each is a distinct field bound to its own
     * key.
     */
    public String freight_price;
    public String first_amount;
    public String juli;
    public String pei_time;//minutes for a shop, Unix seconds for an order
    public String youhui_title;
    public String coupon_title;
    public String coupon_count;
    public String score;
    public String score_fuwu;
    public String score_kouwei;
    public String comments;
    public String agv;
    public String online_pay;//"0" 货到付款, "1" 在线支付
    public String is_new;
    public String yy_status;//"0" 休息, "2" 忙碌
    public String yy_stime;
    public String yy_ltime;
    public String collect;
    public String pintuan;
    public String pintuan_count;
    public String weidian;
    public String phone;
    public String pics_count;
    public List<String> pics;
    public String addr_id;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    /**
     * Coordinates arrive as text; parse them before comparing with the double Global.lat and
     * Global.lng.
     */
    public String lat;
    public String lng;
    public String tag;//"1" 公司, "2" 家, "3" 学校, "4" 其他
    public String cid;
    public String coupon_id;
    public String coupon_amount;
    public String order_amount;
    public String status_label;
    public String hongbao_id;
    public String amount;
    public String stime;
    public String ltime;
    public String used_time;
    public String order_id;
    public String order_status;
    public String pay_status;
    public String pay_code;
    public String comment_status;
    public String pei_type;//"0" 商家配送, "1" 配送员, "3" 自提
    public String staff_id;
    public StaffInfos staff;
    public AddrInfos shop;
    public Detail detail;
    /**
     * products and product are two separate lists of the same type, filled from different keys, so
     * read the one the response at hand uses.
     */
    public List<ProductInfo> products;
    public List<ProductInfo> product;
    public String total_price;
    public String dateline;
    public String from;
    public String type;
    public String o_addr;
    public String o_house;
    /**
     * product_id and cate_id let the same record stand for a mall product or a category.
     */
    public String product_id;
    public String cate_id;
    public List<ShopCateChildrens> childrens;
    public String photo;
    public String price;
    public String jifen;
    public String sales;
    public String sku;
    public String orderby;
    public String freight;
    public String is_spec;
    public String thumb;
    public String link;
    public String chong;
    public String song;

    /**
     * 订单附加信息
     */
    public static class Detail {
        /**
         * Also the type of OrderInfos.detail, so a change here affects order details as well as
         * order lists.
         */
        public String spend_number;
        public String freight;
        public String package_price;
    }
}
