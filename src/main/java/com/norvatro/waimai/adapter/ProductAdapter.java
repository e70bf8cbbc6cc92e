/*
 * Draws the inherited selectedProducts list in adapter_order_goods_item rows with title, count and
 * price; no click handlers are attached.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Product;

/**
 * The cart lines on the order form: ShopCarAdapter's lines without the +/- buttons, so nothing is
 * changed here.
 */
public class ProductAdapter extends ShopCarAdapter {
    /**
     * This class keeps its own copy of the context, set in the constructor and used below for
     * inflating rows and reading strings.
     */
    Context context;

    public ProductAdapter(Context context) {
        super(context, null);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, viewGroup, false);
        }
        // Row i comes from the parent's selectedProducts; the count shows as "x" plus the number,
        // so 3 gives "x3".
        Product product = selectedProducts.get(i);
        ((TextView) view.findViewById(R.id.goods_item_name_tv)).setText(product.title);
        ((TextView) view.findViewById(R.id.goods_item_number_tv)).setText("x" + product.number);
        ((TextView) view.findViewById(R.id.goods_item_price_tv)).setText(context.getString(R.string.¥) + product.price);
        return view;
    }
}
