/*
 * Hands a shop's detail, as a Data object, to whoever asked for it.
 */
package com.norvatro.waimai.listener;

import com.norvatro.waimai.model.Data;

/**
 * 商家详情回调
 */
public interface ShopDetailCallbackListener {
    void shopDetailResponse(Data shopData);
}
