package com.norvatro.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * 购物车缓存, one FoundGoods per key ("found_number" for the mall, "shop_" + shop_id for a shop),
 * kept in Hawk so carts survive restarts. ShopNumberCache uses the same store.
 */
public class FoundNumberCache {
    private static final String PREFIX = "cart_";
    private static FoundNumberCache instance;

    FoundNumberCache() {
    }

    public static synchronized FoundNumberCache getInstance() {
        if (instance == null) {
            instance = new FoundNumberCache();
        }
        return instance;
    }

    public boolean isExist(String key) {
        return loadAccount(key) != null;
    }

    /**
     * A copy of the stored cart, null when none is stored under key.
     */
    public FoundGoods loadAccount(String key) {
        return Hawk.get(PREFIX + key, null);
    }

    public void saveAccount(FoundGoods goods, String key) {
        Hawk.put(PREFIX + key, goods);
    }

    public void clearAccount(String key) {
        Hawk.remove(PREFIX + key);
    }
}
