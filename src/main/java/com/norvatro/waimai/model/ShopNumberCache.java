package com.norvatro.waimai.model;

/**
 * 商家购物车缓存: the same store as FoundNumberCache, so a cart saved through one is loaded
 * through the other.
 */
public class ShopNumberCache extends FoundNumberCache {
    private static ShopNumberCache instance;

    private ShopNumberCache() {
    }

    public static synchronized ShopNumberCache getInstance() {
        if (instance == null) {
            instance = new ShopNumberCache();
        }
        return instance;
    }
}
