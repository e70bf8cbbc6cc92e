package com.norvatro.waimai.adapter;

import android.content.Context;

import com.norvatro.waimai.model.ProductInfo;

import java.util.List;

/**
 * The product lines on the order detail page, drawn like those of the order list.
 */
public class OrderDetailGoodsItemAdapter extends PendingOrderGoodsItemAdapter {

    public OrderDetailGoodsItemAdapter(Context context) {
        super(context);
    }

    public void setProducts(List<ProductInfo> products) {
        setProduct(products);
    }
}
