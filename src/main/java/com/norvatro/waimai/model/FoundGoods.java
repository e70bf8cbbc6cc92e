package com.norvatro.waimai.model;

import java.util.HashMap;

/**
 * 购物车 snapshot stored by FoundNumberCache/ShopNumberCache.
 */
public class FoundGoods {
    public HashMap<String, Integer> maps = new HashMap<>();//product_id -> number
    public int number;
    public float totalprice;
    public float jifen;//mall cart only
    /**
     * Shop cart only: cate_id -> number. Starts empty, as a cart saved without it is restored
     * into Global.selectedProduct.
     */
    public HashMap<String, Integer> selectedProduct = new HashMap<>();
}
