package com.norvatro.waimai.listener;

/**
 * 购物车变化, the shop screen rechecks the minimum order amount.
 */
public class ShopCarEvent {
}
