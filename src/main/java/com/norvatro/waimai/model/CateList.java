/*
 * One menu category of a shop with the products listed under it.
 */
package com.norvatro.waimai.model;

import java.util.List;

/**
 * 商家菜单分类
 */
public class CateList {
    public String cate_id;
    public String title;
    public List<Product> product;
}
