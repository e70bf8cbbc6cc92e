package com.norvatro.waimai.model;

import java.util.List;

/**
 * 商家菜单商品, also a cart line
 */
public class Product {
    /**
     * number is the count in the cart, kept by the app.
     */
    public String product_id;
    public String cate_id;
    public String title;
    public String photo;
    public String price;
    public String package_price;
    public String sales;
    public String stock;
    public String is_spec;//"1" 有规格
    public List<Spec> spec;
    public int number;

    /**
     * 规格
     */
    public static class Spec {
        public String spec_id;
        public String spec_name;
        public String price;
        public String sale_sku;//stock of this spec
        public int number;
    }
}
