/*
 * Draws the inherited products list, filled through setProducts, in its own
 * adapter_found_order_detail_item rows instead of the parent's layout. It adds the picture and the
 * points to the name, price and count.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.ProductInfo;

/**
 * The product lines of one mall order, drawn like the lines of FoundOrderAdapter: with picture and points.
 */
public class FoundOrderDetailAdapter extends OrderDetailGoodsItemAdapter {

    public FoundOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused without any check, so every row in this list must come from
        // this same layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_found_order_detail_item, viewGroup, false);
        }
        // Index i must be below products.size(), which getCount guarantees while the list is
        // non-null.
        ProductInfo product = products.get(i);
        // The photo path is appended to Api.BASE_FILE_URL; if loading fails, icon_defult is shown
        // instead.
        Glide.with(context).load(Api.BASE_FILE_URL + product.photo).error(R.mipmap.icon_defult)
                .into((ImageView) view.findViewById(R.id.found_detail_pic_iv));
        ((TextView) view.findViewById(R.id.found_detail_title_tv)).setText(product.product_name);
        ((TextView) view.findViewById(R.id.found_detail_price_tv)).setText(context.getString(R.string.¥) + product.product_price);
        ((TextView) view.findViewById(R.id.found_detail_jifen_tv)).setText(product.product_jifen + context.getString(R.string.积分));
        ((TextView) view.findViewById(R.id.found_detail_number_tv)).setText("x" + product.product_number);
        return view;
    }
}
