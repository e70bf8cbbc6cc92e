package com.norvatro.waimai.adapter;

import android.content.Context;

/**
 * The hot search words: a row of chips, which is what SpecificationItemAdapter draws (setData,
 * and onItemClickListener.onClick(view, position) on a tap).
 */
public class HotSearchItemAdapter extends SpecificationItemAdapter {

    public HotSearchItemAdapter(Context context) {
        super(context);
    }
}
