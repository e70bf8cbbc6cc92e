package com.norvatro.waimai.listener;

/**
 * 购物车数量角标, shown while the cart is not empty.
 */
public class ShopCountEvent {
    private final boolean show;

    public ShopCountEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
