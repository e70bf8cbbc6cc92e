package com.norvatro.waimai.model;

/**
 * 商家详情. Only declared by ShopCommentFragment; the detail itself arrives as Items.
 */
public class ShopDetail {
}
