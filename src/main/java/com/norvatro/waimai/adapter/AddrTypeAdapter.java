/*
 * Binds a list of strings to rows of adapter_text_item, reusing recycled rows and filling only the
 * text_item_tv label. Subclasses call this getView and then restyle or wire that same view.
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
 * One line of text per entry (the address labels of AddrTypeDialog). TimeAdapter,
 * SearchHistoryAdapter and IntroItemAdapter show their strings the same way.
 */
public class AddrTypeAdapter extends BaseAdapter {
    Context context;
    List<String> data;

    public AddrTypeAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row before
        // data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled row is passed; a recycled row's text is
            // overwritten below.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.text_item_tv)).setText(data.get(i));
        return view;
    }
}
