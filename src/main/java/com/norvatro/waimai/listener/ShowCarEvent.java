package com.norvatro.waimai.listener;

/**
 * 点击购物车, the product list shows or hides the cart popup.
 */
public class ShowCarEvent {
}
