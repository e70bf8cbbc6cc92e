/*
 * Loads each relative photo path given through setItems into its own ImageView cell with Glide;
 * the count is zero until setItems is called.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;

import java.util.List;

/**
 * The shop's photos (paths on the file server) as a grid of thumbnails.
 */
public class ShowPicAdapter extends BaseAdapter {
    Context context;
    List<String> items;

    public ShowPicAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled cell is given; the layout's root must itself be an
        // ImageView, since the whole row is cast to one below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_show_pic_item, viewGroup, false);
        }
        Glide.with(context).load(Api.BASE_FILE_URL + items.get(i)).error(R.mipmap.icon_defult).into((ImageView) view);
        return view;
    }
}
