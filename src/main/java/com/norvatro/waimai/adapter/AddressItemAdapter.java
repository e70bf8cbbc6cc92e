/*
 * Binds two parallel string lists to adapter_address_item rows. The row count comes from names
 * alone, and subs is read at the same index.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatro.waimai.R;

import java.util.List;

/**
 * Two-line rows: a name and, below it, the entry of subs at the same index. With subs null only
 * the names are shown.
 */
public class AddressItemAdapter extends BaseAdapter {
    Context context;
    List<String> names;
    List<String> subs;

    public AddressItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> names, List<String> subs) {
        // When subs is non-null it must hold at least as many entries as names, or getView fails
        // with an index error on the later rows.
        this.names = names;
        this.subs = subs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_address_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.address_item_name_tv)).setText(names.get(i));
        TextView subTv = (TextView) view.findViewById(R.id.address_item_sub_tv);
        // Both branches set visibility because rows are recycled: a row once hidden for a null
        // subs would otherwise stay hidden after lists with subs arrive.
        if (subs == null) {
            subTv.setVisibility(View.GONE);
        } else {
            subTv.setVisibility(View.VISIBLE);
            subTv.setText(subs.get(i));
        }
        return view;
    }
}
