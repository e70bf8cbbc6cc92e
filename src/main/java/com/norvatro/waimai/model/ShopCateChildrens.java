/*
 * A sub-category's id and title, listed in Items.childrens.
 */
package com.norvatro.waimai.model;

/**
 * 子分类
 */
public class ShopCateChildrens {
    public String cate_id;
    public String title;
}
