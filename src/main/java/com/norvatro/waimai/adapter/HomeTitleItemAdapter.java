/*
 * Binds ShopCates items to adapter_text_item cells that show only each title; setData replaces the
 * list and redraws.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.ShopCates;

import java.util.List;

/**
 * The category grid of the home and mall pages: one cell with the title of each category.
 */
public class HomeTitleItemAdapter extends BaseAdapter {
    Context context;
    List<ShopCates> data;

    public HomeTitleItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<ShopCates> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole ShopCates object, so click handlers can read more than the title.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only new cells are inflated; recycled cells just get the new title.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.text_item_tv)).setText(data.get(i).title);
        return view;
    }
}
