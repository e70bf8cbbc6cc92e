/*
 * Shows the share targets, one cell per entry of infos, each with the icon resource at the same
 * index of images.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvatro.waimai.R;

/**
 * The share targets: icon images[i] above label infos[i].
 */
public class ShareAdapter extends BaseAdapter {
    Context context;
    String[] infos;
    int[] images;

    public ShareAdapter(Context context, String[] infos, int[] images) {
        this.context = context;
        this.infos = infos;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from infos alone, so images must hold at least as many entries, because
        // getView reads images[i] for every i below this count.
        return infos.length;
    }

    @Override
    public Object getItem(int i) {
        return infos[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a cell only when no recycled one is given.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_share_item, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.share_icon_iv)).setImageResource(images[i]);
        ((TextView) view.findViewById(R.id.share_name_tv)).setText(infos[i]);
        return view;
    }
}
