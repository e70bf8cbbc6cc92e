package com.norvatro.waimai.model;

import java.util.List;

/**
 * 接口返回数据, the data object of every JHResponse; also the stored account (AccountInfo).
 */
public class Data {
    /**
     * Every value is a String, money, counts and flags included, so parse before doing arithmetic.
     */
    public String token;
    public String cookie;//never sent by the server: the last Set-Cookie, kept with the account
    public String nickname;
    public String face;
    public String mobile;
    public String money;
    public String jifen;
    public String wx_openid;
    public String wx_nickname;
    public String wx_face;
    public String wxtype;//"wxlogin"
    public String hongbao_count;
    public String msg_new_count;
    public String coupon_count;
    public String order_comment_count;
    public RongCloud rongcloud;
    public String code;//短信验证码
    public String order_id;
    public String dateline;
    public String trade_no;
    public String total_count;
    public String first_amount;
    public String freight_stage;
    public String youhui;
    public String invite_count;
    public String invite_money;
    public String hongbao_amount;
    public String invite_reg_money;
    public String invite_order_money;
    public String share_photo;
    public String share_title;
    public String share_url;
    public List<Items> items;
    public List<Items> other_cate;
    public List<BannerInfo> advs;
    public List<ShopCates> cates;
    public List<ShopCates> cate;
    public List<CateList> catelist;
    public List<ProductInfo> product;
    public List<String> cfgs;
    public Items detail;
    public OrderInfos order;
    public AddrInfos address;
    public AddrInfos shopinfo;
    public CouponInfos coupon;
    public HongbaoInfos hongbao;
    public CommentInfos comment;
    public ShareInfos share;
    public Cfg cfg;
    public Link link;
    public CommentArray comment_array;

    /**
     * 融云
     */
    public static class RongCloud {
        public String appkey;
        public String token;
        public String uuid;
    }

    /**
     * 跑腿配置, all numeric strings
     */
    public static class Cfg {
        public String buy_price;
        public String send_price;
        public String send_km;
        public String send_pk;
    }

    /**
     * 商家拼团/微店链接
     */
    public static class Link {
        public String pintuan_link;
        public String widian_link;
    }

    /**
     * 评价数量
     */
    public static class CommentArray {
        public String all_comment;
        public String good_comment;
        public String m_comment;
        public String bad_comment;
    }
}
