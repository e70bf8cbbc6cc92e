package com.norvatro.waimai.adapter;

import android.content.Context;

import com.norvatro.waimai.model.Items;

import java.util.List;

/**
 * The top-level shop categories of the classify popup: OrderByPopAdapter's title rows, redrawn as
 * soon as the data or the chosen row changes.
 */
public class ClassifyPopLeftAdapter extends OrderByPopAdapter {

    public ClassifyPopLeftAdapter(Context context) {
        super(context);
        setType(2);
    }

    public void setData(List<Items> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void setPosition(int p) {
        super.setPosition(p);
        notifyDataSetChanged();
    }
}
