/*
 * Binds a list of ProductInfo to adapter_order_goods_item rows. Subclasses reuse the same products
 * field and getCount, and may swap in their own row layout.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.ProductInfo;

import java.util.List;

/**
 * The product lines of a take-out order: name, "x" count and price. setProduct does not redraw:
 * each order row builds its own instance and sets its lines before attaching it.
 */
public class PendingOrderGoodsItemAdapter extends BaseAdapter {
    Context context;
    List<ProductInfo> products;

    public PendingOrderGoodsItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list shows no rows; the list is stored by reference.
     */
    public void setProduct(List<ProductInfo> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled row is given; every label is rewritten below, so
        // old values never show.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, viewGroup, false);
        }
        ProductInfo product = products.get(i);
        ((TextView) view.findViewById(R.id.goods_item_name_tv)).setText(product.product_name);
        ((TextView) view.findViewById(R.id.goods_item_number_tv)).setText("x" + product.product_number);
        ((TextView) view.findViewById(R.id.goods_item_price_tv)).setText(context.getString(R.string.¥) + product.product_price);
        return view;
    }
}
