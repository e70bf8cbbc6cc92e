package com.norvatro.waimai.model;

/**
 * 商品: a mall product, or a product line of an order.
 */
public class ProductInfo {
    /**
     * number is the count in the cart, kept by the app; jifen is parsed from the server's text.
     */
    public String product_id;
    public String cate_id;
    public String title;
    public String photo;
    public float jifen;
    public String info;
    public String sales;
    public String sku;
    public String orderby;
    public String freight;
    public String price;
    public int number;
    public String product_name;
    public String product_number;
    public String product_price;
    public String product_jifen;
}
