package com.norvatro.waimai.model;

/**
 * 首页/商城分类
 */
public class ShopCates {
    public String cate_id;
    public String title;
    public String type;//"0", "2" 商家分类, else a web page at Api.API_URL + link
    public String link;
}
