/*
 * Holds one map from String keys to Integer values, empty per instance.
 */
package com.norvatro.waimai.model;

import java.util.HashMap;

public class ShopNums {
    public HashMap<String, Integer> shop = new HashMap<>();
}
