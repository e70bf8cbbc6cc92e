package com.norvatro.waimai.adapter;

import android.content.Context;

/**
 * The goods of ShopActivity's selected-goods popup: cart lines as ShopCarAdapter draws them. The
 * popup is never given any, so the list stays empty.
 */
public class PopGoodsItemAdapter extends ShopCarAdapter {

    public PopGoodsItemAdapter(Context context) {
        super(context, null);
    }
}
